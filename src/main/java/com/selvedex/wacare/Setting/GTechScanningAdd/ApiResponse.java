/*
 * Generic response envelope that Gson fills from the "status" and "items" JSON keys; status stays
 * 0 when the key is absent.
 */
package com.selvedex.wacare.Setting.GTechScanningAdd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class ApiResponse<T> {
    @Getter
    @Expose
    @SerializedName("status")
    private int status = 0;

    @Getter
    @Expose
    @SerializedName("items")
    private T items;
}
