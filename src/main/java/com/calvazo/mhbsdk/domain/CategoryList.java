/*
 * Builds a CategoryList from a CategoryResponse. It copies the all-category flag and, unless that
 * flag is null, empty or "Y", turns each DataRecord into a CategoryEntry in the same order. The
 * year-month lists are passed by reference, so the entries and the response share them.
 */
package com.calvazo.mhbsdk.domain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class CategoryList {

    /**
     * 類別資料集合
     */
    private List<CategoryEntry> sub;
    /**
     * 是否該類別中的所有資料皆可被讀取
     */
    private String sAllCtgy;

    /**
     * 實際儲存類別資料的容器
     */
    final class CategoryEntry {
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

    /**
     * 完成物件初始化
     */
    public CategoryList(CategoryResponse response) {
        this.sAllCtgy = response.getAllCategory();
        // A null or empty flag returns with sub still null, the same result as "Y".
        if (TextUtils.isEmpty(this.sAllCtgy)) {
            return; // 例外
        }
        if (this.sAllCtgy.equals("Y")) {
            this.sub = null;
            return; // 以Y判斷是否類別中的所有內容皆為可取得的項目
        }

        sub = new ArrayList<CategoryEntry>();

        String responseCategory;
        // getCategories() is read on every pass, and a null list here throws NullPointerException.
        // An empty list leaves sub empty. For example, a flag other than Y with two records gives
        // two entries.
        for (int i = 0; i < response.getCategories().size(); i++) {
            CategoryEntry entry = new CategoryEntry();
            entry.setAllData(response.getCategories().get(i).getAllData());
            responseCategory = response.getCategories().get(i).getCategory();
            entry.setCategory(responseCategory);
            List<String> dataYearMonths = response.getCategories().get(i).getDataYearMonths();
            entry.setDataYearMonths(dataYearMonths);
            sub.add(entry);
        }
    }
}
