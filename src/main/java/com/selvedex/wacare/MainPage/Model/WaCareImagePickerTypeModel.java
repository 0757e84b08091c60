/*
 * Int codes for picked-image source, patient 0 or family 1; fields aren't final, so @Data adds
 * setters.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareImagePickerTypeModel implements Serializable {

    /**
     * 來自病患
     * */
    private int fromConsult = 0;
    /**
     * 來自家人
     * */
    private int fromFamily  = 1;
}
