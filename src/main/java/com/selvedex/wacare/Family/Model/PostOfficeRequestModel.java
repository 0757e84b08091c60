/*
 * Models a JSON request body with capitalised keys naming a sender, receivers, transport and
 * language, plus nested content holding an invitation URL and code.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class PostOfficeRequestModel implements Serializable {
    @Expose
    @SerializedName("Sender")
    private String sender = null;
    @Expose
    @SerializedName("Receivers")
    private List<String> receivers = Collections.emptyList();
    @Expose
    @SerializedName("Transport")
    private String transport = null;
    @Expose
    @SerializedName("Language")
    private String language = null;
    @Expose
    @SerializedName("Content")
    private Content content = new Content();

    @Data
    public static class Content implements Serializable {
        @Expose
        @SerializedName("InvitationUrl")
        private String invitationUrl = null;
        @Expose
        @SerializedName("InvitationCode")
        private String invitationCode = null;
    }
}
