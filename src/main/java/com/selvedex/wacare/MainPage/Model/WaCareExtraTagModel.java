/*
 * Holds string lookup keys as mutable fields, each preset to a literal by its initializer, so the
 * implicit no-argument constructor yields an instance whose getters return those literals. Most
 * fields have a setter that replaces the value on that one instance, while endTimeTag, iRbModel
 * and settingCanvasModel have only a getter. equals, hashCode and toString walk one shared subset
 * of the fields in declaration order, comparing by string value and handling null as a value of
 * its own. messageId, endTimeTag and the four fields after createPassWord sit outside that subset,
 * so instances that differ only there still compare equal.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

/****
 * 定義主功能活動之間繼續資訊(Extras)Key
 */
public class WaCareExtraTagModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or renaming members changes it, and instances written before the change
     * fail to deserialize with InvalidClassException. Every field begins non-null, so a fresh
     * instance never holds null; null appears only when a setter is passed it.
     */
    private String userInfoTag = "userInfoExtra";//使用者資訊
    /**
     * Declared second, and equals, hashCode and toString also handle it second, right after
     * userInfoTag, even though its getter sits near the end of the getters.
     */
    private String isFromOtherTag = "isFromOther";//是否是從其它的人資訊頁面
    /**
     * The literal adds the Extra suffix that most keys in this first block use, so code that
     * writes the key by hand must match "userIdExtra", not the field name.
     */
    private String userId = "userIdExtra";//使用者Id
    /**
     * Shares its inline note with userId but holds a different literal, "senderId" against
     * "userIdExtra", so the two are separate keys and a value stored under one is not found under
     * the other.
     */
    private String senderId = "senderId";//使用者Id
    private String userName = "userNameExtra";//使用者姓名

    private String userPic = "userPicExtra";//使用者圖片
    /**
     * This field and taskTag below insert the word Info into their literals
     * ("userRegisterInfoExtra", "taskInfoExtra"), so their key strings cannot be derived from the
     * field names.
     */
    private String userRegisterTag = "userRegisterInfoExtra";//使用者註冊資訊
    private String taskTag = "taskInfoExtra";//任務資訊
    private String taskContentTag = "taskContentExtra";//任務內容資訊
    private String homeHealthTag = "homeHealthExtra";//首頁-健康平台資料
    private String missionFinishedPercentageTag = "missionFinishedPercentageExtra";//使用者所有任務完成百分比
    private String missionUnAcceptedTaskSumTag = "missionUnAcceptedTaskSumExtra";//任務未接受數量
    private String missionAllTaskSumTag = "missionAllTaskSumExtra";//使用者所有任務數量
    private String taiHealthDataTag = "taiHealthDataExtra";//衛服平台跳轉至主功能資料
    private String statusSelectedMapTag = "statusSelectedMapExtra";//資料統計狀態選取Map資料
    /**
     * intentFromTag (literal "intentFromExtra") and intentFromInit further down (literal
     * "intentFromInit") are different keys; only this one takes part in equals, hashCode and
     * toString.
     */
    private String intentFromTag = "intentFromExtra";//哪個頁面的資料
    private String healthStatusCallBack = "healthStatusCallBackExtra";//點選狀態燈後回傳到哪個頁面
    private String notifyFragmentIndexTag = "notifyFragmentIndexExtra";//會話訊息功能之瀏覽器索引值
    private String groupModelTag = "groupModelExtra";//群組List Model
    private String chatRoomNameOnActivityResult = "chatRoomNameOnActivityResultExtra";//群組回傳主頁面更新聊天室資訊
    /**
     * Differs from the key above only in the word Setting versus Name inside the literal; if both
     * were set to the same string, any map keyed by them would keep a single entry for the two.
     */
    private String chatRoomSettingOnActivityResult = "chatRoomSettingOnActivityResultExtra";//群組回傳聊天室設定頁面更新聊天室訊息
    /**
     * The literal keeps the capitalised ID of the field name; string matching is case-sensitive,
     * so "groupIdExtra" would be a different key.
     */
    private String groupIDTag = "groupIDExtra";//群組Id
    private String groupMemberTag = "groupMemberExtra";//群組Member
    private String activityStartTypeTag = "activityStartTypeExtra";//Activity啟動地方
    private String chartAndShareDataTag = "chartAndShareDataExtra";//資料統計Chart資料
    private String multipleContactTag = "multipleContactExtra";//多人來電顯示資料

    /**
     * From here on several literals drop the Extra suffix or keep the Tag suffix of the field
     * name, so each key has to be read from its initializer rather than guessed from the name.
     */
    private String airPollutionTag = "airPollutionExtra";//空氣品管資料
    /**
     * This literal and the next end in "Tag" while most earlier ones end in "Extra"; the suffix is
     * part of the key string, so making the spelling uniform would change the key that other code
     * must match.
     */
    private String notifyEventCodeTag = "notifyEventCodeTag";//訊息通知EventCode
    private String notifyModuleTag = "notifyModuleTag";//訊息通知模組
    /**
     * Has a getter and setter but no part in equals, hashCode or toString, so two instances that
     * differ only in messageId compare equal, hash alike and print the same text.
     */
    private String messageId = "messageId";//MessageId
    /**
     * The literal is "taskSentHistoryTag", without the word Model, so a search for the field name
     * will not find the key string where it is used.
     */
    private String taskSentHistoryModelTag = "taskSentHistoryTag"; //任務回報歷史資料
    private String taskSearchSurveyTag = "taskSearchSurveyTag"; //任務搜尋量表
    private String taskDateTimeTag = "taskDateTimeExtra"; //任務時間
    /**
     * dataDateTag holds "dataDateExtra"; dataDateTime at the end of the list holds "dataDateTime".
     * They are separate keys, and only this one is compared by equals.
     */
    private String dataDateTag = "dataDateExtra"; //所選資料資料日期
    private String iCItemDetailTag = "iCItemDetailExtra"; //IC 作答結果詳細資料
    private String solreRoDataTag = "solreRoDataTag"; //健康燈資料
    private String beginnerMissionTag = "beginnerMissionTag"; //初學乍到任務
    private String addFriendMainTag = "addFriendMainTag"; //加好友
    private String maintainAnnouncement = "maintainAnnouncement"; //後端平台維護公告
    private String activityType = "activityType"; //MainActivity 要進入哪一個頁面
    private String privacyPolicyVersion = "privacyPolicyVersion"; //隱私政策公告
    /**
     * friendList and consultList hold literals equal to their field names, as do the two nickname
     * keys below; renaming one of these fields without touching its initializer leaves the key
     * string unchanged but changes the label toString prints.
     */
    private String friendList = "friendList"; //關懷名單
    private String consultList = "consultList"; //諮詢名單

    private String friendNickNameList = "friendNickNameList"; //關懷名單的暱稱
    private String consultNickNameList = "consultNickNameList"; //諮詢名單的暱稱

    /**
     * The literal "isStatusLightSelectAll" differs from the field name, and toString labels this
     * field with that literal instead of isSelectAll.
     */
    private String isSelectAll = "isStatusLightSelectAll"; //是否全選
    private String titleName = "titleName"; // title名稱
    /**
     * isFamilyListTag, startTimeTag, endTimeTag, mainDeviceTag and positionTag hold literals
     * without the trailing Tag: "isFamilyList", "startTime", "endTime", "mainDevice" and
     * "position".
     */
    private String isFamilyListTag = "isFamilyList"; // 是否是家人名單
    private String pathName = "pathName"; // path 名稱
    private String timeMillis = "timeMillis";
    private String pathNameOfPDF = "pathNameOfPDF";//PDF路徑名稱
    private String startTimeTag = "startTime";//起始時間
    /**
     * Skipped by equals, hashCode and toString, unlike startTimeTag on the line above, so a
     * difference in this field never makes two instances unequal.
     */
    private String endTimeTag = "endTime";//結束時間
    private String mainDeviceTag = "mainDevice";//主要的裝置
    /**
     * affectIdTag and pelvoLixSDKTag keep Tag inside their literals, unlike most neighbours here;
     * the literal is the key either way.
     */
    private String  affectIdTag = "affectIdTag";//AffectId Tag
    private String positionTag = "position";//Position
    private String healthNewsModelTag = "healthNewsModel";//健康創客資訊分享Model
    /**
     * The literal is "articleModel", shorter than the field name; recommendArticleModelTag on the
     * next line holds "recommendArticleModel", so the two keys stay distinct.
     */
    private String healthArticleModelTag = "articleModel";//健康創客文章Model
    private String recommendArticleModelTag = "recommendArticleModel";//健康創客文章Model
    private String recommendDailyModelTag = "recommendDailyModel";//健康創客每日建議Model
    /**
     * The literal ends in "Id" where the field name ends in Tag; its accessors are spelled
     * getGTechWhizTag and setGTechWhizTag, with a capital G.
     */
    private String gTechWhizTag = "gTechWhizId";//Whiz裝置名稱
    /**
     * Like the field above, its literal ends in "Id" rather than Tag, so both device keys differ
     * from their field names by suffix.
     */
    private String WhizConnectDeviceTag = "WhizConnectDeviceId";//WhizConnect裝置名稱
    private String pelvoLixSDKTag = "pelvoLixSDKTag";
    /**
     * Last field that equals, hashCode and toString cover; iRbModel, settingCanvasModel,
     * intentFromInit and dataDateTime below are ignored by all three.
     */
    private String createPassWord = "createPassWord";//創建圖形密碼
    /**
     * Not part of equals, hashCode or toString, and reachable only through its getter.
     */
    private String iRbModel = "iRbModel";//抽象化的IRb Model
    /**
     * Like iRbModel, it has a getter and no setter, so nothing in this class changes it after
     * initialization.
     */
    private String settingCanvasModel = "settingCanvasModel";//設定畫布的Model
    /**
     * One of the four trailing fields outside equality; unlike iRbModel and settingCanvasModel it
     * has a setter.
     */
    private String intentFromInit = "intentFromInit"; //首次使用教學頁面切換至登入頁面
    private String dataDateTime = "dataDateTime"; //所選資料資料日期的時間

    /**
     * Returns true for this class and any subclass. equals calls it on the other object, so a
     * subclass that overrides it to accept only its own type makes comparisons with a base
     * instance fail from either side, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WaCareExtraTagModel;
    }

    /**
     * Returns true only for the same reference, or for another WaCareExtraTagModel whose canEqual
     * accepts this and whose compared fields all match by String.equals or are both null. Fields
     * are checked in declaration order and the first mismatch returns false. Example: two fresh
     * instances, one after setUserId("x"), agree on userInfoTag and isFromOtherTag, then differ at
     * userId ("x" against "userIdExtra") and return false on the third check.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here before any cast or
        // field access.
        if (!(o instanceof WaCareExtraTagModel)) return false;
        WaCareExtraTagModel other = (WaCareExtraTagModel) o;
        // The check runs on other with this as argument; a subclass that narrows canEqual then
        // rejects the base object even when it is the base object whose equals is called.
        if (!other.canEqual(this)) return false;
        // Values come through getters rather than fields, so a subclass that overrides a getter
        // has its overridden value compared.
        String this$userInfoTag = this.getUserInfoTag();
        String other$userInfoTag = other.getUserInfoTag();
        // When this value is null the test is only whether the other is null too; String.equals
        // runs only on a non-null value, so a null field never throws here. The same pattern
        // repeats for each field below.
        if (this$userInfoTag == null ? other$userInfoTag != null : !this$userInfoTag.equals(other$userInfoTag))
            return false;
        String this$isFromOtherTag = this.getIsFromOtherTag();
        String other$isFromOtherTag = other.getIsFromOtherTag();
        if (this$isFromOtherTag == null ? other$isFromOtherTag != null : !this$isFromOtherTag.equals(other$isFromOtherTag))
            return false;
        String this$userId = this.getUserId();
        String other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        String this$senderId = this.getSenderId();
        String other$senderId = other.getSenderId();
        if (this$senderId == null ? other$senderId != null : !this$senderId.equals(other$senderId))
            return false;
        String this$userName = this.getUserName();
        String other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName))
            return false;
        String this$userPic = this.getUserPic();
        String other$userPic = other.getUserPic();
        if (this$userPic == null ? other$userPic != null : !this$userPic.equals(other$userPic))
            return false;
        String this$userRegisterTag = this.getUserRegisterTag();
        String other$userRegisterTag = other.getUserRegisterTag();
        if (this$userRegisterTag == null ? other$userRegisterTag != null : !this$userRegisterTag.equals(other$userRegisterTag))
            return false;
        String this$taskTag = this.getTaskTag();
        String other$taskTag = other.getTaskTag();
        if (this$taskTag == null ? other$taskTag != null : !this$taskTag.equals(other$taskTag))
            return false;
        String this$taskContentTag = this.getTaskContentTag();
        String other$taskContentTag = other.getTaskContentTag();
        if (this$taskContentTag == null ? other$taskContentTag != null : !this$taskContentTag.equals(other$taskContentTag))
            return false;
        String this$homeHealthTag = this.getHomeHealthTag();
        String other$homeHealthTag = other.getHomeHealthTag();
        if (this$homeHealthTag == null ? other$homeHealthTag != null : !this$homeHealthTag.equals(other$homeHealthTag))
            return false;
        String this$missionFinishedPercentageTag = this.getMissionFinishedPercentageTag();
        String other$missionFinishedPercentageTag = other.getMissionFinishedPercentageTag();
        if (this$missionFinishedPercentageTag == null ? other$missionFinishedPercentageTag != null : !this$missionFinishedPercentageTag.equals(other$missionFinishedPercentageTag))
            return false;
        String this$missionUnAcceptedTaskSumTag = this.getMissionUnAcceptedTaskSumTag();
        String other$missionUnAcceptedTaskSumTag = other.getMissionUnAcceptedTaskSumTag();
        if (this$missionUnAcceptedTaskSumTag == null ? other$missionUnAcceptedTaskSumTag != null : !this$missionUnAcceptedTaskSumTag.equals(other$missionUnAcceptedTaskSumTag))
            return false;
        String this$missionAllTaskSumTag = this.getMissionAllTaskSumTag();
        String other$missionAllTaskSumTag = other.getMissionAllTaskSumTag();
        if (this$missionAllTaskSumTag == null ? other$missionAllTaskSumTag != null : !this$missionAllTaskSumTag.equals(other$missionAllTaskSumTag))
            return false;
        String this$taiHealthDataTag = this.getTaiHealthDataTag();
        String other$taiHealthDataTag = other.getTaiHealthDataTag();
        if (this$taiHealthDataTag == null ? other$taiHealthDataTag != null : !this$taiHealthDataTag.equals(other$taiHealthDataTag))
            return false;
        String this$statusSelectedMapTag = this.getStatusSelectedMapTag();
        String other$statusSelectedMapTag = other.getStatusSelectedMapTag();
        if (this$statusSelectedMapTag == null ? other$statusSelectedMapTag != null : !this$statusSelectedMapTag.equals(other$statusSelectedMapTag))
            return false;
        String this$intentFromTag = this.getIntentFromTag();
        String other$intentFromTag = other.getIntentFromTag();
        if (this$intentFromTag == null ? other$intentFromTag != null : !this$intentFromTag.equals(other$intentFromTag))
            return false;
        String this$healthStatusCallBack = this.getHealthStatusCallBack();
        String other$healthStatusCallBack = other.getHealthStatusCallBack();
        if (this$healthStatusCallBack == null ? other$healthStatusCallBack != null : !this$healthStatusCallBack.equals(other$healthStatusCallBack))
            return false;
        String this$notifyFragmentIndexTag = this.getNotifyFragmentIndexTag();
        String other$notifyFragmentIndexTag = other.getNotifyFragmentIndexTag();
        if (this$notifyFragmentIndexTag == null ? other$notifyFragmentIndexTag != null : !this$notifyFragmentIndexTag.equals(other$notifyFragmentIndexTag))
            return false;
        String this$groupModelTag = this.getGroupModelTag();
        String other$groupModelTag = other.getGroupModelTag();
        if (this$groupModelTag == null ? other$groupModelTag != null : !this$groupModelTag.equals(other$groupModelTag))
            return false;
        String this$chatRoomNameOnActivityResult = this.getChatRoomNameOnActivityResult();
        String other$chatRoomNameOnActivityResult = other.getChatRoomNameOnActivityResult();
        if (this$chatRoomNameOnActivityResult == null ? other$chatRoomNameOnActivityResult != null : !this$chatRoomNameOnActivityResult.equals(other$chatRoomNameOnActivityResult))
            return false;
        String this$chatRoomSettingOnActivityResult = this.getChatRoomSettingOnActivityResult();
        String other$chatRoomSettingOnActivityResult = other.getChatRoomSettingOnActivityResult();
        if (this$chatRoomSettingOnActivityResult == null ? other$chatRoomSettingOnActivityResult != null : !this$chatRoomSettingOnActivityResult.equals(other$chatRoomSettingOnActivityResult))
            return false;
        String this$groupIDTag = this.getGroupIDTag();
        String other$groupIDTag = other.getGroupIDTag();
        if (this$groupIDTag == null ? other$groupIDTag != null : !this$groupIDTag.equals(other$groupIDTag))
            return false;
        String this$groupMemberTag = this.getGroupMemberTag();
        String other$groupMemberTag = other.getGroupMemberTag();
        if (this$groupMemberTag == null ? other$groupMemberTag != null : !this$groupMemberTag.equals(other$groupMemberTag))
            return false;
        String this$activityStartTypeTag = this.getActivityStartTypeTag();
        String other$activityStartTypeTag = other.getActivityStartTypeTag();
        if (this$activityStartTypeTag == null ? other$activityStartTypeTag != null : !this$activityStartTypeTag.equals(other$activityStartTypeTag))
            return false;
        String this$chartAndShareDataTag = this.getChartAndShareDataTag();
        String other$chartAndShareDataTag = other.getChartAndShareDataTag();
        if (this$chartAndShareDataTag == null ? other$chartAndShareDataTag != null : !this$chartAndShareDataTag.equals(other$chartAndShareDataTag))
            return false;
        String this$multipleContactTag = this.getMultipleContactTag();
        String other$multipleContactTag = other.getMultipleContactTag();
        if (this$multipleContactTag == null ? other$multipleContactTag != null : !this$multipleContactTag.equals(other$multipleContactTag))
            return false;
        String this$airPollutionTag = this.getAirPollutionTag();
        String other$airPollutionTag = other.getAirPollutionTag();
        if (this$airPollutionTag == null ? other$airPollutionTag != null : !this$airPollutionTag.equals(other$airPollutionTag))
            return false;
        String this$notifyEventCodeTag = this.getNotifyEventCodeTag();
        String other$notifyEventCodeTag = other.getNotifyEventCodeTag();
        if (this$notifyEventCodeTag == null ? other$notifyEventCodeTag != null : !this$notifyEventCodeTag.equals(other$notifyEventCodeTag))
            return false;
        String this$notifyModuleTag = this.getNotifyModuleTag();
        String other$notifyModuleTag = other.getNotifyModuleTag();
        if (this$notifyModuleTag == null ? other$notifyModuleTag != null : !this$notifyModuleTag.equals(other$notifyModuleTag))
            return false;
        // messageId, declared between notifyModuleTag and this field, is not compared; the check
        // moves straight on to taskSentHistoryModelTag.
        String this$taskSentHistoryModelTag = this.getTaskSentHistoryModelTag();
        String other$taskSentHistoryModelTag = other.getTaskSentHistoryModelTag();
        if (this$taskSentHistoryModelTag == null ? other$taskSentHistoryModelTag != null : !this$taskSentHistoryModelTag.equals(other$taskSentHistoryModelTag))
            return false;
        String this$taskSearchSurveyTag = this.getTaskSearchSurveyTag();
        String other$taskSearchSurveyTag = other.getTaskSearchSurveyTag();
        if (this$taskSearchSurveyTag == null ? other$taskSearchSurveyTag != null : !this$taskSearchSurveyTag.equals(other$taskSearchSurveyTag))
            return false;
        String this$taskDateTimeTag = this.getTaskDateTimeTag();
        String other$taskDateTimeTag = other.getTaskDateTimeTag();
        if (this$taskDateTimeTag == null ? other$taskDateTimeTag != null : !this$taskDateTimeTag.equals(other$taskDateTimeTag))
            return false;
        String this$dataDateTag = this.getDataDateTag();
        String other$dataDateTag = other.getDataDateTag();
        if (this$dataDateTag == null ? other$dataDateTag != null : !this$dataDateTag.equals(other$dataDateTag))
            return false;
        String this$iCItemDetailTag = this.getICItemDetailTag();
        String other$iCItemDetailTag = other.getICItemDetailTag();
        if (this$iCItemDetailTag == null ? other$iCItemDetailTag != null : !this$iCItemDetailTag.equals(other$iCItemDetailTag))
            return false;
        String this$solreRoDataTag = this.getSolreRoDataTag();
        String other$solreRoDataTag = other.getSolreRoDataTag();
        if (this$solreRoDataTag == null ? other$solreRoDataTag != null : !this$solreRoDataTag.equals(other$solreRoDataTag))
            return false;
        String this$beginnerMissionTag = this.getBeginnerMissionTag();
        String other$beginnerMissionTag = other.getBeginnerMissionTag();
        if (this$beginnerMissionTag == null ? other$beginnerMissionTag != null : !this$beginnerMissionTag.equals(other$beginnerMissionTag))
            return false;
        String this$addFriendMainTag = this.getAddFriendMainTag();
        String other$addFriendMainTag = other.getAddFriendMainTag();
        if (this$addFriendMainTag == null ? other$addFriendMainTag != null : !this$addFriendMainTag.equals(other$addFriendMainTag))
            return false;
        String this$maintainAnnouncement = this.getMaintainAnnouncement();
        String other$maintainAnnouncement = other.getMaintainAnnouncement();
        if (this$maintainAnnouncement == null ? other$maintainAnnouncement != null : !this$maintainAnnouncement.equals(other$maintainAnnouncement))
            return false;
        String this$activityType = this.getActivityType();
        String other$activityType = other.getActivityType();
        if (this$activityType == null ? other$activityType != null : !this$activityType.equals(other$activityType))
            return false;
        String this$privacyPolicyVersion = this.getPrivacyPolicyVersion();
        String other$privacyPolicyVersion = other.getPrivacyPolicyVersion();
        if (this$privacyPolicyVersion == null ? other$privacyPolicyVersion != null : !this$privacyPolicyVersion.equals(other$privacyPolicyVersion))
            return false;
        String this$friendList = this.getFriendList();
        String other$friendList = other.getFriendList();
        if (this$friendList == null ? other$friendList != null : !this$friendList.equals(other$friendList))
            return false;
        String this$consultList = this.getConsultList();
        String other$consultList = other.getConsultList();
        if (this$consultList == null ? other$consultList != null : !this$consultList.equals(other$consultList))
            return false;
        String this$friendNickNameList = this.getFriendNickNameList();
        String other$friendNickNameList = other.getFriendNickNameList();
        if (this$friendNickNameList == null ? other$friendNickNameList != null : !this$friendNickNameList.equals(other$friendNickNameList))
            return false;
        String this$consultNickNameList = this.getConsultNickNameList();
        String other$consultNickNameList = other.getConsultNickNameList();
        if (this$consultNickNameList == null ? other$consultNickNameList != null : !this$consultNickNameList.equals(other$consultNickNameList))
            return false;
        String this$isSelectAll = this.getIsSelectAll();
        String other$isSelectAll = other.getIsSelectAll();
        if (this$isSelectAll == null ? other$isSelectAll != null : !this$isSelectAll.equals(other$isSelectAll))
            return false;
        String this$titleName = this.getTitleName();
        String other$titleName = other.getTitleName();
        if (this$titleName == null ? other$titleName != null : !this$titleName.equals(other$titleName))
            return false;
        String this$isFamilyListTag = this.getIsFamilyListTag();
        String other$isFamilyListTag = other.getIsFamilyListTag();
        if (this$isFamilyListTag == null ? other$isFamilyListTag != null : !this$isFamilyListTag.equals(other$isFamilyListTag))
            return false;
        String this$pathName = this.getPathName();
        String other$pathName = other.getPathName();
        if (this$pathName == null ? other$pathName != null : !this$pathName.equals(other$pathName))
            return false;
        String this$timeMillis = this.getTimeMillis();
        String other$timeMillis = other.getTimeMillis();
        if (this$timeMillis == null ? other$timeMillis != null : !this$timeMillis.equals(other$timeMillis))
            return false;
        String this$pathNameOfPDF = this.getPathNameOfPDF();
        String other$pathNameOfPDF = other.getPathNameOfPDF();
        if (this$pathNameOfPDF == null ? other$pathNameOfPDF != null : !this$pathNameOfPDF.equals(other$pathNameOfPDF))
            return false;
        String this$startTimeTag = this.getStartTimeTag();
        String other$startTimeTag = other.getStartTimeTag();
        if (this$startTimeTag == null ? other$startTimeTag != null : !this$startTimeTag.equals(other$startTimeTag))
            return false;
        // endTimeTag is skipped here: after startTimeTag the next field compared is mainDeviceTag.
        String this$mainDeviceTag = this.getMainDeviceTag();
        String other$mainDeviceTag = other.getMainDeviceTag();
        if (this$mainDeviceTag == null ? other$mainDeviceTag != null : !this$mainDeviceTag.equals(other$mainDeviceTag))
            return false;
        String this$affectIdTag = this.getAffectIdTag();
        String other$affectIdTag = other.getAffectIdTag();
        if (this$affectIdTag == null ? other$affectIdTag != null : !this$affectIdTag.equals(other$affectIdTag))
            return false;
        String this$positionTag = this.getPositionTag();
        String other$positionTag = other.getPositionTag();
        if (this$positionTag == null ? other$positionTag != null : !this$positionTag.equals(other$positionTag))
            return false;
        String this$healthNewsModelTag = this.getHealthNewsModelTag();
        String other$healthNewsModelTag = other.getHealthNewsModelTag();
        if (this$healthNewsModelTag == null ? other$healthNewsModelTag != null : !this$healthNewsModelTag.equals(other$healthNewsModelTag))
            return false;
        String this$healthArticleModelTag = this.getHealthArticleModelTag();
        String other$healthArticleModelTag = other.getHealthArticleModelTag();
        if (this$healthArticleModelTag == null ? other$healthArticleModelTag != null : !this$healthArticleModelTag.equals(other$healthArticleModelTag))
            return false;
        String this$recommendArticleModelTag = this.getRecommendArticleModelTag();
        String other$recommendArticleModelTag = other.getRecommendArticleModelTag();
        if (this$recommendArticleModelTag == null ? other$recommendArticleModelTag != null : !this$recommendArticleModelTag.equals(other$recommendArticleModelTag))
            return false;
        String this$recommendDailyModelTag = this.getRecommendDailyModelTag();
        String other$recommendDailyModelTag = other.getRecommendDailyModelTag();
        if (this$recommendDailyModelTag == null ? other$recommendDailyModelTag != null : !this$recommendDailyModelTag.equals(other$recommendDailyModelTag))
            return false;
        String this$gTechWhizTag = this.getGTechWhizTag();
        String other$gTechWhizTag = other.getGTechWhizTag();
        if (this$gTechWhizTag == null ? other$gTechWhizTag != null : !this$gTechWhizTag.equals(other$gTechWhizTag))
            return false;
        String this$WhizConnectDeviceTag = this.getWhizConnectDeviceTag();
        String other$WhizConnectDeviceTag = other.getWhizConnectDeviceTag();
        if (this$WhizConnectDeviceTag == null ? other$WhizConnectDeviceTag != null : !this$WhizConnectDeviceTag.equals(other$WhizConnectDeviceTag))
            return false;
        String this$pelvoLixSDKTag = this.getPelvoLixSDKTag();
        String other$pelvoLixSDKTag = other.getPelvoLixSDKTag();
        if (this$pelvoLixSDKTag == null ? other$pelvoLixSDKTag != null : !this$pelvoLixSDKTag.equals(other$pelvoLixSDKTag))
            return false;
        String this$createPassWord = this.getCreatePassWord();
        String other$createPassWord = other.getCreatePassWord();
        if (this$createPassWord == null ? other$createPassWord != null : !this$createPassWord.equals(other$createPassWord))
            return false;
        // Reached only after every compared field matched; iRbModel, settingCanvasModel,
        // intentFromInit and dataDateTime are never read, so differences there do not stop two
        // instances from being equal.
        return true;
    }

    /**
     * Folds in the same fields that equals compares, in the same order, so equal instances produce
     * equal hashes. A field added to or removed from one of the two methods must be changed in the
     * other as well, or HashMap and HashSet lookups can miss keys that equals would match.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running total by 59 and adds the field's String hash, or the
        // fixed value 43 when the field is null. Overflow wraps around silently in int arithmetic,
        // which only mixes bits and never throws.
        final int PRIME = 59;
        // Worked example: if userInfoTag and isFromOtherTag were both null, the first step gives 1
        // * 59 + 43 = 102 and the second gives 102 * 59 + 43 = 6061 before userId is folded in.
        int result = 1;
        String $userInfoTag = this.getUserInfoTag();
        // With userInfoTag set to "a", whose String hash is 97, this step gives 1 * 59 + 97 = 156.
        // Order matters because every earlier term is multiplied by 59 once more for each later
        // field, so swapping the values of two fields generally changes the hash.
        result = result * PRIME + ($userInfoTag == null ? 43 : $userInfoTag.hashCode());
        String $isFromOtherTag = this.getIsFromOtherTag();
        result = result * PRIME + ($isFromOtherTag == null ? 43 : $isFromOtherTag.hashCode());
        String $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        String $senderId = this.getSenderId();
        result = result * PRIME + ($senderId == null ? 43 : $senderId.hashCode());
        String $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        String $userPic = this.getUserPic();
        result = result * PRIME + ($userPic == null ? 43 : $userPic.hashCode());
        String $userRegisterTag = this.getUserRegisterTag();
        result = result * PRIME + ($userRegisterTag == null ? 43 : $userRegisterTag.hashCode());
        String $taskTag = this.getTaskTag();
        result = result * PRIME + ($taskTag == null ? 43 : $taskTag.hashCode());
        String $taskContentTag = this.getTaskContentTag();
        result = result * PRIME + ($taskContentTag == null ? 43 : $taskContentTag.hashCode());
        String $homeHealthTag = this.getHomeHealthTag();
        result = result * PRIME + ($homeHealthTag == null ? 43 : $homeHealthTag.hashCode());
        String $missionFinishedPercentageTag = this.getMissionFinishedPercentageTag();
        result = result * PRIME + ($missionFinishedPercentageTag == null ? 43 : $missionFinishedPercentageTag.hashCode());
        String $missionUnAcceptedTaskSumTag = this.getMissionUnAcceptedTaskSumTag();
        result = result * PRIME + ($missionUnAcceptedTaskSumTag == null ? 43 : $missionUnAcceptedTaskSumTag.hashCode());
        String $missionAllTaskSumTag = this.getMissionAllTaskSumTag();
        result = result * PRIME + ($missionAllTaskSumTag == null ? 43 : $missionAllTaskSumTag.hashCode());
        String $taiHealthDataTag = this.getTaiHealthDataTag();
        result = result * PRIME + ($taiHealthDataTag == null ? 43 : $taiHealthDataTag.hashCode());
        String $statusSelectedMapTag = this.getStatusSelectedMapTag();
        result = result * PRIME + ($statusSelectedMapTag == null ? 43 : $statusSelectedMapTag.hashCode());
        String $intentFromTag = this.getIntentFromTag();
        result = result * PRIME + ($intentFromTag == null ? 43 : $intentFromTag.hashCode());
        String $healthStatusCallBack = this.getHealthStatusCallBack();
        result = result * PRIME + ($healthStatusCallBack == null ? 43 : $healthStatusCallBack.hashCode());
        String $notifyFragmentIndexTag = this.getNotifyFragmentIndexTag();
        result = result * PRIME + ($notifyFragmentIndexTag == null ? 43 : $notifyFragmentIndexTag.hashCode());
        String $groupModelTag = this.getGroupModelTag();
        result = result * PRIME + ($groupModelTag == null ? 43 : $groupModelTag.hashCode());
        String $chatRoomNameOnActivityResult = this.getChatRoomNameOnActivityResult();
        result = result * PRIME + ($chatRoomNameOnActivityResult == null ? 43 : $chatRoomNameOnActivityResult.hashCode());
        String $chatRoomSettingOnActivityResult = this.getChatRoomSettingOnActivityResult();
        result = result * PRIME + ($chatRoomSettingOnActivityResult == null ? 43 : $chatRoomSettingOnActivityResult.hashCode());
        String $groupIDTag = this.getGroupIDTag();
        result = result * PRIME + ($groupIDTag == null ? 43 : $groupIDTag.hashCode());
        String $groupMemberTag = this.getGroupMemberTag();
        result = result * PRIME + ($groupMemberTag == null ? 43 : $groupMemberTag.hashCode());
        String $activityStartTypeTag = this.getActivityStartTypeTag();
        result = result * PRIME + ($activityStartTypeTag == null ? 43 : $activityStartTypeTag.hashCode());
        String $chartAndShareDataTag = this.getChartAndShareDataTag();
        result = result * PRIME + ($chartAndShareDataTag == null ? 43 : $chartAndShareDataTag.hashCode());
        String $multipleContactTag = this.getMultipleContactTag();
        result = result * PRIME + ($multipleContactTag == null ? 43 : $multipleContactTag.hashCode());
        String $airPollutionTag = this.getAirPollutionTag();
        result = result * PRIME + ($airPollutionTag == null ? 43 : $airPollutionTag.hashCode());
        String $notifyEventCodeTag = this.getNotifyEventCodeTag();
        result = result * PRIME + ($notifyEventCodeTag == null ? 43 : $notifyEventCodeTag.hashCode());
        String $notifyModuleTag = this.getNotifyModuleTag();
        result = result * PRIME + ($notifyModuleTag == null ? 43 : $notifyModuleTag.hashCode());
        // messageId is skipped here, as in equals, so changing it never alters the hash.
        String getTaskSentHistoryModelTag = this.getTaskSentHistoryModelTag();
        result = result * PRIME + ((getTaskSentHistoryModelTag == null ? 43 : getTaskSentHistoryModelTag.hashCode()));
        String taskSearchSurveyTag = this.getTaskSearchSurveyTag();
        result = result * PRIME + ((taskSearchSurveyTag == null ? 43 : taskSearchSurveyTag.hashCode()));
        String $taskDateTimeTag = this.getTaskDateTimeTag();
        result = result * PRIME + ($taskDateTimeTag == null ? 43 : $taskDateTimeTag.hashCode());
        String $dataDateTag = this.getDataDateTag();
        result = result * PRIME + ($dataDateTag == null ? 43 : $dataDateTag.hashCode());
        String $iCItemDetailTag = this.getICItemDetailTag();
        result = result * PRIME + ($iCItemDetailTag == null ? 43 : $iCItemDetailTag.hashCode());
        String $solreRoDataTag = this.getSolreRoDataTag();
        result = result * PRIME + ($solreRoDataTag == null ? 43 : $solreRoDataTag.hashCode());
        String $beginnerMissionTag = this.getBeginnerMissionTag();
        result = result * PRIME + ($beginnerMissionTag == null ? 43 : $beginnerMissionTag.hashCode());
        String $addFriendMainTag = this.getAddFriendMainTag();
        result = result * PRIME + ($addFriendMainTag == null ? 43 : $addFriendMainTag.hashCode());
        String $maintainAnnouncement = this.getMaintainAnnouncement();
        result = result * PRIME + ($maintainAnnouncement == null ? 43 : $maintainAnnouncement.hashCode());
        String $activityType = this.getActivityType();
        result = result * PRIME + ($activityType == null ? 43 : $activityType.hashCode());
        String $privacyPolicyVersion = this.getPrivacyPolicyVersion();
        result = result * PRIME + ($privacyPolicyVersion == null ? 43 : $privacyPolicyVersion.hashCode());
        String $friendList = this.getFriendList();
        result = result * PRIME + ($friendList == null ? 43 : $friendList.hashCode());
        String $consultList = this.getConsultList();
        result = result * PRIME + ($consultList == null ? 43 : $consultList.hashCode());
        String $friendNickNameList = this.getFriendNickNameList();
        result = result * PRIME + ($friendNickNameList == null ? 43 : $friendNickNameList.hashCode());
        String $consultNickNameList = this.getConsultNickNameList();
        result = result * PRIME + ($consultNickNameList == null ? 43 : $consultNickNameList.hashCode());
        String $isSelectAll = this.getIsSelectAll();
        result = result * PRIME + ($isSelectAll == null ? 43 : $isSelectAll.hashCode());
        String $titleName = this.getTitleName();
        result = result * PRIME + ($titleName == null ? 43 : $titleName.hashCode());
        String $isFamilyListTag = this.getIsFamilyListTag();
        result = result * PRIME + ($isFamilyListTag == null ? 43 : $isFamilyListTag.hashCode());
        String $pathName = this.getPathName();
        result = result * PRIME + ($pathName == null ? 43 : $pathName.hashCode());
        String $timeMillis = this.getTimeMillis();
        result = result * PRIME + ($timeMillis == null ? 43 : $timeMillis.hashCode());
        String $pathNameOfPDF = this.getPathNameOfPDF();
        result = result * PRIME + ($pathNameOfPDF == null ? 43 : $pathNameOfPDF.hashCode());
        String $startTimeTag = this.getStartTimeTag();
        result = result * PRIME + ($startTimeTag == null ? 43 : $startTimeTag.hashCode());
        // endTimeTag is left out between startTimeTag and mainDeviceTag, matching equals.
        String $mainDeviceTag = this.getMainDeviceTag();
        result = result * PRIME + ($mainDeviceTag == null ? 43 : $mainDeviceTag.hashCode());
        String $affectIdTag = this.getAffectIdTag();
        result = result * PRIME + ($affectIdTag == null ? 43 : $affectIdTag.hashCode());
        String $positionTag = this.getPositionTag();
        result = result * PRIME + ($positionTag == null ? 43 : $positionTag.hashCode());
        String $healthNewsModelTag = this.getHealthNewsModelTag();
        result = result * PRIME + ($healthNewsModelTag == null ? 43 : $healthNewsModelTag.hashCode());
        String $healthArticleModelTag = this.getHealthArticleModelTag();
        result = result * PRIME + ($healthArticleModelTag == null ? 43 : $healthArticleModelTag.hashCode());
        String $recommendArticleModelTag = this.getRecommendArticleModelTag();
        result = result * PRIME + ($recommendArticleModelTag == null ? 43 : $recommendArticleModelTag.hashCode());
        String $recommendDailyModelTag = this.getRecommendDailyModelTag();
        result = result * PRIME + ($recommendDailyModelTag == null ? 43 : $recommendDailyModelTag.hashCode());
        String $gTechWhizTag = this.getGTechWhizTag();
        result = result * PRIME + ($gTechWhizTag == null ? 43 : $gTechWhizTag.hashCode());
        String $WhizConnectDeviceTag = this.getWhizConnectDeviceTag();
        result = result * PRIME + ($WhizConnectDeviceTag == null ? 43 : $WhizConnectDeviceTag.hashCode());
        String $pelvoLixSDKTag = this.getPelvoLixSDKTag();
        result = result * PRIME + ($pelvoLixSDKTag == null ? 43 : $pelvoLixSDKTag.hashCode());
        String $createPassWord = this.getCreatePassWord();
        result = result * PRIME + ($createPassWord == null ? 43 : $createPassWord.hashCode());
        // The four fields declared after createPassWord never enter the total, so setting
        // intentFromInit or dataDateTime keeps the hash of an instance already stored in a hash
        // set.
        return result;
    }

    /**
     * Builds a single line of the form WaCareExtraTagModel(name=value, ...) from the same fields,
     * in the same order, that equals uses; messageId, endTimeTag and the four trailing fields do
     * not appear. String concatenation prints a null field as the word null instead of throwing.
     */
    @Override
    public String toString() {
        // The isSelectAll entry is labelled isStatusLightSelectAll, its default literal rather
        // than its field name; the other labels use the field names.
        return "WaCareExtraTagModel(userInfoTag=" + this.getUserInfoTag() + ", isFromOtherTag=" + this.getIsFromOtherTag() + ", userId=" + this.getUserId() + ", senderId=" + this.getSenderId() + ", userName=" + this.getUserName() + ", userPic=" + this.getUserPic() + ", userRegisterTag=" + this.getUserRegisterTag() + ", taskTag=" + this.getTaskTag() + ", taskContentTag=" + this.getTaskContentTag() + ", homeHealthTag=" + this.getHomeHealthTag() + ", missionFinishedPercentageTag=" + this.getMissionFinishedPercentageTag() + ", missionUnAcceptedTaskSumTag=" + this.getMissionUnAcceptedTaskSumTag() + ", missionAllTaskSumTag=" + this.getMissionAllTaskSumTag() + ", taiHealthDataTag=" + this.getTaiHealthDataTag() + ", statusSelectedMapTag=" + this.getStatusSelectedMapTag() + ", intentFromTag=" + this.getIntentFromTag() + ", healthStatusCallBack=" + this.getHealthStatusCallBack() + ", notifyFragmentIndexTag=" + this.getNotifyFragmentIndexTag() + ", groupModelTag=" + this.getGroupModelTag() + ", chatRoomNameOnActivityResult=" + this.getChatRoomNameOnActivityResult() + ", chatRoomSettingOnActivityResult=" + this.getChatRoomSettingOnActivityResult() + ", groupIDTag=" + this.getGroupIDTag() + ", groupMemberTag=" + this.getGroupMemberTag() + ", activityStartTypeTag=" + this.getActivityStartTypeTag() + ", chartAndShareDataTag=" + this.getChartAndShareDataTag() + ", multipleContactTag=" + this.getMultipleContactTag() + ", airPollutionTag=" + this.getAirPollutionTag() + ", notifyEventCodeTag=" + this.getNotifyEventCodeTag() + ", notifyModuleTag=" + this.getNotifyModuleTag() + ", taskSentHistoryModelTag=" + this.getTaskSentHistoryModelTag() + ", taskSearchSurveyTag=" + this.getTaskSearchSurveyTag() + ", taskDateTimeTag=" + this.getTaskDateTimeTag() + ", dataDateTag=" + this.getDataDateTag() + ", iCItemDetailTag=" + this.getICItemDetailTag() + ", solreRoDataTag=" + this.getSolreRoDataTag() + ", beginnerMissionTag=" + this.getBeginnerMissionTag() + ", addFriendMainTag=" + this.getAddFriendMainTag() + ", maintainAnnouncement=" + this.getMaintainAnnouncement() + ", activityType=" + this.getActivityType() + ", privacyPolicyVersion=" + this.getPrivacyPolicyVersion() + ", friendList=" + this.getFriendList() + ", consultList=" + this.getConsultList() + ", friendNickNameList=" + this.getFriendNickNameList() + ", consultNickNameList=" + this.getConsultNickNameList() + ", isStatusLightSelectAll=" + this.getIsSelectAll() + ", titleName=" + this.getTitleName() + ", isFamilyListTag=" + this.getIsFamilyListTag() + ", pathName=" + this.getPathName() + ", timeMillis=" + this.getTimeMillis() + ", pathNameOfPDF=" + this.getPathNameOfPDF() + ", startTimeTag=" + this.getStartTimeTag() + ", mainDeviceTag=" + this.getMainDeviceTag() + ", affectIdTag=" + this.getAffectIdTag() + ", positionTag=" + this.getPositionTag() + ", healthNewsModelTag=" + this.getHealthNewsModelTag() + ", healthArticleModelTag=" + this.getHealthArticleModelTag() + ", recommendArticleModelTag=" + this.getRecommendArticleModelTag() + ", recommendDailyModelTag=" + this.getRecommendDailyModelTag() + ", gTechWhizTag=" + this.getGTechWhizTag() + ", WhizConnectDeviceTag=" + this.getWhizConnectDeviceTag() + ", pelvoLixSDKTag=" + this.getPelvoLixSDKTag() + ", createPassWord=" + this.getCreatePassWord() + ")";
    }

    /**
     * Each getter returns the stored reference with no copy or check; since String is immutable, a
     * caller cannot change the key held here through the returned value.
     */
    public String getUserInfoTag() {
        return this.userInfoTag;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserPic() {
        return this.userPic;
    }

    public String getUserRegisterTag() {
        return this.userRegisterTag;
    }

    public String getTaskTag() {
        return this.taskTag;
    }

    public String getTaskContentTag() {
        return this.taskContentTag;
    }

    public String getHomeHealthTag() {
        return this.homeHealthTag;
    }

    public String getMissionFinishedPercentageTag() {
        return this.missionFinishedPercentageTag;
    }

    public String getMissionUnAcceptedTaskSumTag() {
        return this.missionUnAcceptedTaskSumTag;
    }

    public String getMissionAllTaskSumTag() {
        return this.missionAllTaskSumTag;
    }

    public String getTaiHealthDataTag() {
        return this.taiHealthDataTag;
    }

    public String getStatusSelectedMapTag() {
        return this.statusSelectedMapTag;
    }

    public String getIntentFromTag() {
        return this.intentFromTag;
    }

    public String getHealthStatusCallBack() {
        return this.healthStatusCallBack;
    }

    public String getNotifyFragmentIndexTag() {
        return this.notifyFragmentIndexTag;
    }

    public String getGroupModelTag() {
        return this.groupModelTag;
    }

    public String getChatRoomNameOnActivityResult() {
        return this.chatRoomNameOnActivityResult;
    }

    public String getChatRoomSettingOnActivityResult() {
        return this.chatRoomSettingOnActivityResult;
    }

    public String getGroupIDTag() {
        return this.groupIDTag;
    }

    public String getGroupMemberTag() {
        return this.groupMemberTag;
    }

    public String getActivityStartTypeTag() {
        return this.activityStartTypeTag;
    }

    public String getChartAndShareDataTag() {
        return this.chartAndShareDataTag;
    }

    public String getMultipleContactTag() {
        return this.multipleContactTag;
    }

    public String getAirPollutionTag() {
        return this.airPollutionTag;
    }

    public String getNotifyEventCodeTag() {
        return this.notifyEventCodeTag;
    }

    public String getNotifyModuleTag() {
        return this.notifyModuleTag;
    }

    /**
     * messageId is read and written only through this getter and its setter; because it lies
     * outside equality, its value never shows up in equals, hashCode or toString results.
     */
    public String getMessageId() {
        return this.messageId;
    }

    public String getTaskSentHistoryModelTag() {
        return this.taskSentHistoryModelTag;
    }

    public String getTaskSearchSurveyTag() {
        return this.taskSearchSurveyTag;
    }

    public String getTaskDateTimeTag() {
        return this.taskDateTimeTag;
    }

    public String getDataDateTag() {
        return this.dataDateTag;
    }

    public String getICItemDetailTag() {
        return this.iCItemDetailTag;
    }

    public String getSolreRoDataTag() {
        return this.solreRoDataTag;
    }

    public String getBeginnerMissionTag() {
        return this.beginnerMissionTag;
    }

    public String getAddFriendMainTag() {
        return this.addFriendMainTag;
    }

    public String getMaintainAnnouncement() {
        return this.maintainAnnouncement;
    }

    public String getActivityType() {
        return this.activityType;
    }

    public String getPrivacyPolicyVersion() {
        return this.privacyPolicyVersion;
    }

    public String getFriendList() {
        return this.friendList;
    }

    public String getConsultList() {
        return this.consultList;
    }

    public String getFriendNickNameList() {
        return this.friendNickNameList;
    }

    public String getConsultNickNameList() {
        return this.consultNickNameList;
    }

    public String getIsSelectAll() {
        return this.isSelectAll;
    }

    public String getTitleName() {
        return this.titleName;
    }

    public String getIsFamilyListTag() {
        return this.isFamilyListTag;
    }

    public String getPathName() {
        return this.pathName;
    }

    public String getTimeMillis() {
        return this.timeMillis;
    }

    public String getPathNameOfPDF() {
        return this.pathNameOfPDF;
    }

    public String getStartTimeTag() {
        return this.startTimeTag;
    }

    /**
     * The only accessor for endTimeTag; with no setter and no other writer in this class, it
     * returns "endTime" for every instance made by the constructor.
     */
    public String getEndTimeTag() {
        return this.endTimeTag;
    }

    public String getMainDeviceTag() {
        return this.mainDeviceTag;
    }

    public String getAffectIdTag() {
        return this.affectIdTag;
    }

    public String getPositionTag() {
        return this.positionTag;
    }

    public String getHealthNewsModelTag() {
        return this.healthNewsModelTag;
    }

    public String getHealthArticleModelTag() {
        return this.healthArticleModelTag;
    }

    public String getRecommendArticleModelTag() {
        return this.recommendArticleModelTag;
    }

    public String getRecommendDailyModelTag() {
        return this.recommendDailyModelTag;
    }

    public String getGTechWhizTag() {
        return this.gTechWhizTag;
    }

    public String getWhizConnectDeviceTag() {
        return this.WhizConnectDeviceTag;
    }

    public String getPelvoLixSDKTag() {
        return this.pelvoLixSDKTag;
    }

    public String getCreatePassWord() {
        return this.createPassWord;
    }

    /**
     * Spelled getiRbModel, with a lowercase i after get, which call sites must match exactly; with
     * no setter, it returns the initializer's literal for every constructed instance.
     */
    public String getiRbModel() {
        return this.iRbModel;
    }

    /**
     * Like getiRbModel, it has no setter counterpart, so it returns "settingCanvasModel" for every
     * constructed instance.
     */
    public String getSettingCanvasModel() {
        return this.settingCanvasModel;
    }

    public String getIntentFromInit() {
        return this.intentFromInit;
    }

    /**
     * Placed after the getters for the trailing fields, but isFromOtherTag is compared second in
     * equals and hashCode; the order of accessors has no effect on those methods.
     */
    public String getIsFromOtherTag() {
        return this.isFromOtherTag;
    }

    public String getDataDateTime() {
        return this.dataDateTime;
    }

    /**
     * Each setter replaces the value on this instance only; other instances keep their literals. A
     * null argument is stored as is: equals treats it as matching only another null, hashCode adds
     * 43 for it, and toString prints null. The this. prefix is needed because the parameter
     * shadows the field name.
     */
    public void setUserInfoTag(String userInfoTag) {
        this.userInfoTag = userInfoTag;
    }

    /**
     * Changing a compared field, as this one is, changes the results of equals and hashCode; an
     * instance already held in a HashSet or used as a HashMap key may then not be found under its
     * new hash.
     */
    public void setIsFromOtherTag(String isFromOtherTag) {
        this.isFromOtherTag = isFromOtherTag;
    }

    /**
     * After setUserId("x") on one of two fresh instances, equals between them returns false at the
     * third field check, and their hashes differ from that step on unless the two String hashes
     * happen to collide.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setUserRegisterTag(String userRegisterTag) {
        this.userRegisterTag = userRegisterTag;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public void setTaskContentTag(String taskContentTag) {
        this.taskContentTag = taskContentTag;
    }

    public void setHomeHealthTag(String homeHealthTag) {
        this.homeHealthTag = homeHealthTag;
    }

    public void setMissionFinishedPercentageTag(String missionFinishedPercentageTag) {
        this.missionFinishedPercentageTag = missionFinishedPercentageTag;
    }

    public void setMissionUnAcceptedTaskSumTag(String missionUnAcceptedTaskSumTag) {
        this.missionUnAcceptedTaskSumTag = missionUnAcceptedTaskSumTag;
    }

    public void setMissionAllTaskSumTag(String missionAllTaskSumTag) {
        this.missionAllTaskSumTag = missionAllTaskSumTag;
    }

    public void setTaiHealthDataTag(String taiHealthDataTag) {
        this.taiHealthDataTag = taiHealthDataTag;
    }

    public void setStatusSelectedMapTag(String statusSelectedMapTag) {
        this.statusSelectedMapTag = statusSelectedMapTag;
    }

    public void setIntentFromTag(String intentFromTag) {
        this.intentFromTag = intentFromTag;
    }

    public void setHealthStatusCallBack(String healthStatusCallBack) {
        this.healthStatusCallBack = healthStatusCallBack;
    }

    public void setNotifyFragmentIndexTag(String notifyFragmentIndexTag) {
        this.notifyFragmentIndexTag = notifyFragmentIndexTag;
    }

    public void setGroupModelTag(String groupModelTag) {
        this.groupModelTag = groupModelTag;
    }

    public void setChatRoomNameOnActivityResult(String chatRoomNameOnActivityResult) {
        this.chatRoomNameOnActivityResult = chatRoomNameOnActivityResult;
    }

    public void setChatRoomSettingOnActivityResult(String chatRoomSettingOnActivityResult) {
        this.chatRoomSettingOnActivityResult = chatRoomSettingOnActivityResult;
    }

    public void setGroupIDTag(String groupIDTag) {
        this.groupIDTag = groupIDTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }

    public void setActivityStartTypeTag(String activityStartTypeTag) {
        this.activityStartTypeTag = activityStartTypeTag;
    }

    public void setChartAndShareDataTag(String chartAndShareDataTag) {
        this.chartAndShareDataTag = chartAndShareDataTag;
    }

    public void setMultipleContactTag(String multipleContactTag) {
        this.multipleContactTag = multipleContactTag;
    }

    public void setAirPollutionTag(String airPollutionTag) {
        this.airPollutionTag = airPollutionTag;
    }

    public void setNotifyEventCodeTag(String notifyEventCodeTag) {
        this.notifyEventCodeTag = notifyEventCodeTag;
    }

    public void setNotifyModuleTag(String notifyModuleTag) {
        this.notifyModuleTag = notifyModuleTag;
    }

    /**
     * Unlike most setters, this one changes a field outside equality, so equals, hashCode and
     * toString give the same results before and after the call, and a hashed instance stays
     * findable.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTaskSentHistoryModelTag(String taskSentHistoryModelTag) {
        this.taskSentHistoryModelTag = taskSentHistoryModelTag;
    }

    public void setTaskSearchSurveyTag(String taskSearchSurveyTag) {
        this.taskSearchSurveyTag = taskSearchSurveyTag;
    }

    public void setTaskDateTimeTag(String taskDateTimeTag) {
        this.taskDateTimeTag = taskDateTimeTag;
    }

    public void setDataDateTag(String dataDateTag) {
        this.dataDateTag = dataDateTag;
    }

    public void setICItemDetailTag(String iCItemDetailTag) {
        this.iCItemDetailTag = iCItemDetailTag;
    }

    public void setSolreRoDataTag(String solreRoDataTag) {
        this.solreRoDataTag = solreRoDataTag;
    }

    public void setBeginnerMissionTag(String beginnerMissionTag) {
        this.beginnerMissionTag = beginnerMissionTag;
    }

    public void setAddFriendMainTag(String addFriendMainTag) {
        this.addFriendMainTag = addFriendMainTag;
    }

    public void setMaintainAnnouncement(String maintainAnnouncement) {
        this.maintainAnnouncement = maintainAnnouncement;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setPrivacyPolicyVersion(String privacyPolicyVersion) {
        this.privacyPolicyVersion = privacyPolicyVersion;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public void setConsultList(String consultList) {
        this.consultList = consultList;
    }

    public void setFriendNickNameList(String friendNickNameList) {
        this.friendNickNameList = friendNickNameList;
    }

    public void setConsultNickNameList(String consultNickNameList) {
        this.consultNickNameList = consultNickNameList;
    }

    /**
     * Stores into isSelectAll; toString prints whatever value is set here under the label
     * isStatusLightSelectAll, whatever that value is.
     */
    public void setIsSelectAll(String isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setIsFamilyListTag(String isFamilyListTag) {
        this.isFamilyListTag = isFamilyListTag;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setPathNameOfPDF(String pathNameOfPDF) {
        this.pathNameOfPDF = pathNameOfPDF;
    }

    /**
     * There is no setEndTimeTag, so only the start key of the startTime/endTime pair can be
     * replaced on an instance.
     */
    public void setStartTimeTag(String startTimeTag) {
        this.startTimeTag = startTimeTag;
    }

    public void setMainDeviceTag(String mainDeviceTag) {
        this.mainDeviceTag = mainDeviceTag;
    }

    public void setAffectIdTag(String affectIdTag) {
        this.affectIdTag = affectIdTag;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public void setHealthNewsModelTag(String healthNewsModelTag) {
        this.healthNewsModelTag = healthNewsModelTag;
    }

    public void setHealthArticleModelTag(String healthArticleModelTag) {
        this.healthArticleModelTag = healthArticleModelTag;
    }

    public void setRecommendArticleModelTag(String recommendArticleModelTag) {
        this.recommendArticleModelTag = recommendArticleModelTag;
    }

    public void setRecommendDailyModelTag(String recommendDailyModelTag) {
        this.recommendDailyModelTag = recommendDailyModelTag;
    }

    /**
     * Setter for the field gTechWhizTag, named with a capital G after set to match its getter.
     */
    public void setGTechWhizTag(String gTechWhizTag) {
        this.gTechWhizTag = gTechWhizTag;
    }

    /**
     * Parameter and field share the capitalised name WhizConnectDeviceTag; without this. the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setWhizConnectDeviceTag(String WhizConnectDeviceTag) {
        this.WhizConnectDeviceTag = WhizConnectDeviceTag;
    }

    public void setPelvoLixSDKTag(String pelvoLixSDKTag) {
        this.pelvoLixSDKTag = pelvoLixSDKTag;
    }

    /**
     * Last setter for a field that equals covers; the setters below change only fields outside
     * equals, hashCode and toString.
     */
    public void setCreatePassWord(String createPassWord) {
        this.createPassWord = createPassWord;
    }

    /**
     * Changing intentFromInit leaves equals and hashCode unchanged, so an instance stays findable
     * in hash-based collections after this call.
     */
    public void setIntentFromInit(String intentFromInit) {
        this.intentFromInit = intentFromInit;
    }

    /**
     * Last setter; iRbModel and settingCanvasModel have none, so among the four trailing fields
     * only intentFromInit and dataDateTime can be changed on an instance.
     */
    public void setDataDateTime(String dataDateTime) {
        this.dataDateTime = dataDateTime;
    }
}
