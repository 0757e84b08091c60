/*
 * Mutable record for one category: its code, an all-data flag and the permitted year-month list.
 * Its setters keep the given references, and CategoryGroup holds lists of these.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

/**
 * 實際儲存類別資料的容器
 */
public final class DataItem {
	
	/**
	 * 類別
	 */
	private String sCtgy;
	/**
	 * 若為Y表示歷年資料皆可讀取
	 */
	private String sAllData;
	/**
	 * 類別底下有被同意被讀取的年月清單
	 */
	private List<String> sDataYM;

	public final void setCategory(String category) {
		this.sCtgy = category;
	}

	public final void setAllData(String allData) {
		this.sAllData = allData;
	}

	public final void setDataYearMonths(List<String> dataYearMonths) {
		this.sDataYM = dataYearMonths;
	}

}
