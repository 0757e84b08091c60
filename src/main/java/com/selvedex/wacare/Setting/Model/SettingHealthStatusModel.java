/*
 * Holds one row of a health-status settings form: category and subject IDs, label, input hint and
 * content, enabled flag, view type and page number. Lombok @Data adds accessors, equals, hashCode
 * and toString.
 */
package com.selvedex.wacare.Setting.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class SettingHealthStatusModel implements Serializable {

    private String subjectCateID;
    private String subjectID;
    private String text;
    private String editTextHint;
    private boolean isEnable;
    private int viewType;
    private String editTextContent;
    private int pageNumber;

    /**
     * The arguments take viewType before isEnable, which is the reverse of the field order.
     */
    public SettingHealthStatusModel(String subjectCateID, String subjectID, String text, String editTextHint, int viewType, boolean isEnable, String editTextContent, int pageNumber) {
        this.subjectCateID = subjectCateID;
        this.subjectID = subjectID;
        this.text = text;
        this.editTextHint = editTextHint;
        this.viewType = viewType;
        this.isEnable = isEnable;
        this.editTextContent = editTextContent;
        this.pageNumber = pageNumber;
    }
}
