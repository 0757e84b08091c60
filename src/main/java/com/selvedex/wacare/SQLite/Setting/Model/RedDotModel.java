/*
 * A Serializable per-user task record. Lombok @Data supplies accessors, equals, hashCode and
 * toString, and no field starts null.
 */
package com.selvedex.wacare.SQLite.Setting.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RedDotModel implements Serializable {
    private long id = 0;
    private String userId = "";
    private String taskId = "";
    private String taskCategoryId = "";
    private Boolean finish = false;
    private String updateTime = "";
}
