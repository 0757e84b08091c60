/*
 * Read-only Gson model holding counts of disposable items (chopsticks, paper towels, plastic bags,
 * plastic cups and plastic straws) and a count of trees. With no setters, values arrive only
 * through deserialization, and any key missing from the JSON leaves its int at zero.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class and its getters are final, so subclasses cannot change what the getters return.
 */
public final class ToolCarbonFootPrintModel {
    /** 筷子數量 */
    @SerializedName("Chopsticks")
    @Expose
    private int chopsticks;
    /** 紙巾數量 */
    @SerializedName("PaperTowels")
    @Expose
    private int paperTowels;
    /** 塑膠袋數量*/
    @SerializedName("PlasticBag")
    @Expose
    private int plasticBag;
    /** 塑膠杯數量*/
    @SerializedName("PlasticCup")
    @Expose
    private int plasticCup;
    /** 塑膠吸管數量*/
    @SerializedName("PlasticStraws")
    @Expose
    private int plasticStraws;
    /** 樹的數量 */
    @SerializedName("Tree")
    @Expose
    private int tree;
    /**
     * 塑膠袋數量
     * */
    public final int getPlasticBag() {
        return plasticBag;
    }

    /**
     * Number of paper towels, read from the PaperTowels key.
     */
    public final int getPaperTowels(){
        return paperTowels;
    }

    /**
     * 塑膠吸管數量
     * */
    public final int getPlasticStraws() {
        return plasticStraws;
    }

    /**
     * 塑膠杯數量
     * */
    public final int getPlasticCup() {
        return plasticCup;
    }
    /**
     * 筷子數量
     * */
    public final int getChopsticks() {
        return chopsticks;
    }
    /**
     * Number of trees, read from the Tree key; zero if the key was absent.
     */
    public final int getTree() {
        return tree;
    }
}
