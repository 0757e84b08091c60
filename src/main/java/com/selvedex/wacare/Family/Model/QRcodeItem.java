/*
 * Plain holder for a QR code's id, uid, image path, content and existence flag.
 */
package com.selvedex.wacare.Family.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class QRcodeItem implements Serializable {

    private long id = 0L;
    private String uid = "";
    private String qrcodepath = "";
    private String QRCodeContent = "";
    private boolean isExist = false;

}
