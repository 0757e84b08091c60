/*
 * Carries the parameters of a list query as Gson-exposed fields, with accessors from Lombok's
 * @Data.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class ListRequestModel implements Serializable {
    @Expose
    private String userId;
    /**
     * As a primitive, this field is sent as 0 when unset, while unset boxed fields stay null and
     * Gson omits them by default.
     */
    @Expose
    private int index;
    @Expose
    private Integer sum;
    @Expose
    private String startTime;
    @Expose
    private String endTime;
    @Expose
    private Boolean isPrevious;
    @Expose
    private Integer limit;
    @Expose
    private String order;
    @Expose
    private String sort;
}
