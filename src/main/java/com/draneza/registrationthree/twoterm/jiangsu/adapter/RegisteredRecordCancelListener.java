/*
 * Callback that a record-list context implements to receive a row position for cancellation.
 */
package com.draneza.registrationthree.twoterm.jiangsu.adapter;

public interface RegisteredRecordCancelListener {

    public void onCancel(int position);
}
