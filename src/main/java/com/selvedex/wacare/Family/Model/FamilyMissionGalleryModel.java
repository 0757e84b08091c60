package com.selvedex.wacare.Family.Model;

import lombok.Data;

/**
 * Both fields start with defaults: an empty path and view type 0.
 */
@Data
public class FamilyMissionGalleryModel {

    /**
     * photo file path
     */
    private String photoUri="";

    /**
     * view type
     */
    private int viewType=0;

}
