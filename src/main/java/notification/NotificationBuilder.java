package notification;

import app.chat.NotifyKeyValues;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.ChatRooms.Model.NotifyKeyModel;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyUtil;
import dortenia.dao.ExamDao;
import util.Optional;

import java.util.HashMap;


/**
 * 通知建置器：依事件代碼設定通知標題、內容與跳轉 Intent。
 */
public class NotificationBuilder {

    /**
     * Used to read string resources, open the friend and exam databases and set the Intent's
     * target class.
     */
    private Context context;
    /**
     * Supplies the extra-key names, main fragment indices, API column names and the cancer symptom
     * label lookup that the Intent extras and message texts depend on.
     */
    private WaCareCore core;

    /**
     * Both arguments are kept for the builder's lifetime and shared by every build call.
     */
    public NotificationBuilder(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    /**
     * 依事件代碼設定通知標題、內容與跳轉意圖。
     *
     * @param notifyEvent 通知事件代碼
     * @param notificationModel 通知內容容器
     * @param animalBlockTemp 未使用
     * @param animalLayoutTemp 未使用
     * @param intent 跳轉意圖
     * @return NotificationModel 設定完畢的 notificationModel
     */
    public NotificationModel buildNotification(int notifyEvent, NotificationModel notificationModel, LinearLayout animalBlockTemp, BubbleLayout animalLayoutTemp, Intent intent) {
        // Read once here and passed to every helper, so all paths use the same sender id for the
        // friend lookup and for the UserInfoModel.
        String senderId = notificationModel.getSenderId();
        // The DAO is opened once per call from the application context and reused by whichever
        // put*Extras runs. putPelvoLixExtras receives it but reads no friend data.
        FamilyFriendDao familyDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();

        // A blank nickname is replaced with "" so that templates formatted with it get an empty
        // string. Passing null to a %s placeholder would print the word null instead.
        if (CommonHelper.isBlank(notificationModel.getSenderNickName())) {
            notificationModel.setSenderNickName("");
        }

        // These two fields are set for every code, including codes that reach default, so even an
        // unhandled event returns a model with direct and broadcast URL filled in.
        notificationModel.setDirect("BroadcastAndShowNotify");
        notificationModel.setBroadcastUrl("family.newfamily");

        // Only case 19 fills this model. For every other code it stays empty and unused.
        NotifyKeyModel notifyKeyModel = new NotifyKeyModel();
        int resId;

        // Codes without a case, such as 9, 32 and 49, fall to default. Those return the model with
        // only the fields set above and no Intent stored. Every case except 29 breaks out of the
        // switch and returns the same object at the end.
        switch (notifyEvent) {
            case 1:
                // Cases 1 to 8 differ only in the resource picked. notifyHomeByResId passes the
                // nickname as a format argument only when isFromOther is true, so each FromMe
                // template is formatted with no arguments.
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_bsGoodFromOther : R.string.waCareFirebaseMessagingService_textView_bsGoodFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 2:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_bsBadFromOther : R.string.waCareFirebaseMessagingService_textView_bsBadFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 3:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_bpGoodFromOther : R.string.waCareFirebaseMessagingService_textView_bpGoodFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 4:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_bpBadFromOther : R.string.waCareFirebaseMessagingService_textView_bpBadFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 5:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_activityGoodFromOther : R.string.waCareFirebaseMessagingService_textView_activityGoodFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 6:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_activityBadFromOther : R.string.waCareFirebaseMessagingService_textView_activityBadFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 7:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_sleepGoodFromOther : R.string.waCareFirebaseMessagingService_textView_sleepGoodFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 8:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_sleepBadFromOther : R.string.waCareFirebaseMessagingService_textView_sleepBadFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 10:
                // Codes 10, 11 and 45 to 47 always use a FromOther template, even when isFromOther
                // is false. In that case notifyHomeByResId formats it with no nickname argument.
                resId = R.string.waCareFirebaseMessagingService_textView_emotionGoodFromOther;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 11:
                resId = R.string.waCareFirebaseMessagingService_textView_emotionBadFromOther;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 12:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_aqiGoodFromOther : R.string.waCareFirebaseMessagingService_textView_aqiGoodFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 13:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_aqiSeriousFromOther : R.string.waCareFirebaseMessagingService_textView_aqiSeriousFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 14:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_aqiBadFromOther : R.string.waCareFirebaseMessagingService_textView_aqiBadFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 15:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_icHurtBadFromOther : R.string.waCareFirebaseMessagingService_textView_icHurtBadFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 16:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_icHurtGoodFromOther : R.string.waCareFirebaseMessagingService_textView_icHurtGoodFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 17:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_icEmergencyBadFromOther : R.string.waCareFirebaseMessagingService_textView_icEmergencyBadFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 18:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_icEmergencyGoodFromOther : R.string.waCareFirebaseMessagingService_textView_icEmergencyGoodFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 19:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_olymhealthWinnerFromOther : R.string.waCareFirebaseMessagingService_textView_olymhealthWinnerFromMe;
                // The same sender-nickname column key is added to both key lists, so
                // NotifyKeyValues gets that one key whichever direction it builds for.
                notifyKeyModel.getKeyListFromMe().add(core.getApiResponseColumn().getSenderNickName());
                notifyKeyModel.getKeyListFromOther().add(core.getApiResponseColumn().getSenderNickName());
                // The template for resId is filled with whatever buildKeyValues returns from the
                // title map. The resulting text goes into the content, not the title.
                String notifyMsgTmp = String.format(context.getString(resId), new NotifyKeyValues().buildKeyValues(notificationModel.isFromOther(), notificationModel.getTitleMap(), notifyKeyModel));
                // The title becomes the group name only when one is present. Otherwise the title
                // already on the model is kept.
                if (CommonHelper.isNotBlank(notificationModel.getGroupName())) {
                    notificationModel.setNotifyTitle(notificationModel.getGroupName());
                }
                notificationModel.setNotifyContent(notifyMsgTmp);
                // This case routes to the family page and carries the group name and id, unlike
                // the home-page cases.
                putGroupExtras(notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 20:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_icReadFromOther : R.string.waCareFirebaseMessagingService_textView_icReadFromMe;
                // Cases 20 to 25, 27, 28 and 39 send the user to the family page. Their title is
                // formatted in the same way as the home cases.
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 21:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_revisitTodayFromOther : R.string.waCareFirebaseMessagingService_textView_revisitTodayFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 22:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_revisitTMRFromOther : R.string.waCareFirebaseMessagingService_textView_revisitTMRFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 23:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_revisit2daysFromOther : R.string.waCareFirebaseMessagingService_textView_revisit2daysFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 24:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_revisit3daysFromOther : R.string.waCareFirebaseMessagingService_textView_revisit3daysFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 25:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_revisitWeekFromOther : R.string.waCareFirebaseMessagingService_textView_revisitWeekFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 26:
                // The current hour, formatted as "HH" (for example "07"), is turned into a
                // time-of-day label. The label then fills the medicine template after the nickname
                // in the FromOther variant, or on its own in the FromMe variant.
                String timeEarlyMorning = new FamilyUtil(context).timeOfDayLabel(WaCareCore.getFormattedNow("HH"), context);
                String notifyMsg = notificationModel.isFromOther() ? context.getString(R.string.waCareFirebaseMessagingService_textView_medicineFromOther, notificationModel.getSenderNickName(), timeEarlyMorning) : context.getString(R.string.waCareFirebaseMessagingService_textView_medicineFromMe, timeEarlyMorning);
                notifyFamilyByText(notifyMsg, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 27:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_strokeEmergencyFromOther : R.string.waCareFirebaseMessagingService_textView_strokeEmergencyFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 28:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_strokeFromOther : R.string.waCareFirebaseMessagingService_textView_strokeFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 29:
                // The resource is chosen before the null check, but it is used only when the title
                // map exists.
                int examResId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_examBadFromOther : R.string.waCareFirebaseMessagingService_textView_examBadFromMe;
                // Without a title map there is nothing to read the exam id or nickname from. The
                // content is cleared and the switch is left without setting a title or an Intent.
                if (notificationModel.getTitleMap() == null) {
                    notificationModel.setNotifyContent("");
                    break;
                }
                // The exam id is read from the title map under the key that core names, and
                // toSafeString applies to that value. With no scheduler given, this Rx chain runs
                // on the calling thread during subscribe, so notifyExamUrgent has already filled
                // the model when the next line returns it.
                io.reactivex.Observable.just(CommonHelper.toSafeString((String) notificationModel.getTitleMap().get(core.getApiResponseColumn().getExamId())))
                        .map(examId -> resolveExamName(examId))
                        .subscribe(examName -> notifyExamUrgent(notificationModel, examResId, intent, familyDao, senderId, notifyEvent, examName));
                // This returns directly instead of using break. Either way the caller gets the
                // same object, now carrying the exam text and the home-page Intent.
                return notificationModel;

            case 30:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_activityBadYesterdayFromOther : R.string.waCareFirebaseMessagingService_textView_activityBadYesterdayFromMe;
                // Codes 30, 31 and 33 to 38 reuse the home-page path with FromOther or FromMe
                // templates, in the same way as cases 1 to 8.
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 31:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_weatherTemperatureDifferenceFromOther : R.string.waCareFirebaseMessagingService_textView_weatherTemperatureDifferenceFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 33:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_weatherTemperatureColdFromOther : R.string.waCareFirebaseMessagingService_textView_weatherTemperatureColdFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 34:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_weatherBodyTemperatureHotFromOther : R.string.waCareFirebaseMessagingService_textView_weatherBodyTemperatureHotFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 35:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_weatherBodyTemperatureColdFromOther : R.string.waCareFirebaseMessagingService_textView_weatherBodyTemperatureColdFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 36:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_weatherRainFromOther : R.string.waCareFirebaseMessagingService_textView_weatherRainFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 37:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_weatherHumidityFromOther : R.string.waCareFirebaseMessagingService_textView_weatherHumidityFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 38:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_weatherUVFromOther : R.string.waCareFirebaseMessagingService_textView_weatherUVFromMe;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 39:
                resId = notificationModel.isFromOther() ? R.string.waCareFirebaseMessagingService_textView_strokeVideoFromOther : R.string.waCareFirebaseMessagingService_textView_strokeVideoFromMe;
                notifyFamilyByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 40:
                // Cases 40 to 42 set this title and clear the sender picture. putPelvoLixExtras
                // then replaces the title with the text of resId.
                notificationModel.setNotifyTitle(context.getString(R.string.pelvolixLogin_textView_toolbarPelvolix));
                notificationModel.setSenderPicUri(null);
                resId = R.string.pelvolixLogin_textView_finishDownload;
                putPelvoLixExtras(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 41:
                notificationModel.setNotifyTitle(context.getString(R.string.pelvolixLogin_textView_toolbarPelvolix));
                notificationModel.setSenderPicUri(null);
                resId = R.string.pelvolixRecord_textView_uploadError;
                putPelvoLixExtras(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 42:
                notificationModel.setNotifyTitle(context.getString(R.string.pelvolixLogin_textView_toolbarPelvolix));
                notificationModel.setSenderPicUri(null);
                resId = R.string.pelvolixRecord_textView_uploadStart;
                putPelvoLixExtras(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 43:
                // The Optional chain falls back to an empty map when the content or its extra
                // arguments are missing. The cast only works because the stored value is used as a
                // HashMap.
                HashMap<String, Object> additionalBodyArgs = (HashMap<String, Object>) Optional.ofNullable(notificationModel).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap());
                // The key is looked up in the extra arguments with null passed as getMapString's
                // fallback. The result is passed straight to the template.
                String talbeBexName = app.notification3.NotificationBuilder.getMapString(additionalBodyArgs, "talbeBexName", null);
                // In the FromOther template the nickname comes before the extra argument. In the
                // FromMe template the extra argument is the only one.
                String badCancerHint = notificationModel.isFromOther() ? context.getString(R.string.waCareFirebaseMessagingService_textView_cancerBadFromOther, notificationModel.getSenderNickName(), talbeBexName) : context.getString(R.string.waCareFirebaseMessagingService_textView_cancerBadFromMe, talbeBexName);
                notifyHomeByText(badCancerHint, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 44:
                HashMap<String, Object> additionalBodyArgs_2 = (HashMap<String, Object>) Optional.ofNullable(notificationModel).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap());
                // The symptom id goes through core.getCancerSideLabel, so the message shows the
                // label that core returns instead of the raw id.
                String symptomId = app.notification3.NotificationBuilder.getMapString(additionalBodyArgs_2, "symptomId", null);
                String symptomName = core.getCancerSideLabel(symptomId);
                String badSymptomHint = notificationModel.isFromOther() ? context.getString(R.string.waCareFirebaseMessagingService_textView_cancerCaseBadFromOther, notificationModel.getSenderNickName(), symptomName) : context.getString(R.string.waCareFirebaseMessagingService_textView_cancerCaseBadFromMe, symptomName);
                notifyHomeByText(badSymptomHint, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            case 45: //心情欠佳
                resId = R.string.waCareFirebaseMessagingService_textView_emotionNotGoodFromOther;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 46: //心情尚可
                resId = R.string.waCareFirebaseMessagingService_textView_emotionOKFromOther;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 47: //心情不錯
                resId = R.string.waCareFirebaseMessagingService_textView_emotionNotBadFromOther;
                notifyHomeByResId(resId, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 48:
                // For case 48 the template gets the nickname only when the message is from someone
                // else. The text becomes the title and the user is sent to the family page.
                int completeResId = notificationModel.isFromOther() ? R.string.pvtFirebaseMessageService_textView_friendComplete : R.string.pvtFirebaseMessageService_textView_selfComplete;
                String completeNotifyTitle = notificationModel.isFromOther() ? context.getString(completeResId, notificationModel.getSenderNickName()) : context.getString(completeResId);
                notifyFamilyByText(completeNotifyTitle, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 50:
                // Cases 50 to 54 use one fixed reminder text each, with no nickname, whichever way
                // isFromOther points.
                notifyHomeByText(context.getString(R.string.careFirebaseMessagingSerivce_textView_appetiteRemind), notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 51:
                notifyHomeByText(context.getString(R.string.careFirebaseMessagingSerivce_textView_painBRemind), notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 52:
                notifyHomeByText(context.getString(R.string.careFirebaseMessagingSerivce_textView_fatigueRemind), notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 53:
                notifyHomeByText(context.getString(R.string.careFirebaseMessagingSerivce_textView_defecationRemind), notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 54:
                notifyHomeByText(context.getString(R.string.careFirebaseMessagingSerivce_textView_breathRemind), notificationModel, intent, familyDao, senderId, notifyEvent);
                break;
            case 55:
                // Like case 48, the nickname is added only for the FromOther variant, but this
                // message opens the home page.
                int manHealthResId = notificationModel.isFromOther() ? R.string.manHealthNoticeFriend : R.string.manHealthNoticeMe;
                String manHealthNoticeMsg = notificationModel.isFromOther() ? context.getString(manHealthResId, notificationModel.getSenderNickName()) : context.getString(manHealthResId);
                notifyHomeByText(manHealthNoticeMsg, notificationModel, intent, familyDao, senderId, notifyEvent);
                break;

            default:
                break;
        }

        // The argument object itself is returned after being changed in place, so callers may use
        // either reference.
        return notificationModel;
    }

    /**
     * 依檢驗編號查詢檢驗名稱，查無時回傳原字串。
     *
     * @param examId 檢驗編號字串
     */
    private String resolveExamName(String examId) {
        // The DAO comes from the exam database instance for this context. If it is null, the raw
        // id is logged and returned.
        ExamDao examDao = ExamDataBase.getInstance(context).examDao();
        if (examDao == null) {
            new CommonHelper().logMessage("===NotificationHealthNewsModuleEvent", "examDao is null", 2);
            return examId;
        }
        // If the id is blank, the lookup is skipped and the new, empty Exam is checked instead. A
        // lookup that finds nothing yields null, which the next test also handles.
        Exam exam = new Exam();
        if (CommonHelper.isNotBlank(examId)) {
            exam = examDao.findByExamId(examId);
        }
        // The exam's head text is used only when it is not blank. Otherwise the raw id is
        // returned, so a missing row for "E1" makes the message show "E1".
        if (exam != null && !CommonHelper.isBlank(exam.getHead())) {
            return exam.getHead();
        }
        return examId;
    }

    /**
     * 設定跳轉至首頁的 Intent extras。
     */
    private void putHomeExtras(NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        // A background app is routed through WaCareInitActivity. setFlags replaces any flags the
        // caller set with NEW_TASK, and addFlags then adds CLEAR_TOP. A foreground app goes
        // straight to WaCareMainActivity, keeping the caller's flags.
        if (notificationModel.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setClass(context, WaCareMainActivity.class);
        }
        // The friend record is looked up even when the notification already has a nickname and
        // picture. It is used only as a fallback.
        FamilyFriend friend = familyDao.findById(senderId);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(senderId);
        // The nickname is taken from the notification when core.isNotEmpty accepts it, then from
        // the friend record, then "". For example, a blank incoming nickname (set to "" earlier)
        // with a friend named Amy yields Amy.
        userInfoModel.setUserNickName(core.isNotEmpty(notificationModel.getSenderNickName()) ? notificationModel.getSenderNickName() : Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
        // The picture URI follows the same order, so cases 40 to 42, which null it, would fall
        // back to the friend's picture here. Those cases go through putPelvoLixExtras instead,
        // which attaches no user info.
        userInfoModel.setUserPicUri(core.isNotEmpty(notificationModel.getSenderPicUri()) ? notificationModel.getSenderPicUri() : Optional.ofNullable(friend).map(FamilyFriend::getUserPicUri).orElse(""));
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        // The home fragment index and module tag "tai" tell the target which page to open. The
        // event code lets it tell the cases apart.
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getHomeIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "tai");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), notifyEvent);
        // The Intent passed in is changed and also stored on the model, so the caller's Intent and
        // the model's Intent are the same object.
        notificationModel.setNotifyIntent(intent);
    }

    /**
     * 設定跳轉至家人頁（含群組資料）的 Intent extras。
     */
    private void putGroupExtras(NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        if (notificationModel.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setClass(context, WaCareMainActivity.class);
        }
        // The sender details are built here in the same way as in putHomeExtras: notification
        // values first, then the friend record, then "".
        FamilyFriend friend = familyDao.findById(senderId);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(senderId);
        userInfoModel.setUserNickName(core.isNotEmpty(notificationModel.getSenderNickName()) ? notificationModel.getSenderNickName() : Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
        userInfoModel.setUserPicUri(core.isNotEmpty(notificationModel.getSenderPicUri()) ? notificationModel.getSenderPicUri() : Optional.ofNullable(friend).map(FamilyFriend::getUserPicUri).orElse(""));
        // The group name and id are copied from the notification as they are, even when the name
        // was blank and the title was left alone.
        GroupListProfile groupListModel = new GroupListProfile();
        groupListModel.setGroupName(notificationModel.getGroupName());
        groupListModel.setFamilyGroupId(notificationModel.getGroupId());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getGroupModelTag(), groupListModel);
        // The full UserInfoModel is serialized with Gson only for logging at level 2.
        new CommonHelper().logMessage("===NotificationHealthNewsModuleEvent", "每週文章 userInfoModel:" + new Gson().toJson(userInfoModel), 2);
        // Unlike putHomeExtras, this opens the family fragment and also carries the group profile.
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getFamilyIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "tai");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), notifyEvent);
        notificationModel.setNotifyIntent(intent);
    }

    /**
     * 以檢驗名稱與暱稱組成通知內容，並設定跳轉至首頁。
     */
    private void notifyExamUrgent(NotificationModel notificationModel, int resId, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent, String examName) {
        // The nickname here comes from the title map under the sender-nickname column, not from
        // getSenderNickName. It is made safe by toSafeString, so a missing entry still formats.
        // The title map was checked for null before this runs.
        String senderNickName = CommonHelper.toSafeString((String) notificationModel.getTitleMap().get(core.getApiResponseColumn().getSenderNickName()));
        new CommonHelper().logMessage("===NotificationHealthNewsModuleEvent", "EXAM_URGENT examName:" + examName + ",nickName:" + senderNickName, 2);
        // The template gets the exam name first and the nickname second. The result becomes the
        // content, and the title is left as it was.
        String notifyMsgTmp = String.format(context.getString(resId), examName, senderNickName);
        new CommonHelper().logMessage("===NotificationHealthNewsModuleEvent", "notifyMsgTmp:" + notifyMsgTmp, 2);
        notificationModel.setNotifyContent(notifyMsgTmp);
        // This runs inside the Rx subscriber, so the Intent is stored before buildNotification
        // returns, given the synchronous chain.
        putHomeExtras(notificationModel, intent, familyDao, senderId, notifyEvent);
    }

    /**
     * 設定健康銀行通知標題，並設定跳轉至設定頁的 Intent extras。
     */
    private void putPelvoLixExtras(int resId, NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        // The title becomes the text of resId and the content is emptied. No user info is
        // attached, so the target gets only the settings index, module "pelvoLix" and the event
        // code.
        notificationModel.setNotifyTitle(context.getString(resId));
        notificationModel.setNotifyContent("");
        // The routing matches the other put*Extras methods, but the fragment index here is the
        // settings index.
        if (notificationModel.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setClass(context, WaCareMainActivity.class);
        }
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getSettingIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "pelvoLix");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), notifyEvent);
        notificationModel.setNotifyIntent(intent);
    }

    /**
     * 設定跳轉至家人頁的 Intent extras。
     */
    private void putFamilyExtras(NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        // Except for the group profile, this path matches putGroupExtras: the same routing, sender
        // fallback, logging and family fragment index.
        if (notificationModel.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.setClass(context, WaCareMainActivity.class);
        }
        // A missing friend yields null, so Optional falls back to "" for both the nickname and the
        // picture.
        FamilyFriend friend = familyDao.findById(senderId);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(senderId);
        userInfoModel.setUserNickName(core.isNotEmpty(notificationModel.getSenderNickName()) ? notificationModel.getSenderNickName() : Optional.ofNullable(friend).map(FamilyFriend::getNickname).orElse(""));
        userInfoModel.setUserPicUri(core.isNotEmpty(notificationModel.getSenderPicUri()) ? notificationModel.getSenderPicUri() : Optional.ofNullable(friend).map(FamilyFriend::getUserPicUri).orElse(""));
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        new CommonHelper().logMessage("===NotificationHealthNewsModuleEvent", "每週文章 userInfoModel:" + new Gson().toJson(userInfoModel), 2);
        // Every notifyFamily* case lands on the family fragment with module "tai" and its own
        // event code.
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getFamilyIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "tai");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), notifyEvent);
        notificationModel.setNotifyIntent(intent);
    }

    /**
     * 抽象共用：依 resId 設定標題（fromOther 時帶 nickName），呼叫 putHomeExtras
     */
    private void notifyHomeByResId(int resId, NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        // For example, with isFromOther true and the nickname "Amy", a template such as "%s is
        // fine" gives the title "Amy is fine". With isFromOther false the template is read with no
        // arguments.
        notificationModel.setNotifyTitle(notificationModel.isFromOther() ? context.getString(resId, notificationModel.getSenderNickName()) : context.getString(resId));
        // The content is cleared, so the whole message is in the title for every code routed
        // through here.
        notificationModel.setNotifyContent("");
        putHomeExtras(notificationModel, intent, familyDao, senderId, notifyEvent);
    }

    /**
     * 抽象共用：直接用已算好的標題字串，呼叫 putHomeExtras
     */
    private void notifyHomeByText(String notifyTitle, NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        // The caller has already formatted the text, including any nickname, so it is stored
        // unchanged and the content is cleared.
        notificationModel.setNotifyTitle(notifyTitle);
        notificationModel.setNotifyContent("");
        putHomeExtras(notificationModel, intent, familyDao, senderId, notifyEvent);
    }

    /**
     * 抽象共用：依 resId 設定標題（fromOther 時帶 nickName），呼叫 putFamilyExtras
     */
    private void notifyFamilyByResId(int resId, NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        // The title is chosen in the same way as in notifyHomeByResId. Only the destination
        // differs: the family page instead of home.
        notificationModel.setNotifyTitle(notificationModel.isFromOther() ? context.getString(resId, notificationModel.getSenderNickName()) : context.getString(resId));
        notificationModel.setNotifyContent("");
        putFamilyExtras(notificationModel, intent, familyDao, senderId, notifyEvent);
    }

    /**
     * 抽象共用：直接用已算好的標題字串，呼叫 putFamilyExtras
     */
    private void notifyFamilyByText(String notifyTitle, NotificationModel notificationModel, Intent intent, FamilyFriendDao familyDao, String senderId, int notifyEvent) {
        // The text is stored unchanged as the title with empty content, as in notifyHomeByText,
        // but the user is sent to the family page.
        notificationModel.setNotifyTitle(notifyTitle);
        notificationModel.setNotifyContent("");
        putFamilyExtras(notificationModel, intent, familyDao, senderId, notifyEvent);
    }
}
