/*
 * Holds notification preferences as boxed flags that all start false except badge display, which
 * starts true. Lombok @Data generates accessors and equality.
 */
package com.selvedex.wacare.Setting.Model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class SettingNotifyModel implements Serializable {

    private Boolean isAlertAll = false;
    private Boolean isAlertVibration = false;
    private Boolean isAlertSounds = false;
    private Boolean isAlertPersonalEvent = false;
    private Boolean isAlertCarePerson = false;
    private Boolean isAlertCareMessage = false;
    private Boolean isShowBadge =true;
    /**
     * eventCode and module are ignored by equals, hashCode and toString.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private int eventCode = 0;
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String module = "";
}
