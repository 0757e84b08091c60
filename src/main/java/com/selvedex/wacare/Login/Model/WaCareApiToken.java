/*
 * Holds a response envelope: a message, a status code and a nested payload carrying client
 * credentials, a failure count, a base64 captcha image and an organization flag.
 */
package com.selvedex.wacare.Login.Model;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; field defaults keep every field
 * non-null except payLoad.
 */
@Data
public class WaCareApiToken implements Serializable {
    // "payLoad"
    private PayLoad payLoad = null;

    // "message"
    private String message = "";

    // "statusCode"
    private int statusCode = 0;

    /**
     * Static, so it needs no outer instance, and Serializable, so the outer object can serialize
     * with it.
     */
    @Data
    public static class PayLoad implements Serializable {
        // "firebaseAccount"
        private String firebaseAccount = "";

        // "clientId"
        private String clientId = "";

        // "clientSecret"
        private String clientSecret = "";

        // "failTimes"
        private int failTimes = 0;

        // "captchaImageBase64"
        private String captchaImageBase64 = "";

        // "isOrganization"
        private boolean isOrganization = false;
    }
}
