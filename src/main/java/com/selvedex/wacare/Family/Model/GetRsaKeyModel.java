/*
 * Carries key material as a Gson bean. The six exposed fields map to JSON keys of the same name
 * and default to empty strings. The twelve my, other and group key fields start at null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class GetRsaKeyModel implements Serializable {
    @SerializedName("userId")
    @Expose
    private String userId = "";

    @SerializedName("type")
    @Expose
    private String type = "";

    @SerializedName("publicRsa")
    @Expose
    private String publicRsa = "";

    @SerializedName("privateRsa")
    @Expose
    private String privateRsa = "";

    @SerializedName("publicEcc")
    @Expose
    private String publicEcc = "";

    @SerializedName("privateEcc")
    @Expose
    private String privateEcc = "";


    private String myPublicRsaKey = null;

    private String myPrivateRsaKey = null;

    private String myPublicEccKey = null;

    private String myPrivateEccKey = null;

    private String otherPublicRsaKey = null;

    private String otherPrivateRsaKey = null;

    private String otherPublicEccKey = null;

    private String otherPrivateEccKey = null;


    private String groupPublicRsaKey = null;

    private String groupPrivateRsaKey = null;
    private String groupPublicEccKey = null;
    private String groupPrivateEccKey = null;
}
