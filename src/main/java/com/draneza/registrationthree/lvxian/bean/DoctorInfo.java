/*
 * Serializable bean for a doctor: name, id, hospital, title, a department code and the Option list
 * that code is picked from.
 */
package com.draneza.registrationthree.lvxian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生
 */
public class DoctorInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String name;
	private String doctorId; 
	private String hospital;
	private String title;
	/**
	 * Holds an Option code, not a name: the dialog listeners set it from
	 * getOptions().get(which).getCode().
	 */
	private String department;
	/**
	 * Stored by reference; null until setOptions is called, and the dialog listeners index it by
	 * the picked position.
	 */
	private List<Option> options;

	public String getDepartment() {
		return department;
	}
	
	public void setOptions(List<Option> options) {
		this.options = options;
	}
	
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDoctorId() {
		return doctorId;
	}
	
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	
	public String getHospital() {
		return hospital;
	}
	
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<Option> getOptions() {
		return options;
	}
}
