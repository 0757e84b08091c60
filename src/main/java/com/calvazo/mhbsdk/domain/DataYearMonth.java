package com.calvazo.mhbsdk.domain;

import java.io.Serializable;

/**
 * 一個就醫年月與其勾選狀態
 */
public class DataYearMonth implements Serializable {
	private final String yearMonth;
	private boolean check;

	public DataYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public String getYearMonth() {
		return yearMonth;
	}

	public boolean getCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
