/*
 * Read-only shape of a category response: the all-category flag and a list of DataRecord entries,
 * each with a category, an all-data flag and year-month strings. There is no setter or
 * constructor, so the getters return null unless the fields are filled some other way.
 */
package com.calvazo.mhbsdk.domain;

import java.util.List;

public final class CategoryResponse {
	
	/**
	 * 類別資料集合
	 */
	private List<DataRecord> sub;
	/**
	 * 是否該類別中的所有資料皆可被讀取
	 */
	private String sAllCtgy;

	/**
	 * Returns the stored list itself, which CategoryList walks by index.
	 */
	public final List<DataRecord> getCategories() {
		return sub;
	}

	public final String getAllCategory() {
		return sAllCtgy;
	}
	
	/**
	 * 實際儲存類別資料的容器
	 */
	final class DataRecord {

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

		public final String getCategory() {
			return sCtgy;
		}

		public final String getAllData() {
			return sAllData;
		}

		public final List<String> getDataYearMonths() {
			return sDataYM;
		}

	}
}
