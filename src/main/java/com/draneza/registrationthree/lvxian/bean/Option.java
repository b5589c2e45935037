/*
 * Serializable name and code pair for one selectable choice; the code is what the dialog listeners
 * store as a doctor's department.
 */
package com.draneza.registrationthree.lvxian.bean;

import java.io.Serializable;

/**
 * 选项
 */
public class Option implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String name;
	private String code;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
