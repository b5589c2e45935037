/*
 * Holds one test item as four strings (name, result, unit, reference) that ReportStore converts to
 * and from JSON. Each field starts as the empty string, so a getter returns "" until its setter
 * runs.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

public class ReportItem {
	private String name = "";
	private String result = "";
	private String unit = "";
	private String reference = "";

	public String getName() {
		return name;
	}

	public void setName(String s) {
		this.name = s;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
