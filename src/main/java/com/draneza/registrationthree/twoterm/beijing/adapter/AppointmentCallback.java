/*
 * Implemented by the hosting activity to receive the list position whose cancel button was tapped.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

public interface AppointmentCallback {
	void onCancel(final int position);
}
