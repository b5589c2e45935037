/*
 * Serializable holder for one card of a patient: its type, number, issuer, status, contract flag
 * and phone, all kept as strings. PatientListResult fills type, number, phone and contract flag
 * from each entry of a patient's card list.
 */
package com.draneza.registrationthree.register.patient;

import java.io.Serializable;

/**
 * 卡信息
 */
public class CardInfo implements Serializable {
	/**
	 * The serialized form is tied to this constant, so changing it or the field layout affects
	 * instances that were already serialized.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 卡类型
	 */
	private String cardType;
	/**
	 * 卡号
	 */
	private String cardNum;
	/**
	 * 发卡方
	 */
	private String cardIssuer;
	/**
	 * 卡状态
	 */
	private String cardStatus;
	private String isContract;
	private String telephone;

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardIssuer() {
		return cardIssuer;
	}

	public void setCardIssuer(String cardIssuer) {
		this.cardIssuer = cardIssuer;
	}

	public String getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getIsContract() {
		return isContract;
	}

	public void setIsContract(String isContract) {
		this.isContract = isContract;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
