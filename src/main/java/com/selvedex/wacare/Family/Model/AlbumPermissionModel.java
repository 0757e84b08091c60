/*
 * Lombok @Data holder pairing a member id and nickname with old, new and change flags.
 */
package com.selvedex.wacare.Family.Model;

import lombok.Data;

@Data
public class AlbumPermissionModel {

    private String familyUid;
    private String nickName;
    private boolean isChange;
    private boolean isOldChecked;
    private boolean isNewChecked;
}
