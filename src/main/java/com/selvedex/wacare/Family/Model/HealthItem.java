/*
 * Plain serializable bean for one health item, read and written through hand-written getters and
 * setters. It holds display text, a type, a code, a level and show type, two value strings, a
 * family user id, a list of status-ball models, an order and an optional task. It defines no
 * equals or hashCode, so two items compare by identity.
 */
package com.selvedex.wacare.Family.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthItem implements Serializable {

    /**
     * Every string field except affectId starts as an empty string rather than null.
     */
    private String healthItemDisplayText = "";

    private String healthItemType = "";

    private String healthPhysiologicalCode = "";

    /**
     * 異常等級
     * **/
    private int healthLevel = 0;

    /**
     * 呈現異常類型
     * **/
    private int healthShowType = 0;

    /**
     * 呈現數據 / 問題題目
     * **/
    private String helathValue1 = "";

    /**
     * 呈現數據 / 問題選項
     * **/
    private String helathValue2 = "";

    /**
     * 家人用戶ID
     * **/
    private String designeeId = "";

    /**
     * 異常指示燈
     * **/
    private ArrayList<FamilyStatusBallModel> statusBallModelList = new ArrayList<>();

    /**
     * 排序順序
     * **/
    private int order = 0;

    /**
     * Task
     * **/
    private Double task = null;

    // 發送者
    private boolean isSender;

    // 家人Id
    private String affectId;

    /**
     * Returns null until setAffectId is called, because affectId has no initializer.
     */
    public String getAffectId() {
        return affectId;
    }

    public void setAffectId(String affectId) {
        this.affectId = affectId;
    }

    /**
     * The field isSender is exposed as the bean property sender through isSender and setSender.
     */
    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean sender) {
        isSender = sender;
    }

    public String getDesigneeId() {
        return designeeId;
    }

    public void setDesigneeId(String designeeId) {
        this.designeeId = designeeId;
    }

    public String getHealthItemDisplayText() {
        return healthItemDisplayText;
    }

    public void setHealthItemDisplayText(String healthItemDisplayText) {
        this.healthItemDisplayText = healthItemDisplayText;
    }

    public String getHealthItemType() {
        return healthItemType;
    }

    public void setHealthItemType(String healthItemType) {
        this.healthItemType = healthItemType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getHealthPhysiologicalCode() {
        return healthPhysiologicalCode;
    }

    public void setHealthPhysiologicalCode(String healthPhysiologicalCode) {
        this.healthPhysiologicalCode = healthPhysiologicalCode;
    }

    public int getHealthLevel() {
        return healthLevel;
    }

    public void setHealthLevel(int healthLevel) {
        this.healthLevel = healthLevel;
    }

    public String getHelathValue1() {
        return helathValue1;
    }

    public void setHelathValue1(String helathValue1) {
        this.helathValue1 = helathValue1;
    }

    public String getHelathValue2() {
        return helathValue2;
    }

    public void setHelathValue2(String helathValue2) {
        this.helathValue2 = helathValue2;
    }

    public ArrayList<FamilyStatusBallModel> getStatusBallModelList() {
        return statusBallModelList;
    }

    /**
     * Stores the given list reference itself, replacing the empty list the field starts with; a
     * null argument is stored as null.
     */
    public void setStatusBallModelList(ArrayList<FamilyStatusBallModel> statusBallModelList) {
        this.statusBallModelList = statusBallModelList;
    }

    /**
     * Returns a boxed Double that starts as null, so unboxing it to a double before setTask is
     * called throws NullPointerException.
     */
    public Double getTask() {
        return task;
    }

    public void setTask(Double task) {
        this.task = task;
    }

    public int getHealthShowType() {
        return healthShowType;
    }

    public void setHealthShowType(int healthShowType) {
        this.healthShowType = healthShowType;
    }
}
