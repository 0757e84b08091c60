package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/** The emergency card answer; its payload holds the card, EmergencyInfo. */
public class GetEmergencyContactResponseModel implements Serializable {
    public static class PayLoad implements Serializable {
        @Data
        public static class EmergencyInfo implements Serializable {
            private long id = 0;
            @Expose
            @SerializedName("birthDay")
            private String birthDay = "";
            @Expose
            @SerializedName("gender")
            private String gender = "";
            @Expose
            @SerializedName("userPicUri")
            private String userPicUri = "";
            /**
             * A missing weight, height or sum reads as 0, the same as a sent 0.
             */
            @Expose
            @SerializedName("weight")
            private int weight = 0;
            @Expose
            @SerializedName("height")
            private int height = 0;
            @Expose
            @SerializedName("sum")
            private int sum = 0;
            @Expose
            @SerializedName("userNickName")
            private String userNickName = "";
            @Expose
            @SerializedName("bloodType")
            private String bloodType = "";
            @Expose
            @SerializedName("healthDescription")
            private String healthDescription = "";
            /**
             * Stays null when emergencyList is absent, unlike phone, which starts as an empty list.
             */
            @Expose
            @SerializedName("emergencyList")
            private ArrayList<EmergencyModel> emergencyList = null;

            // Prints the class name in its nested, dotted form.
            @Override
            public String toString() {
                return "GetEmergencyContactResponseModel.PayLoad.EmergencyInfo(id=" + getId() + ", birthDay=" + getBirthDay()
                        + ", gender=" + getGender() + ", userPicUri=" + getUserPicUri() + ", weight=" + getWeight()
                        + ", height=" + getHeight() + ", sum=" + getSum() + ", userNickName=" + getUserNickName()
                        + ", bloodType=" + getBloodType() + ", healthDescription=" + getHealthDescription() + ", emergencyList="
                        + getEmergencyList() + ")";
            }

            /**
             * Must itself be Serializable, since emergencyList holds these and serializing the outer
             * object would otherwise fail.
             */
            @Data
            public static class EmergencyModel  implements Serializable {
                @Expose
                @SerializedName("phone")
                private ArrayList<String> phone = new ArrayList<String>();
                @Expose
                @SerializedName("name")
                private String name = "";
                /**
                 * A response that omits relation keeps 7.
                 */
                @Expose
                @SerializedName("relation")
                private int relation = 7;

                // Prints the class name in its nested, dotted form.
                @Override
                public String toString() {
                    return "GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel(phone=" + getPhone()
                            + ", name=" + getName() + ", relation=" + getRelation() + ")";
                }
            }
        }
    }
}
