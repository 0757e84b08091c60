/*
 * Carries vote data for one comment: its key, times, comment id, content, voter list and vote
 * count, each mapped to the capitalized JSON key in its SerializedName. Every field is nullable
 * and defaults to null, so keys missing from the JSON stay null.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentVotesModel(
    @Expose
    @SerializedName("Key")
    var key: Int? = null,

    @Expose
    @SerializedName("UpdateTime")
    var updateTime: String? = null,

    @Expose
    @SerializedName("CreateTime")
    var createTime: String? = null,

    @Expose
    @SerializedName("CommentId")
    var commentId: String? = null,

    @SerializedName("Content") @Expose var content: String? = null,
    @SerializedName("Voters") @Expose var voters: ArrayList<String>? = null,
    @SerializedName("VoteAmount") @Expose var voteAmount: Int? = null
): Serializable
