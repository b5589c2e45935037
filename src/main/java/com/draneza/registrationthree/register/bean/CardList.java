/*
 * Serializable bean for one card: its type, number, unique number, patient id, contract flag and
 * telephone. Every field is a String, and the setters store values unchecked.
 */
package com.draneza.registrationthree.register.bean;

import java.io.Serializable;

/**
 * @className:CardList.java
 * @classDescription:卡实体类
 */
public class CardList implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cardType;
	private String cardNum;
	private String uniqueNo;
	private String patientId;
	/**
	 * The contract flag is kept as a String, so callers compare text values rather than booleans.
	 */
	private String isContract;
	/**
	 * This phone number is held per card, separately from the phone field on PatientsList.
	 */
	private String telephone;
	
	
	public String getCardNum() {
		return cardNum;
	}
	public String getCardType() {
		return cardType;
	}
	public String getIsContract() {
		return isContract;
	}
	public String getPatientId() {
		return patientId;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getUniqueNo() {
		return uniqueNo;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setIsContract(String isContract) {
		this.isContract = isContract;
	}
	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setUniqueNo(String uniqueNo) {
		this.uniqueNo = uniqueNo;
	}
	
	
	
}
