/*
 * Keeps the fields shown for one topic comment as separate observable values: text, titles,
 * consult and user names and pictures, two flags and two ids. Writes go through setters into
 * private MutableLiveData fields, and reads come back through getters as identity-mapped read-only
 * LiveData, so outside code can observe but not write. Fields update one at a time, so an observer
 * of several getters may see a mix of old and new values until every setter for a comment has run.
 */
package com.selvedex.wacare.Home.HomeFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class TopicViewModel : ViewModel() {
    private val content = MutableLiveData<String>()
    private val topicTitle = MutableLiveData<String>()
    private val consultPicUri = MutableLiveData<String>()
    private val consultName = MutableLiveData<String>()
    private val title = MutableLiveData<String>()
    private val userNickName = MutableLiveData<String>()
    private val userPicUri = MutableLiveData<String>()
    /**
     * Both Boolean fields start with no value, not false, so an observer of either getter gets
     * nothing until its setter runs.
     */
    private val isConsultComment = MutableLiveData<Boolean>()
    private val isAnonymous = MutableLiveData<Boolean>()
    private val commentId = MutableLiveData<String>()
    private val topicId = MutableLiveData<String>()

    /**
     * Like every mapped field here, this relays source changes only while something observes it,
     * so a value read without an observer may be stale or null.
     */
    private val contentLiveData = Transformations.map(content) { content -> content }
    private val topicTitleLiveData = Transformations.map(topicTitle) { topicTitle -> topicTitle }
    private val consultPicUriLiveData =
        Transformations.map(consultPicUri) { consultPicUri -> consultPicUri }
    private val consultNameLiveData =
        Transformations.map(consultName) { consultName -> consultName }
    private val titleLiveData = Transformations.map(title) { title -> title }
    private val isConsultCommentLiveData =
        Transformations.map(isConsultComment) { isConsultComment -> isConsultComment }
    private val isAnonymousLiveData =
        Transformations.map(isAnonymous) { isAnonymous -> isAnonymous }
    private val userNickNameLiveData =
        Transformations.map(userNickName) { userNickName -> userNickName }
    private val userPicUriLiveData = Transformations.map(userPicUri) { userPicUri -> userPicUri }
    private val commentIdLiveData = Transformations.map(commentId) { commentId -> commentId }
    private val topicIdLiveData = Transformations.map(topicId) { topicId -> topicId }

    //set
    fun setContent(content: String) {
        // Setters assign value, which must happen on the main thread, and each call notifies
        // observers even when the text is unchanged.
        this.content.value = content
    }

    fun setTopicTitle(topicTitle: String) {
        this.topicTitle.value = topicTitle
    }

    fun setConsultPicUri(consultPicUri: String) {
        this.consultPicUri.value = consultPicUri
    }

    fun setConsultName(consultName: String) {
        this.consultName.value = consultName
    }

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun setIsConsultComment(isConsultComment: Boolean) {
        // Nothing here links this flag to consultName or consultPicUri, or isAnonymous to the user
        // fields, so callers keep them consistent.
        this.isConsultComment.value = isConsultComment
    }

    fun setIsAnonymous(isAnonymous: Boolean) {
        this.isAnonymous.value = isAnonymous
    }

    fun setUserNickName(userNickName: String) {
        this.userNickName.value = userNickName
    }

    fun setUserPicUri(userPicUri: String) {
        this.userPicUri.value = userPicUri
    }

    fun setCommentId(commentId: String) {
        this.commentId.value = commentId
    }

    /**
     * Ids are plain strings, accepted without any check for empty or repeated values.
     */
    fun setTopicId(topicId: String) {
        this.topicId.value = topicId
    }


    //get
    fun getContent(): LiveData<String> {
        return contentLiveData
    }

    fun getTopicTitle(): LiveData<String> {
        return topicTitleLiveData
    }

    fun getConsultPicUri(): LiveData<String> {
        return consultPicUriLiveData
    }

    fun getConsultName(): LiveData<String> {
        return consultNameLiveData
    }

    fun getTitle(): LiveData<String> {
        return titleLiveData
    }

    fun getIsConsultComment(): LiveData<Boolean> {
        return isConsultCommentLiveData
    }

    fun getIsAnonymous(): LiveData<Boolean> {
        return isAnonymousLiveData
    }

    fun getUserNickName(): LiveData<String> {
        return userNickNameLiveData
    }

    fun getUserPicUri(): LiveData<String> {
        return userPicUriLiveData
    }

    fun getCommentId(): LiveData<String> {
        return commentIdLiveData
    }

    fun getTopicId(): LiveData<String> {
        // Returns the same mapped object on every call, so all observers of one instance share a
        // single stream.
        return topicIdLiveData
    }
}
