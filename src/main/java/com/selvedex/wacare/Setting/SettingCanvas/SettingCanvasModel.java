/*
 * Serializable data passed by Intent extra to the signature screen, holding the target file name,
 * a page count and the agreement content to sign.
 */
package com.selvedex.wacare.Setting.SettingCanvas;

import com.selvedex.wacare.Family.IrbLight.AgreementUserContentModel;

import java.io.Serializable;

public class SettingCanvasModel implements Serializable {
    private String fileName;
    private int totalPage;
    private AgreementUserContentModel agreementUserContentItem;

    /**
     * Starts with an empty name and zero pages; the agreement item stays null until set.
     */
    public SettingCanvasModel(){
        fileName = "";
        totalPage = 0;
    }

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public AgreementUserContentModel getAgreementUserContentItem() {
        return agreementUserContentItem;
    }
    public void setAgreementUserContentItem(AgreementUserContentModel agreementUserContentItem) {
        this.agreementUserContentItem = agreementUserContentItem;
    }

    public int getTotalPage(){
        return totalPage;
    }
    public void setTotalPage(int totalPage){
        this.totalPage = totalPage;
    }
}
