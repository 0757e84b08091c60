/*
 * Lombok's @Data generates accessors, equals, hashCode and toString; a new mission starts
 * unfinished with status TASK_BEGINNER and id 0.
 */
package com.selvedex.wacare.Home.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeBeginnerMissionModel implements Serializable {
    private long id = 0;
    private String designeeId;
    private String taskId;
    private String taskContent;
    private Boolean isFinish = false;
    private String updateTime ;
    private String taskStatus = "TASK_BEGINNER";
    private String videoUrl ;
}
