/*
 * Gson-serializable pair of an icon resource ID and an icon name, with Lombok-generated accessors,
 * equality and toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChatRoomFunDashboardModel implements Serializable {
    @SerializedName("iconResource")
    private Integer iconResource=null;
    @SerializedName("iconName")
    private String iconName=null;

}
