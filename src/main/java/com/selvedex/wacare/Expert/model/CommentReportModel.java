/*
 * Plain data holder for a comment report sent as JSON through Gson: the caller fills in the
 * reporter, the reported user, the comment, the content and the report type through setters, and
 * each @SerializedName fixes the JSON key, such as ReporterId. Every field is nullable and starts
 * null.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class CommentReportModel {
    @Expose
    @SerializedName("ReporterId")
    @Nullable
    private String reporterId;

    @Expose
    @SerializedName("ReportedId")
    @Nullable
    private String reportedId;

    @Expose
    @SerializedName("CommentId")
    @Nullable
    private String commentId;

    @Expose
    @SerializedName("Content")
    @Nullable
    private String content;

    @Expose
    @SerializedName("ReportType")
    @Nullable
    private String reportType;

    /**
     * The only getter; the other four fields can be reached here only through their setters.
     */
    @Nullable
    public final String getReportedId() {
        return reportedId;
    }

    public final void setCommentId(@Nullable String commentId) {
        this.commentId = commentId;
    }

    public final void setContent(@Nullable String content) {
        this.content = content;
    }

    public final void setReportType(@Nullable String reportType) {
        this.reportType = reportType;
    }

    public final void setReportedId(@Nullable String reportedId) {
        this.reportedId = reportedId;
    }

    public final void setReporterId(@Nullable String reporterId) {
        this.reporterId = reporterId;
    }
}
