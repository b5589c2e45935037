/*
 * Serializable bean for a department group: its title, its code and its DoctorInfo list, reached
 * through plain accessors.
 */
package com.draneza.registrationthree.lvxian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 科室分组
 */
public class DeptGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String code;
	/**
	 * Kept by reference: setDoctors stores the given list and getDoctors returns that same list,
	 * so changes made by callers show here.
	 */
	private List<DoctorInfo> doctors;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDoctors(List<DoctorInfo> doctors) {
		this.doctors = doctors;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<DoctorInfo> getDoctors() {
		return doctors;
	}
}
