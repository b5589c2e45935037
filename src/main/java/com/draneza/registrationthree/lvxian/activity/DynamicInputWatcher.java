/*
 * Adds no behaviour of its own: the constructor passes the activity and the bean straight to
 * InputWatcher.
 */
package com.draneza.registrationthree.lvxian.activity;

import com.draneza.registrationthree.lvxian.bean.DoctorInfo;

/**
 * Keeps the typed text as the dynamic field's value; the add-patient screen's name for {@link InputWatcher}.
 */
class DynamicInputWatcher extends InputWatcher {
	DynamicInputWatcher(LXAddPatientsActivity activity, DoctorInfo info) {
		super(activity, info);
	}
}
