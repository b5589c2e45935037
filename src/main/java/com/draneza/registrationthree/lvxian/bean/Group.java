/*
 * Serializable bean grouping a comment and a type string with a list of RequireEntry items.
 */
package com.draneza.registrationthree.lvxian.bean;

import java.io.Serializable;
import java.util.List;

public class Group  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String	comment;
	/**
	 * Serializing a Group also serializes this list, so the list implementation must be
	 * serializable too.
	 */
	private List<RequireEntry> entryList;
	private String type;
	public String getComment() {
		return comment;
	}
	public List<RequireEntry> getEntryList() {
		return entryList;
	}
	public String getType() {
		return type;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setEntryList(List<RequireEntry> entryList) {
		this.entryList = entryList;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
