/*
 * Holds three SMS purpose strings, each valued as its own field name; Lombok @Data makes them
 * readable and settable per instance.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareSMSTypeModel implements Serializable {
    private String NORMAL_ACCOUNT_REG = "NORMAL_ACCOUNT_REG";
    private String NORMAL_ACCOUNT_FORGET_PASSWORD = "NORMAL_ACCOUNT_FORGET_PASSWORD";
    private String NORMAL_ACCOUNT_BIND_PHONE = "NORMAL_ACCOUNT_BIND_PHONE";
}
