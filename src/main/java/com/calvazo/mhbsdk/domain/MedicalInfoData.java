/*
 * Serializable holder for one category: its code, its name string, a list of MedicalDataHistory
 * entries and an all-select flag, each with a plain getter and setter.
 */
package com.calvazo.mhbsdk.domain;

import java.io.Serializable;
import java.util.List;

public class MedicalInfoData implements Serializable {
	private String oCtgy;
	private String oCtgyName;
	private List<MedicalDataHistory> oDataHistory;

	public String getoCtgy() {
		return oCtgy;
	}

	public String getoCtgyName() {
		return oCtgyName;
	}

	public List<MedicalDataHistory> getoDataHistory() {
		return oDataHistory;
	}

	/**
	 * Returns the boxed value as stored, so it is null until setAllSelect is called, and unboxing
	 * that null throws NullPointerException.
	 */
	public Boolean isAllSelect() {
		return allSelect;
	}

	public void setAllSelect(Boolean allSelect) {
		this.allSelect = allSelect;
	}

	public void setoCtgy(String oCtgy) {
		this.oCtgy = oCtgy;
	}

	public void setoCtgyName(String oCtgyName) {
		this.oCtgyName = oCtgyName;
	}

	public void setoDataHistory(List<MedicalDataHistory> oDataHistory) {
		this.oDataHistory = oDataHistory;
	}
	private Boolean allSelect;
	
}
