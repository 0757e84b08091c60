/*
 * Collects the filter, paging and search options of a list request into one object that Gson maps
 * field by field to its JSON keys. Callers outside the package start from builder(), chain
 * with-methods and call build. build hands sixty values to the positional constructor and then
 * copies ten forum fields straight into the new model, because the constructor has no parameters
 * for them. After build, setters can still change the non-forum options, so the model stays
 * mutable. Every option is a boxed type, String, List or T, so anything left unset stays null.
 */
package com.selvedex.wacare.WaCareAPI.common.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs the stored extraCondition value and both lists to
 * be serializable, or it fails with NotSerializableException; T is used only as the type of
 * extraCondition.
 */
public class RequestFilterModel<T> implements Serializable {
    @SerializedName("Fields")
    @Expose
    private String fields;

    @SerializedName("Distinct")
    @Expose
    private String distinct;

    /**
     * The Java name is isToday but the key is Today; getIsToday, setIsToday and withIsToday keep
     * the is-prefix.
     */
    @SerializedName("Today")
    @Expose
    private Boolean isToday;

    /**
     * After and Before are Integers while Since and Until are Strings; nothing here parses them or
     * checks any of them against the others.
     */
    @SerializedName("After")
    @Expose
    private Integer after;

    @SerializedName("Before")
    @Expose
    private Integer before;

    @SerializedName("Since")
    @Expose
    private String since;

    @SerializedName("Until")
    @Expose
    private String until;

    @SerializedName("Order")
    @Expose
    private String order;

    /**
     * The constructor parameter and the setOffset argument are named offset, which differs from
     * this field only by case, so their unqualified Offset resolves to the field. The JSON key
     * comes from SerializedName, so the field's capital letter does not change what Gson writes.
     */
    @SerializedName("Offset")
    @Expose
    private Integer Offset;

    @SerializedName("Sort")
    @Expose
    private String sort;

    @SerializedName("Previous")
    @Expose
    private Boolean previous;

    /**
     * Limit, like Offset and Page, is an Integer with no range check here, so zero, negative
     * values and null all pass through unchanged.
     */
    @SerializedName("Limit")
    @Expose
    private Integer limit;

    /**
     * When reading, Gson accepts either PhysiologicalTypes or physiologicalTypes; when writing, it
     * always uses PhysiologicalTypes. No other field here has an alternate key.
     */
    @SerializedName(value = "PhysiologicalTypes", alternate = "physiologicalTypes")
    @Expose
    private String physiologicalTypes;

    /**
     * Language, LanguageCode and UserLanguage are three independent keys; setting one neither
     * fills nor clears the others.
     */
    @SerializedName("Language")
    @Expose
    private String language;

    @SerializedName("LanguageCode")
    @Expose
    private String languageCode;

    @SerializedName("UserLanguage")
    @Expose
    private String userLanguage;

    @SerializedName("Type")
    @Expose
    private String type;

    @SerializedName("ObjectId")
    @Expose
    private String objectId;

    @SerializedName("UserConsultId")
    @Expose
    private String userConsultId;

    @SerializedName("CommentUserId")
    @Expose
    private String commentUserId;

    @SerializedName("Level")
    @Expose
    private Integer level;

    @SerializedName("Country")
    @Expose
    private String country;

    @SerializedName("TopicTag")
    @Expose
    private String topicTag;

    /**
     * StartDateTime and EndDateTime, like Since, Until, SinceDate and UntilDate, are plain strings
     * that this class never parses, so their format is whatever the caller puts in.
     */
    @SerializedName("StartDateTime")
    @Expose
    private String startDateTime;

    @SerializedName("EndDateTime")
    @Expose
    private String endDateTime;

    @SerializedName("Keywords")
    @Expose
    private String keywords;

    @SerializedName("CommentId")
    @Expose
    private String commentId;

    @SerializedName("LikeString")
    @Expose
    private String likeString;

    /**
     * DataUserId, SinceDate, UntilDate, ChartType and TalbeBexId follow the same rule as Offset.
     * Their setters assign without "this.", so renaming a field to its lower-case form silently
     * breaks the setter.
     */
    @SerializedName("DataUserId")
    @Expose
    private String DataUserId;

    @SerializedName("SinceDate")
    @Expose
    private String SinceDate;

    @SerializedName("UntilDate")
    @Expose
    private String UntilDate;

    @SerializedName("ChartType")
    @Expose
    private String ChartType;

    /**
     * The key comes from this annotation, so renaming the field, getter, setter or with-method
     * leaves the key TalbeBexId unchanged.
     */
    @SerializedName("TalbeBexId")
    @Expose
    private String TalbeBexId;

    /**
     * PaymentType and TransactionState have getters and setters, and only the setters can give
     * them a value, since the Builder has no with-method for them.
     */
    @SerializedName("PaymentType")
    @Expose
    private String paymentType;

    @SerializedName("TransactionState")
    @Expose
    private String transactionState;

    /**
     * ShowDetail, IsAvailable and IsUsed, like the other Boolean options, have three states. A
     * null value is omitted under Gson's defaults, so leaving a flag unset is not the same as
     * setting it to false.
     */
    @SerializedName("ShowDetail")
    @Expose
    private Boolean showDetail;

    @SerializedName("IsAvailable")
    @Expose
    private Boolean isAvailable;

    @SerializedName("IsUsed")
    @Expose
    private Boolean isUsed;

    @SerializedName("ConsultId")
    @Expose
    private String consultId;

    /**
     * CategoryIdList is a single String, while ExpertiseIdList and LanguageIdList are lists, so
     * Gson writes the first as a JSON string and the other two as JSON arrays.
     */
    @SerializedName("CategoryIdList")
    @Expose
    private String categoryIdList;

    /**
     * An empty list is not null, so Gson writes it as [] while a null list is left out of the
     * output.
     */
    @SerializedName("ExpertiseIdList")
    @Expose
    private List<String> expertiseIdList;

    @SerializedName("LanguageIdList")
    @Expose
    private List<String> languageIdList;

    @SerializedName("ConsultFilter")
    @Expose
    private Boolean consultFilter;

    /**
     * Gson writes whatever object is stored here as a nested JSON value. To read it back as a
     * specific type, the model must be deserialized with a TypeToken naming that T; with the raw
     * class Gson sees only Object and produces generic maps, lists or primitives.
     */
    @SerializedName("ExtraCondition")
    @Expose
    private T extraCondition;

    @SerializedName("IsSubscription")
    @Expose
    private Boolean isSubscription;

    @SerializedName("IsFavorite")
    @Expose
    private Boolean isFavorite;

    /**
     * Latitude and Longitude are separate Doubles with no range check, and either can be set
     * without the other.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;

    @SerializedName("Longitude")
    @Expose
    private Double longitude;

    /**
     * DistanceFirst is a flag separate from the coordinates; nothing here requires Latitude or
     * Longitude to be set when it is.
     */
    @SerializedName("DistanceFirst")
    @Expose
    private Boolean distanceFirst;

    @SerializedName("OnlineStatus")
    @Expose
    private String onlineStatus;

    @SerializedName("OrganizationId")
    @Expose
    private String organizationId;

    @SerializedName("SearchStr")
    @Expose
    private String searchStr;

    /**
     * UserId, DataUserId, CommentUserId and UserConsultId are four separate keys; setting one
     * leaves the others as they were.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;

    @SerializedName("ShowInRecommendation")
    @Expose
    private Boolean showInRecommendation;

    @SerializedName("SearchTag")
    @Expose
    private String searchTag;

    @SerializedName("TopicId")
    @Expose
    private String topicId;

    /**
     * CategoryId has a setter and a with-method but no getter, so within this class it is only
     * written, and Gson reads it from the field.
     */
    @SerializedName("CategoryId")
    @Expose
    private String categoryId;

    /**
     * ObjectIds is one String, separate from the single ObjectId key; Gson writes it as a JSON
     * string, not an array.
     */
    @SerializedName("ObjectIds")
    @Expose
    private String objectIds;

    /**
     * ConsultSubscribe and Subscribe are independent flags under different keys.
     */
    @SerializedName("ConsultSubscribe")
    @Expose
    private Boolean consultSubscribe;

    @SerializedName("Subscribe")
    @Expose
    private Boolean subscribe;

    // Forum list filters; set only through the Builder's with-methods below.
    @SerializedName("ForumId") @Expose private String forumId;
    /**
     * None of the ten forum fields has a getter, and they are private, so code outside this class
     * and its Builder sees their values only in serialized output.
     */
    @SerializedName("ParentId") @Expose private String parentId;
    @SerializedName("QueryType") @Expose private String queryType;
    @SerializedName("Status") @Expose private String status;
    @SerializedName("Page") @Expose private Integer page;
    @SerializedName("IsHot") @Expose private Boolean isHot;
    @SerializedName("IsPinned") @Expose private Boolean isPinned;
    @SerializedName("IsExpert") @Expose private Boolean isExpert;
    @SerializedName("IsDelete") @Expose private Boolean isDelete;
    @SerializedName("FilterFlag") @Expose private Boolean filterFlag;

    /**
     * Package-private, so code outside the package goes through builder(). All sixty parameters
     * are positional and many share a type, so swapping two String arguments here or in build
     * still compiles but sends each value under the other's key. Lists and extraCondition are
     * stored by reference, not copied.
     */
    RequestFilterModel(String fields, String distinct, Boolean isToday, Integer after, Integer before, String since, String until, String order, Integer offset, String sort, Boolean previous, Integer limit, String physiologicalTypes, String language, String languageCode, String userLanguage, String type, String objectId, String userConsultId, String commentUserId, Integer level, String country, String topicTag, String startDateTime, String endDateTime, String keywords, String commentId, String likeString, String dataUserId, String sinceDate, String untilDate, String chartType, String talbeBexId, String paymentType, String transactionState, Boolean showDetail, Boolean isAvailable, Boolean isUsed, String consultId, String categoryIdList, List<String> expertiseIdList, List<String> languageIdList, Boolean consultFilter, T extraCondition, Boolean isSubscription, Boolean isFavorite, Double latitude, Double longitude, Boolean distanceFirst, String onlineStatus, String organizationId, String searchStr, String userId, Boolean showInRecommendation, String searchTag, String topicId, String categoryId, String objectIds, Boolean consultSubscribe, Boolean subscribe) {
        this.fields = fields;
        this.distinct = distinct;
        this.isToday = isToday;
        this.after = after;
        this.before = before;
        this.since = since;
        this.until = until;
        this.order = order;
        Offset = offset;
        this.sort = sort;
        this.previous = previous;
        this.limit = limit;
        this.physiologicalTypes = physiologicalTypes;
        this.language = language;
        this.languageCode = languageCode;
        this.userLanguage = userLanguage;
        this.type = type;
        this.objectId = objectId;
        this.userConsultId = userConsultId;
        this.commentUserId = commentUserId;
        this.level = level;
        this.country = country;
        this.topicTag = topicTag;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.keywords = keywords;
        this.commentId = commentId;
        this.likeString = likeString;
        // The five capitalised fields are assigned with this. here, so only their setters depend
        // on the parameter name differing in case.
        this.DataUserId = dataUserId;
        this.SinceDate = sinceDate;
        this.UntilDate = untilDate;
        this.ChartType = chartType;
        this.TalbeBexId = talbeBexId;
        this.paymentType = paymentType;
        this.transactionState = transactionState;
        this.showDetail = showDetail;
        this.isAvailable = isAvailable;
        this.isUsed = isUsed;
        this.consultId = consultId;
        this.categoryIdList = categoryIdList;
        this.expertiseIdList = expertiseIdList;
        this.languageIdList = languageIdList;
        this.consultFilter = consultFilter;
        this.extraCondition = extraCondition;
        this.isSubscription = isSubscription;
        this.isFavorite = isFavorite;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distanceFirst = distanceFirst;
        this.onlineStatus = onlineStatus;
        this.organizationId = organizationId;
        this.searchStr = searchStr;
        this.userId = userId;
        this.showInRecommendation = showInRecommendation;
        this.searchTag = searchTag;
        this.topicId = topicId;
        this.categoryId = categoryId;
        this.objectIds = objectIds;
        this.consultSubscribe = consultSubscribe;
        this.subscribe = subscribe;
    }

    /**
     * Each call returns a new Builder with every option null. In a single chain such as
     * builder().withLimit(10).build(), T is inferred as Object, so assigning the result to
     * RequestFilterModel<String> does not compile; RequestFilterModel.<String>builder() names the
     * type up front.
     */
    public static <T> Builder<T> builder() {
        return new Builder<T>();
    }

    /**
     * Each getter returns the stored value or reference with no default and no copy; every
     * non-forum field except categoryId has one, and lists and extraCondition come back as the
     * same objects the model holds.
     */
    public Integer getAfter() {
        return after;
    }

    public Integer getBefore() {
        return before;
    }

    public String getTalbeBexId() {
        return TalbeBexId;
    }

    public String getCategoryIdList() {
        return categoryIdList;
    }

    public String getChartType() {
        return ChartType;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public Boolean getConsultFilter() {
        return consultFilter;
    }

    public String getConsultId() {
        return consultId;
    }

    public Boolean getConsultSubscribe() {
        return consultSubscribe;
    }

    public String getCountry() {
        return country;
    }

    public String getDataUserId() {
        return DataUserId;
    }

    public Boolean getDistanceFirst() {
        return distanceFirst;
    }

    public String getDistinct() {
        return distinct;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public List<String> getExpertiseIdList() {
        return expertiseIdList;
    }

    public T getExtraCondition() {
        return extraCondition;
    }

    public String getFields() {
        return fields;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public Boolean getIsSubscription() {
        return isSubscription;
    }

    public Boolean getIsToday() {
        return isToday;
    }

    public Boolean getIsUsed() {
        return isUsed;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public List<String> getLanguageIdList() {
        return languageIdList;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Integer getLevel() {
        return level;
    }

    public String getLikeString() {
        return likeString;
    }

    public Integer getLimit() {
        return limit;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectIds() {
        return objectIds;
    }

    public Integer getOffset() {
        return Offset;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getOrder() {
        return order;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhysiologicalTypes() {
        return physiologicalTypes;
    }

    public Boolean getPrevious() {
        return previous;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public Boolean getShowDetail() {
        return showDetail;
    }

    public Boolean getShowInRecommendation() {
        return showInRecommendation;
    }

    public String getSince() {
        return since;
    }

    public String getSinceDate() {
        return SinceDate;
    }

    public String getSort() {
        return sort;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public Boolean getSubscribe() {
        return subscribe;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTag() {
        return topicTag;
    }

    public String getTransactionState() {
        return transactionState;
    }

    public String getType() {
        return type;
    }

    public String getUntil() {
        return until;
    }

    public String getUntilDate() {
        return UntilDate;
    }

    public String getUserConsultId() {
        return userConsultId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLanguage() {
        return userLanguage;
    }


    /**
     * Setters also work on a built model, which is how the options the Builder cannot set get a
     * value. Passing null clears an option from default Gson output.
     */
    public void setAfter(Integer after) {
        this.after = after;
    }

    public void setBefore(Integer before) {
        this.before = before;
    }

    public void setTalbeBexId(String talbeBexId) {
        TalbeBexId = talbeBexId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryIdList(String categoryIdList) {
        this.categoryIdList = categoryIdList;
    }

    public void setChartType(String chartType) {
        ChartType = chartType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public void setConsultFilter(Boolean consultFilter) {
        this.consultFilter = consultFilter;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setConsultSubscribe(Boolean consultSubscribe) {
        this.consultSubscribe = consultSubscribe;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDataUserId(String dataUserId) {
        DataUserId = dataUserId;
    }

    public void setDistanceFirst(Boolean distanceFirst) {
        this.distanceFirst = distanceFirst;
    }

    public void setDistinct(String distinct) {
        this.distinct = distinct;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this request.
     */
    public void setExpertiseIdList(List<String> expertiseIdList) {
        this.expertiseIdList = expertiseIdList;
    }

    public void setExtraCondition(T extraCondition) {
        this.extraCondition = extraCondition;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsSubscription(Boolean isSubscription) {
        this.isSubscription = isSubscription;
    }

    public void setIsToday(Boolean isToday) {
        this.isToday = isToday;
    }

    public void setIsUsed(Boolean isUsed) {
        this.isUsed = isUsed;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageIdList(List<String> languageIdList) {
        this.languageIdList = languageIdList;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLikeString(String likeString) {
        this.likeString = likeString;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectIds(String objectIds) {
        this.objectIds = objectIds;
    }

    public void setOffset(Integer offset) {
        Offset = offset;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhysiologicalTypes(String physiologicalTypes) {
        this.physiologicalTypes = physiologicalTypes;
    }

    public void setPrevious(Boolean previous) {
        this.previous = previous;
    }

    /**
     * The parameter is named searchTxt, but the value goes into searchStr and is written under
     * SearchStr.
     */
    public void setSearchStr(String searchTxt) {
        this.searchStr = searchTxt;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public void setShowDetail(Boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setShowInRecommendation(Boolean showInRecommendation) {
        this.showInRecommendation = showInRecommendation;
    }

    public void setSince(String since) {
        this.since = since;
    }

    public void setSinceDate(String sinceDate) {
        SinceDate = sinceDate;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setSubscribe(Boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    public void setTransactionState(String transactionState) {
        this.transactionState = transactionState;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    public void setUntilDate(String untilDate) {
        UntilDate = untilDate;
    }

    public void setUserConsultId(String userConsultId) {
        this.userConsultId = userConsultId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }


    /**
     * Holds one field per constructor argument plus the ten forum fields. There is no with-method
     * for after, before, country, startDateTime, endDateTime, paymentType, transactionState,
     * isAvailable, isUsed, expertiseIdList, languageIdList or objectIds, so build passes null for
     * those twelve, and only the model's setters can set them.
     */
    public static class Builder<T> {
        private String fields;
        private String distinct;
        private Boolean isToday;
        private Integer after;
        private Integer before;
        private String since;
        private String until;
        private String order;
        private Integer offset;
        private String sort;
        private Boolean previous;
        private Integer limit;
        private String physiologicalTypes;
        private String language;
        private String languageCode;
        private String userLanguage;
        private String type;
        private String objectId;
        private String userConsultId;
        private String commentUserId;
        private Integer level;
        private String country;
        private String topicTag;
        private String startDateTime;
        private String endDateTime;
        private String keywords;
        private String commentId;
        private String likeString;
        private String dataUserId;
        private String sinceDate;
        private String untilDate;
        private String chartType;
        private String talbeBexId;
        private String paymentType;
        private String transactionState;
        private Boolean showDetail;
        private Boolean isAvailable;
        private Boolean isUsed;
        private String consultId;
        private String categoryIdList;
        private List<String> expertiseIdList;
        private List<String> languageIdList;
        private Boolean consultFilter;
        private T extraCondition;
        private Boolean isSubscription;
        private Boolean isFavorite;
        private Double latitude;
        private Double longitude;
        private Boolean distanceFirst;
        private String onlineStatus;
        private String organizationId;
        private String searchStr;
        private String userId;
        private Boolean showInRecommendation;
        private String searchTag;
        private String topicId;
        private String categoryId;
        private String objectIds;
        private Boolean consultSubscribe;
        private Boolean subscribe;

        /**
         * Package-private like the model's constructor, so builder() is the way in from other
         * packages.
         */
        Builder() {
        }

        /**
         * Each with-method overwrites its field and returns this Builder, so a later call for the
         * same option wins; for example, withLimit(10).withLimit(20) builds with Limit 20, and
         * withLimit(null) clears an earlier value.
         */
        public Builder<T> withLevel(Integer value) {
            this.level = value;
            return this;
        }

        public Builder<T> withLikeString(String value) {
            this.likeString = value;
            return this;
        }

        public Builder<T> withLimit(Integer value) {
            this.limit = value;
            return this;
        }

        /**
         * withLongitude and withLatitude each fill one coordinate; calling only one builds a model
         * with the other still null.
         */
        public Builder<T> withLongitude(Double value) {
            this.longitude = value;
            return this;
        }

        public Builder<T> withObjectId(String value) {
            this.objectId = value;
            return this;
        }

        public Builder<T> withOnlineStatus(String value) {
            this.onlineStatus = value;
            return this;
        }

        /**
         * Order and Sort are separate keys; each with-method fills only its own, and neither value
         * is checked here.
         */
        public Builder<T> withOrder(String value) {
            this.order = value;
            return this;
        }

        public Builder<T> withOrganizationId(String value) {
            this.organizationId = value;
            return this;
        }

        public Builder<T> withPhysiologicalTypes(String value) {
            this.physiologicalTypes = value;
            return this;
        }

        public Builder<T> withPrevious(Boolean value) {
            this.previous = value;
            return this;
        }

        /**
         * SearchStr, SearchTag and Keywords are three separate keys, each set by its own
         * with-method.
         */
        public Builder<T> withSearchStr(String value) {
            this.searchStr = value;
            return this;
        }

        public Builder<T> withSearchTag(String value) {
            this.searchTag = value;
            return this;
        }

        public Builder<T> withShowDetail(Boolean value) {
            this.showDetail = value;
            return this;
        }

        public Builder<T> withShowInRecommendation(Boolean value) {
            this.showInRecommendation = value;
            return this;
        }

        public Builder<T> withSince(String value) {
            this.since = value;
            return this;
        }

        public Builder<T> withSort(String value) {
            this.sort = value;
            return this;
        }

        public Builder<T> withSubscribe(Boolean value) {
            this.subscribe = value;
            return this;
        }

        public Builder<T> withTopicId(String value) {
            this.topicId = value;
            return this;
        }

        public Builder<T> withTopicTag(String value) {
            this.topicTag = value;
            return this;
        }

        public Builder<T> withType(String value) {
            this.type = value;
            return this;
        }

        public Builder<T> withUntil(String value) {
            this.until = value;
            return this;
        }

        public Builder<T> withUserConsultId(String value) {
            this.userConsultId = value;
            return this;
        }

        public Builder<T> withUserId(String value) {
            this.userId = value;
            return this;
        }

        public Builder<T> withUserLanguage(String value) {
            this.userLanguage = value;
            return this;
        }

        public Builder<T> withTalbeBexId(String value) {
            this.talbeBexId = value;
            return this;
        }

        public Builder<T> withChartType(String value) {
            this.chartType = value;
            return this;
        }

        /**
         * Fills the Builder's lower-case dataUserId, which the constructor stores into the
         * capitalised DataUserId field.
         */
        public Builder<T> withDataUserId(String value) {
            this.dataUserId = value;
            return this;
        }

        /**
         * Fills the Builder's lower-case offset, which build passes as the ninth constructor
         * argument into the model's Offset field.
         */
        public Builder<T> withOffset(Integer value) {
            this.offset = value;
            return this;
        }

        public Builder<T> withSinceDate(String value) {
            this.sinceDate = value;
            return this;
        }

        public Builder<T> withUntilDate(String value) {
            this.untilDate = value;
            return this;
        }

        /**
         * Passes sixty values in exactly the constructor's parameter order. A new option needs a
         * field here, a constructor parameter, an assignment in the constructor and a matching
         * argument at the same position in this call. build leaves the Builder unchanged, so
         * building twice gives two models with equal values and shared lists and extraCondition.
         */
        public RequestFilterModel<T> build() {
            RequestFilterModel<T> model = new RequestFilterModel<>(this.fields, this.distinct, this.isToday, this.after, this.before, this.since, this.until, this.order, this.offset, this.sort, this.previous, this.limit, this.physiologicalTypes, this.language, this.languageCode, this.userLanguage, this.type, this.objectId, this.userConsultId, this.commentUserId, this.level, this.country, this.topicTag, this.startDateTime, this.endDateTime, this.keywords, this.commentId, this.likeString, this.dataUserId, this.sinceDate, this.untilDate, this.chartType, this.talbeBexId, this.paymentType, this.transactionState, this.showDetail, this.isAvailable, this.isUsed, this.consultId, this.categoryIdList, this.expertiseIdList, this.languageIdList, this.consultFilter, this.extraCondition, this.isSubscription, this.isFavorite, this.latitude, this.longitude, this.distanceFirst, this.onlineStatus, this.organizationId, this.searchStr, this.userId, this.showInRecommendation, this.searchTag, this.topicId, this.categoryId, this.objectIds, this.consultSubscribe, this.subscribe);
            // The constructor takes no forum parameters, so these ten assignments are the only
            // path for those values into the model; a nested Builder may write the model's private
            // fields directly. Dropping a line here silently drops that filter.
            model.forumId = forumId;
            model.parentId = parentId;
            model.queryType = queryType;
            model.status = status;
            model.page = page;
            model.isHot = isHot;
            model.isPinned = isPinned;
            model.isExpert = isExpert;
            model.isDelete = isDelete;
            model.filterFlag = filterFlag;
            return model;
        }

        public Builder<T> withCategoryId(String value) {
            this.categoryId = value;
            return this;
        }

        /**
         * Takes one String, matching the field's type, unlike ExpertiseIdList and LanguageIdList,
         * which are lists.
         */
        public Builder<T> withCategoryIdList(String value) {
            this.categoryIdList = value;
            return this;
        }

        public Builder<T> withCommentId(String value) {
            this.commentId = value;
            return this;
        }

        public Builder<T> withCommentUserId(String value) {
            this.commentUserId = value;
            return this;
        }

        public Builder<T> withConsultFilter(Boolean value) {
            this.consultFilter = value;
            return this;
        }

        public Builder<T> withConsultId(String value) {
            this.consultId = value;
            return this;
        }

        public Builder<T> withConsultSubscribe(Boolean value) {
            this.consultSubscribe = value;
            return this;
        }

        public Builder<T> withDistanceFirst(Boolean value) {
            this.distanceFirst = value;
            return this;
        }

        public Builder<T> withDistinct(String value) {
            this.distinct = value;
            return this;
        }

        /**
         * Stores the object by reference, so changing it after build also changes the built
         * model's condition.
         */
        public Builder<T> withExtraCondition(T value) {
            this.extraCondition = value;
            return this;
        }

        public Builder<T> withFields(String value) {
            this.fields = value;
            return this;
        }

        public Builder<T> withIsFavorite(Boolean value) {
            this.isFavorite = value;
            return this;
        }

        public Builder<T> withIsSubscription(Boolean value) {
            this.isSubscription = value;
            return this;
        }

        public Builder<T> withIsToday(Boolean value) {
            this.isToday = value;
            return this;
        }

        public Builder<T> withKeywords(String value) {
            this.keywords = value;
            return this;
        }

        public Builder<T> withLanguage(String value) {
            this.language = value;
            return this;
        }

        public Builder<T> withLanguageCode(String value) {
            this.languageCode = value;
            return this;
        }

        public Builder<T> withLatitude(Double value) {
            this.latitude = value;
            return this;
        }

        private String forumId;
        private String parentId;
        private String queryType;
        private String status;
        private Integer page;
        private Boolean isHot;
        private Boolean isPinned;
        private Boolean isExpert;
        private Boolean isDelete;
        private Boolean filterFlag;

        /**
         * Forum with-methods fill Builder fields that are copied across only by the assignments
         * after the constructor call in build.
         */
        public Builder<T> withForumId(String value) {
            this.forumId = value;
            return this;
        }

        public Builder<T> withParentId(String value) {
            this.parentId = value;
            return this;
        }

        public Builder<T> withQueryType(String value) {
            this.queryType = value;
            return this;
        }

        /**
         * Status is a plain String; nothing here restricts which text is sent.
         */
        public Builder<T> withStatus(String value) {
            this.status = value;
            return this;
        }

        /**
         * Page is set independently of withOffset and withLimit, and nothing here derives one from
         * the others; for example, withPage(2).withLimit(20) sends Page 2 and Limit 20 with Offset
         * left null.
         */
        public Builder<T> withPage(Integer value) {
            this.page = value;
            return this;
        }

        public Builder<T> withIsHot(Boolean value) {
            this.isHot = value;
            return this;
        }

        public Builder<T> withIsPinned(Boolean value) {
            this.isPinned = value;
            return this;
        }

        public Builder<T> withIsExpert(Boolean value) {
            this.isExpert = value;
            return this;
        }

        /**
         * withIsDelete(false) sends IsDelete as false, while never calling it leaves the key out
         * under Gson's defaults.
         */
        public Builder<T> withIsDelete(Boolean value) {
            this.isDelete = value;
            return this;
        }

        public Builder<T> withFilterFlag(Boolean value) {
            this.filterFlag = value;
            return this;
        }
    }
}
