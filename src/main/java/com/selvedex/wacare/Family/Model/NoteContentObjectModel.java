/*
 * Pairs a content string and a photo URL string, both initialized non-null, with @Data adding
 * equals, hashCode and toString.
 */
package com.selvedex.wacare.Family.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class NoteContentObjectModel implements Serializable {

    private  String contnet = "";

    public String getContnet() {
        return contnet;
    }

    public void setContnet(String contnet) {
        this.contnet = contnet;
    }

    private  String photoUrl = "";

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
