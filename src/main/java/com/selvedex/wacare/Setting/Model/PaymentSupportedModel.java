/*
 * Describes one payment option as Gson reads it from JSON keys such as PaymentType and
 * AuthorizeType, with Lombok @Data generating accessors, equals, hashCode and toString.
 * getPayShowName turns the payment type into a localized label through the application context.
 */
package com.selvedex.wacare.Setting.Model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Security.EncryptModel;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class PaymentSupportedModel implements Serializable {

    @SerializedName("PaymentName")
    @Expose
    private String paymentName;
    @SerializedName("PaymentType")
    @Expose
    private String paymentType;

    /**
     * These constants are compared with the constant on the left, so a null authorizeType simply
     * fails to match instead of throwing.
     */
    public static final String AUTHORIZE_TYPE_URL = "Url";
    public static final String AUTHORIZE_TYPE_API = "Api";
    public static final String AUTHORIZE_TYPE_APP = "App";
    public final static String PAY_TYPE_LINE = "LinePay";

    @SerializedName("AuthorizeType")
    @Expose
    private String authorizeType;

    @SerializedName("Available")
    @Expose
    private Boolean available;

    @SerializedName("PaymentIconRes")
    @Expose
    private Integer paymentIconRes;

    @SerializedName("Order")
    @Expose
    private Integer order;

    /**
     * Left out of equals, hashCode and toString, so two options that differ only in this payload
     * compare equal.
     */
    @SerializedName("encryptModel")
    @Expose
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private EncryptModel encryptModel;


    public String getPayShowName() {
        Context context = WaCareCore.getAppContext();

        // A null paymentType makes this switch throw NullPointerException. Unknown types fall
        // through to default and are shown as they are, so type Foo displays Foo.
        switch (paymentType) {
            case "CTBC":
                return context.getString(R.string.CashFlowList_TextView_creditcard); //信用卡
            case "LinePay":
                // Every authorizeType value, including null, ends in the same LINE Pay label.
                if (AUTHORIZE_TYPE_API.equals(authorizeType))
                    return context.getString(R.string.CashFlowList_TextView_LINEpay); //LINEpay
                else if (AUTHORIZE_TYPE_URL.equals(authorizeType))
                    return context.getString(R.string.CashFlowList_TextView_LINEpay);
                return context.getString(R.string.CashFlowList_TextView_LINEpay);
            case "Spgateway":
                return context.getString(R.string.CashFlowList_TextView_NP);
            default:
                return paymentType;
        }
    }

}
