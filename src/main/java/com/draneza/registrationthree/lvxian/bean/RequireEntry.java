/*
 * Serializable bean describing one entry through its type, memo, name, validator and value
 * strings. It also carries an optional list of name/value pairs. Only plain getters and setters
 * are defined, so no field is checked.
 */
package com.draneza.registrationthree.lvxian.bean;

import java.io.Serializable;
import java.util.List;

public class RequireEntry implements Serializable{
	private static final long serialVersionUID = 1L;
	private String entrytype;
	private String memo;
	private String name;
	private String validator;
	private String value;
	/**
	 * Holds NameValue pairs; this may be null until setListKV is called.
	 */
	private List<NameValue> listKV;
	
	public String getEntrytype() {
		return entrytype;
	}
	public List<NameValue> getListKV() {
		return listKV;
	}
	public String getMemo() {
		return memo;
	}
	public String getName() {
		return name;
	}
	public String getValidator() {
		return validator;
	}
	public String getValue() {
		return value;
	}
	public void setEntrytype(String entrytype) {
		this.entrytype = entrytype;
	}
	public void setListKV(List<NameValue> listKV) {
		this.listKV = listKV;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setValidator(String validator) {
		this.validator = validator;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
	


}
