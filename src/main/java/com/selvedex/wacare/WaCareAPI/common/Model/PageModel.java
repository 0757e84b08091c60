package com.selvedex.wacare.WaCareAPI.common.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One page of a listing: the items and the paths of the pages before and after it. */
public class PageModel<T> {
    @SerializedName("data")
    @Expose
    private T data;

    @SerializedName("paging")
    @Expose
    private Paging paging;

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public static class Paging {
        @SerializedName("next")
        @Expose
        private String next;

        @SerializedName("previous")
        @Expose
        private String previous;

        public String getNext() {
            return this.next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public String getPrevious() {
            return this.previous;
        }

        public void setPrevious(String previous) {
            this.previous = previous;
        }
    }
}
