package com.selvedex.wacare.WaCareAPI.common.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/** One page of a list answer: the items and the links to the pages before and after it. */
@Data
public class PageModel<T> implements Serializable {
    @SerializedName("data")
    @Expose
    private T data;

    @SerializedName("paging")
    @Expose
    private Paging paging;

    @Data
    public static class Paging implements Serializable {
        @SerializedName("previous")
        @Expose
        private String previous;

        @SerializedName("next")
        @Expose
        private String next;
    }
}
