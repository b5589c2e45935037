/*
 * Serializable bean holding one name string paired with one value string.
 */
package com.draneza.registrationthree.lvxian.bean;

import java.io.Serializable;

public class NameValue  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}
