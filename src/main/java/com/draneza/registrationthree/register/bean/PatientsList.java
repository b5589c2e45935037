/*
 * Serializable bean for one patient: name, ID type and number, gender, telephone and card id, plus
 * the patient's list of CardList cards. The getters and setters copy references straight through,
 * so a list passed to setCardList stays shared with the caller.
 */
package com.draneza.registrationthree.register.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @className:PatientsList.java
 * @classDescription:用户实体类
 */
public class PatientsList implements Serializable{
	private static final long serialVersionUID = 1L;
	private String name;
	private String idenType;
	private String idenNo;
	private String gender;
	private String telephone;
	private String ensCardId;
	/**
	 * CardList is Serializable, but the list object itself must also be serializable for a
	 * PatientsList to serialize.
	 */
	private List<CardList> cardList;
	
	
	
	
	/**
	 * This static accessor returns the fixed serialization version constant, not any per-instance
	 * data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<CardList> getCardList() {
		return cardList;
	}
	public String getEnsCardId() {
		return ensCardId;
	}
	public String getGender() {
		return gender;
	}
	public String getIdenNo() {
		return idenNo;
	}
	public String getIdenType() {
		return idenType;
	}
	public String getName() {
		return name;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setCardList(List<CardList> cardList) {
		this.cardList = cardList;
	}
	public void setEnsCardId(String ensCardId) {
		this.ensCardId = ensCardId;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setIdenNo(String idenNo) {
		this.idenNo = idenNo;
	}
	public void setIdenType(String idenType) {
		this.idenType = idenType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	
	
}
