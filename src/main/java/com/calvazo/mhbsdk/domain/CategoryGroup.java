/*
 * Holds a list of DataItem records and the all-category flag string; the setters keep the given
 * references, and only the item list has a getter.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

/**
 * 實際儲存類別資料的組合
 */
public final class CategoryGroup {
	
	/**
	 * 類別資料集合
	 */
	private List<DataItem> sub;
	/**
	 * 是否該類別中的所有資料皆可被讀取
	 */
	private String sAllCtgy;
	
	public final void setDataItems(List<DataItem> dataItems) {
		this.sub = dataItems;
	}
	
	public final List<DataItem> getDataItems() {
		return sub;
	}

	public final void setAllCategory(String allCategory) {
		this.sAllCtgy = allCategory;
	}

}
