/*
 * Row holder that keeps a reference to its owning CancelRecordAdapter.
 */
package com.draneza.registrationthree.cancel.adapter;

class CancelRecordHolder{
	final CancelRecordAdapter adapter;
	CancelRecordHolder(CancelRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
