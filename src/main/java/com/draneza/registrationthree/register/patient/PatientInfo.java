/*
 * Serializable holder for one patient: name, ID type and number, phone, two ens-card fields and
 * the patient's list of CardInfo. PatientListResult builds these from a server reply.
 */
package com.draneza.registrationthree.register.patient;

import java.io.Serializable;
import java.util.List;

/**
 * 就诊人信息
 */
public class PatientInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the serialization constant as a static value, so the class's serial version can be
	 * read without an instance.
	 */
	public static long getVersion() {
		return serialVersionUID;
	}

	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 证件类型
	 */
	private String idenType;
	/**
	 * 证件号
	 */
	private String idenNo;
	private String ensCardNo;
	/**
	 * 电话
	 */
	private String telephone;

	private String ensCardId;
	
	/**
	 * Stays null until setCards is called; PatientListResult always sets it, to an empty list when
	 * the reply's cardList has no entries.
	 */
	private List<CardInfo> cards;

	public List<CardInfo> getCards() {
		return cards;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setCards(List<CardInfo> cards) {
		this.cards = cards;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIdenType(String idenType) {
		
		this.idenType = idenType;
	}

	public String getName() {
		return name;
	}

	public void setIdenNo(String idenNo) {
		this.idenNo = idenNo;
	}

	public String getIdenType() {
		return idenType;
	}

	public void setEnsCardNo(String ensCardNo) {
		this.ensCardNo = ensCardNo;
	}

	public String getIdenNo() {
		return idenNo;
	}

	public void setEnsCardId(String ensCardId) {
		this.ensCardId = ensCardId;
	}

	public String getEnsCardNo() {
		return ensCardNo;
	}

	public String getEnsCardId() {
		return ensCardId;
	}
}
