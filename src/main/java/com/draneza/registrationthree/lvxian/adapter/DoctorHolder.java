/*
 * Caches the six text views of one doctor row, along with its owning adapter, for reuse through
 * the row's tag.
 */
package com.draneza.registrationthree.lvxian.adapter;

import android.widget.TextView;

class DoctorHolder {
	final DoctorAdapter adapter;
	DoctorHolder(DoctorAdapter adapter) {
		this.adapter = adapter;
	}
	TextView name;			//姓名
	TextView sex;			//性别
	TextView title;			//职位
	TextView academicType;  //学术类型
	TextView specialties;	//医生特长
	TextView remainingSlots;//剩余号源
}
