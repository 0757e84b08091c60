/*
 * Describes one payment transaction for JSON exchange through Gson and for rows in the
 * transactions table. It carries amounts, tax and discount values, currency, a payment URL, and
 * references to an expert and a supported payment method. Only id and the fields whose keys match
 * that table's columns, TransactionId through Url, have columns there. The consult time, coupon
 * name, additional fee and discount list have no column in that table.
 */
package com.selvedex.wacare.SQLite.Transaction.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Expert.model.DiscountDetailModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of a Transaction also writes its Expert, PaymentSupportedModel and
 * DiscountDetailModel objects, so each of those types must be Serializable too, or writeObject
 * throws NotSerializableException.
 */
public class Transaction implements Serializable {
    public Integer id;
    @SerializedName("TransactionId")
    @Expose
    private String transactionId = null;

    @SerializedName("PaymentSupported")
    @Expose
    private PaymentSupportedModel paymentSupport = null;

    @SerializedName("Expert")
    @Expose
    private Expert expert = null;

    /**
     * The amount fields are boxed Doubles mapped to REAL columns, so null means the value was
     * never set and callers must check before unboxing.
     */
    @SerializedName("UserPaidAmount")
    @Expose
    private Double userPaidAmount = null;

    @SerializedName("TransactionAmount")
    @Expose
    private Double transactionAmount = null;

    @SerializedName("DiscountValue")
    @Expose
    private Double discountValue = null;

    @SerializedName("TransactionTax")
    @Expose
    private Double transactionTax = null;

    @SerializedName("ConsumptionTaxRate")
    @Expose
    private Double consumptionTaxRate = null;

    @SerializedName("RoomId")
    @Expose
    private String roomId = null;

    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode = null;

    @SerializedName("Url")
    @Expose
    private String paymentUrl = null;

    /**
     * The JSON key is selectConsultTime, not the field name.
     */
    @SerializedName("selectConsultTime")
    @Expose
    private Integer selectedConsultTime = null;

    @SerializedName("selectedCouponName")
    @Expose
    private String selectedCouponName = null;

    /**
     * Starts as an empty string rather than null, unlike the other scalar fields.
     */
    @SerializedName("AdditionalFee")
    @Expose
    private String additionalFee = "";

    @SerializedName("TransactionDiscountInfoColumns")
    @Expose
    private ArrayList<DiscountDetailModel> transactionDiscountInfoColumns = new ArrayList<>();

    public String getAdditionalFee() {
        return this.additionalFee;
    }

    public Double getConsumptionTaxRate() {
        return this.consumptionTaxRate;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public Double getDiscountValue() {
        return this.discountValue;
    }

    public Expert getExpert() {
        return this.expert;
    }

    public PaymentSupportedModel getPaymentSupport() {
        return this.paymentSupport;
    }

    public String getPaymentUrl() {
        return this.paymentUrl;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public Integer getSelectedConsultTime() {
        return this.selectedConsultTime;
    }

    public String getSelectedCouponName() {
        return this.selectedCouponName;
    }

    public Double getTransactionAmount() {
        return this.transactionAmount;
    }

    /**
     * Returns the list held by this object, so changes made through it alter this transaction.
     */
    public ArrayList<DiscountDetailModel> getTransactionDiscountInfoColumns() {
        return this.transactionDiscountInfoColumns;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public Double getTransactionTax() {
        return this.transactionTax;
    }

    public Double getUserPaidAmount() {
        return this.userPaidAmount;
    }

    public void setAdditionalFee(final String additionalFee) {
        this.additionalFee = additionalFee;
    }

    public void setConsumptionTaxRate(final Double consumptionTaxRate) {
        this.consumptionTaxRate = consumptionTaxRate;
    }

    public void setCurrencyCode(final String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDiscountValue(final Double discountValue) {
        this.discountValue = discountValue;
    }

    public void setExpert(final Expert expert) {
        this.expert = expert;
    }

    public void setPaymentSupport(final PaymentSupportedModel paymentSupport) {
        this.paymentSupport = paymentSupport;
    }

    public void setPaymentUrl(final String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setSelectedConsultTime(final Integer selectedConsultTime) {
        this.selectedConsultTime = selectedConsultTime;
    }

    public void setSelectedCouponName(final String selectedCouponName) {
        this.selectedCouponName = selectedCouponName;
    }

    public void setTransactionAmount(final Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default, after which the
     * getter returns null.
     */
    public void setTransactionDiscountInfoColumns(final ArrayList<DiscountDetailModel> transactionDiscountInfoColumns) {
        this.transactionDiscountInfoColumns = transactionDiscountInfoColumns;
    }

    public void setTransactionId(final String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionTax(final Double transactionTax) {
        this.transactionTax = transactionTax;
    }

    public void setUserPaidAmount(final Double userPaidAmount) {
        this.userPaidAmount = userPaidAmount;
    }
}
