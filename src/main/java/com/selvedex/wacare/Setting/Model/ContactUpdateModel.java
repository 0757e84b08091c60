/*
 * Gson body for a contact update, holding a phone-number list that starts empty rather than null
 * and a nickname that starts null. Lombok @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ContactUpdateModel implements Serializable {
    @Expose
    @SerializedName("phone")
    private List<String> phone = new ArrayList<>();

    @Expose
    @SerializedName("nickname")
    private String nickname = null;

}
