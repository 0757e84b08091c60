/*
 * Response model for user info: a message, an int status code and a nested PayLoad of profile
 * fields. Lombok @Data generates accessors, equals, hashCode and toString for both classes.
 */
package com.selvedex.wacare.Family.Model;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@Data
public class GetUserInfoResponseModel implements Serializable {

    private PayLoad payLoad = new PayLoad();

    private String message = "";

    private int statusCode = 0;

    /**
     * PayLoad is a non-static inner class, so each PayLoad keeps a reference to its enclosing
     * response.
     */
    @Data
    public class PayLoad implements Serializable{

        private String gender = "";

        private String bloodType = "";

        private String userPicUri = "";

        private String nativeCode = "";

        /**
         * Defaults to the text "null", not a null reference, while email below starts as a real
         * null.
         */
        private String userNickName = "null";

        private String email = null;

        private int height = 0;

        private int weight = 0;

        private String phone = "";

        private String birthDay = "";

        /**
         * No setter is generated for this field. It and the next two fields are left out of
         * equals, hashCode and toString.
         */
        @Setter(AccessLevel.NONE)
        @EqualsAndHashCode.Exclude
        @ToString.Exclude
        private String userCode = "";

        @EqualsAndHashCode.Exclude
        @ToString.Exclude
        private String consultId = "";

        @EqualsAndHashCode.Exclude
        @ToString.Exclude
        private boolean needPhoneAuth = true;

    }
}
