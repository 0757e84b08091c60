/*
 * Serializable holder for a year string, a list of month strings and a list of DataYearMonth
 * entries, each with a plain getter and setter.
 */
package com.calvazo.mhbsdk.domain;

import java.io.Serializable;
import java.util.List;

public class MedicalDataHistory implements Serializable {
	private String oYear;
	private List<String> oMonth;
	/**
	 * Java serialization of this object works only if the list implementation and every
	 * DataYearMonth in it are serializable too.
	 */
	private List<DataYearMonth> dataYearMonthList;	

	public List<DataYearMonth> getDataYearMonthList() {
		return dataYearMonthList;
	}

	public List<String> getoMonth() {
		return oMonth;
	}

	public String getoYear() {
		return oYear;
	}

	public void setDataYearMonthList(List<DataYearMonth> dataYearMonthList) {
		this.dataYearMonthList = dataYearMonthList;
	}

	public void setoMonth(List<String> oMonth) {
		this.oMonth = oMonth;
	}

	public void setoYear(String oYear) {
		this.oYear = oYear;
	}
}
