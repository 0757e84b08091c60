/*
 * Wraps one response value of type T with a text message and an integer status code, which Gson
 * maps to the keys payLoad, message and statusCode. Alias getters and setters read or write the
 * same fields, and equals, hashCode and toString all use all three fields.
 */
package com.selvedex.wacare.WaCareAPI.common.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HttpResult<T> {
    /**
     * getPayLoad, getPayload, getData and getResult all return this one field, and setPayLoad,
     * setPayload and setData all replace it.
     */
    @SerializedName("payLoad")
    @Expose
    private T payLoad;

    /**
     * Starts as the empty string and keeps that value when the JSON has no message key; a JSON
     * null or setMessage(null) makes it null, and equals and hashCode both handle that case.
     */
    @SerializedName("message")
    @Expose
    private String message = "";

    @SerializedName("statusCode")
    @Expose
    private int statusCode = 0;

    /**
     * equals calls the other object's canEqual, so a subclass whose canEqual rejects plain
     * HttpResult objects makes equals on a plain instance return false for that subclass.
     */
    protected boolean canEqual(Object obj) {
        return obj instanceof HttpResult;
    }

    public String getMessage() {
        return this.message;
    }

    public T getPayLoad() {
        return this.payLoad;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public T getData() {
        return this.payLoad;
    }

    public T getResult() {
        return this.payLoad;
    }

    public T getPayload() {
        return this.payLoad;
    }

    public void setData(T payLoad) {
        this.payLoad = payLoad;
    }

    public void setPayload(T payLoad) {
        this.payLoad = payLoad;
    }

    public int getStatus() {
        return this.statusCode;
    }

    public int getCode() {
        return this.statusCode;
    }

    public int getResultCode() {
        return this.statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayLoad(T payLoad) {
        this.payLoad = payLoad;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HttpResult)) {
            return false;
        }
        HttpResult other = (HttpResult) obj;
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisPayLoad = getPayLoad();
        Object otherPayLoad = other.getPayLoad();
        if (thisPayLoad != null ? !thisPayLoad.equals(otherPayLoad) : otherPayLoad != null) {
            return false;
        }
        CharSequence thisMessage = getMessage();
        Object otherMessage = other.getMessage();
        if (thisMessage != null ? !thisMessage.equals(otherMessage) : otherMessage != null) {
            return false;
        }
        return getStatusCode() == other.getStatusCode();
    }

    @Override
    public int hashCode() {
        int payLoadHash;

        // A null value hashes as 43 and each step multiplies by 59; with a null payload, message
        // "" (hash 0) and status 0, the result is ((43+59)*59+0)*59+0 = 355062.
        int messageHash = 43;
        Object payLoadValue = getPayLoad();
        if (payLoadValue == null) {
            payLoadHash = 43;
        } else {
            payLoadHash = payLoadValue.hashCode();
        }
        int result = (payLoadHash + 59) * 59;
        String messageValue = getMessage();
        if (messageValue != null) {
            messageHash = messageValue.hashCode();
        }
        return ((result + messageHash) * 59) + getStatusCode();
    }

    @Override
    public String toString() {
        return "HttpResult(payLoad=" + getPayLoad() + ", message=" + getMessage() + ", statusCode=" + getStatusCode() + ")";
    }
}
