/*
 * Helpers for the family mission screens: percentage arithmetic, color and icon resource choice,
 * view binding for a task row, and a daily sync check. calculatePercentage and buildPercentageMap
 * turn task counts into rounded whole percentages. getPercentageColor, setMissionHintText and
 * animateProgress turn those percentages into a color resource, a hint string and an animated
 * progress bar. bindTaskView fills a task's text views and picks its three icons through
 * getMissionIcon, and applyTaskStyle restyles a row for its checked state. The only shared state
 * is a set of fixed keys and mode constants, and syncMissionDate reads or writes a sync record in
 * a local store.
 */
package app.family3;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.ProgressBarAnimation;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.SyncInfoModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import util.Optional;

import app.display2.SyncInfoDao;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class MissionUtil {

    /**
     * Keys under which buildPercentageMap stores its four results; readers of the map must use the
     * same getters to find them.
     */
    @Getter private String finishedTaskSumKey = "finishedTaskSum";
    @Getter private String allTaskSumKey = "allTaskSum";
    @Getter private String preFinishedPercentageKey = "preFinishedPercentage";
    @Getter private String curFinishedPercentageKey = "curFinishedPercentage";
    /**
     * syncMissionDate acts only when given this id, and it stores syncNameMission as the name of
     * the new record.
     */
    @Getter private String syncIDMission = "syncMission";
    @Getter private String syncNameMission = "同步任務資料";

    /**
     * Mode values for buildPercentageMap; bindTaskView also passes them to getMissionIcon, where 1
     * and 2 happen to select the calendar and photo icons.
     */
    @Getter private final int ACCEPT_COUNT_TYPE = 1;
    @Getter private final int FINISH_COUNT_TYPE = 2;

    public int calculatePercentage(GetTaskPercentageModel getTaskPercentageModel) {
        double finishedTaskSum = getTaskPercentageModel.getAllTaskSum();
        // Here finishedTaskSum holds the total from getAllTaskSum. The division runs before the
        // zero check, and with doubles a zero total gives NaN or Infinity instead of throwing; the
        // next line replaces that with 0. Example: 2 finished of 3 gives 0.6667, which rounds to
        // 67.
        double percentage = (double) getTaskPercentageModel.getFinishedTaskSum() / finishedTaskSum;
        double validPercentage = finishedTaskSum != 0.0D ? percentage : 0.0D;

        return (int) Math.round(validPercentage * 100.0D);
    }

    //建立percentage
    public Map<String, Number> buildPercentageMap(double TaskSum, double FinishedTaskSum, int AboutAcceptTask, int mode)
    {
        // The map holds the local finishedTaskSum, the TaskSum argument as the total, and two
        // rounded percentages. The sums are boxed as Double and the percentages as Integer, so
        // readers should go through Number. For any mode other than 1 or 2, both percentages and
        // the finished sum stay 0.
        Map<String, Number> percentageMap = new HashMap<>();
        double finishedTaskSum = 0.0D;
        double allTaskSum = 0.0D;
        int preFinishedPercentage = 0;
        int curFinishedPercentage = 0;

        // Both percentages are guarded only on FinishedTaskSum being 0. Example: TaskSum 3,
        // FinishedTaskSum 4, AboutAcceptTask 2 gives allTaskSum 6, a previous 75 and a current 50.
        if (mode == ACCEPT_COUNT_TYPE) {
            allTaskSum = FinishedTaskSum + AboutAcceptTask;
            finishedTaskSum = TaskSum;
            preFinishedPercentage = (int) Math.round(FinishedTaskSum == 0.0D ? 0.0D : (TaskSum / FinishedTaskSum) * 100.0D);
            curFinishedPercentage = (int) Math.round(FinishedTaskSum == 0.0D ? 0.0D : (TaskSum / allTaskSum) * 100.0D);
            StringBuilder s = new StringBuilder();
            s.append("前次完成度: " + preFinishedPercentage + "\n現在完成度: " + curFinishedPercentage);
        }else if (mode == FINISH_COUNT_TYPE) {
            // Example: TaskSum 3, FinishedTaskSum 6, AboutAcceptTask 1 gives finishedTaskSum 4, a
            // previous 50 and a current 66.67, which rounds to 67.
            finishedTaskSum = TaskSum + AboutAcceptTask;
            preFinishedPercentage = (int) Math.round(FinishedTaskSum == 0.0D ? 0.0D : (TaskSum / FinishedTaskSum) * 100.0D);
            curFinishedPercentage = (int) Math.round(FinishedTaskSum == 0.0D ? 0.0D : (finishedTaskSum / FinishedTaskSum) * 100.0D);
            StringBuilder s = new StringBuilder();
            s.append("前次完成度: " + preFinishedPercentage + "\n現在完成度: " + curFinishedPercentage);
        }

        percentageMap.put(getFinishedTaskSumKey(), finishedTaskSum);
        percentageMap.put(getAllTaskSumKey(), TaskSum);
        percentageMap.put(getPreFinishedPercentageKey(), preFinishedPercentage);
        percentageMap.put(getCurFinishedPercentageKey(), curFinishedPercentage);
        return percentageMap;
    }

    /**
     * The bands are closed at the top: 25 is red and 26 is orange, 100 is green. Zero, negative
     * values and anything above 100 fall through to gray.
     */
    public int getPercentageColor(int percentage) {
        return percentage > 0 && percentage <= 25 ? R.color.waCareRed:
                percentage > 25 && percentage <= 50 ? R.color.waCareOrange:
                        percentage > 50 && percentage <= 75 ? R.color.waCareYellow:
                                percentage > 75 && percentage <= 100 ? R.color.waCareGreen:
                                        R.color.waCareOnlineButtonGray;
    }

    /**
     * Each mission type has four drawables, chosen by color (orange or gray) and then by size.
     */
    public int getMissionIcon(boolean big, boolean isOrange, int missionType) {
        switch (missionType) {
            case 1://"calendar"
                if (isOrange) {
                    if (big) {
                        return R.drawable.mission_calendar_orange_big;
                    }else {
                        return R.drawable.mission_calendar_orange;
                    }
                }else {
                    if (big) {
                        return R.drawable.mission_calendar_gray_big;
                    }else {
                        return R.drawable.mission_calendar_gray;
                    }
                }

            case 2: //Photo
                if (isOrange) {
                    if (big) {
                        return R.drawable.mission_photo_orange_big;
                    }else {
                        return R.drawable.mission_photo_orange;
                    }
                }else {
                    if (big) {
                        return R.drawable.mission_photo_gray_big;
                    }else {
                        return R.drawable.mission_photo_gray;
                    }
                }

            case 3://"follow"
                if (isOrange) {
                    if (big) {
                        return R.drawable.mission_follow_orange_big;
                    }else {
                        return R.drawable.mission_follow_orange;
                    }
                }else {
                    if (big) {
                        return R.drawable.mission_follow_gray_big;
                    }else {
                        return R.drawable.mission_follow_gray;
                    }
                }
        }
        // Any mission type other than 1, 2 or 3 gets the big gray calendar, whatever big and
        // isOrange say.
        return R.drawable.mission_calendar_gray_big;
    }


    public void bindTaskView(Context context, TaskGetInfoModel taskItem, TextView nameTxt,
                             TextView taskContentTxt, LinearLayout nameLayout,
                             TextView resultMemoTxt, FrameLayout dailyLayout,
                             ImageView calendarImg, ImageView photoImg,
                             ImageView followImg, boolean big, TextView sendTimeTxt) {

        // The application object is needed only for its isEmptyString check.
        WaCareCore app = (WaCareCore) context.getApplicationContext();

        String taskType = "";
        if(!app.isEmptyString(taskItem.getTaskType())) {
            taskType = taskItem.getTaskType();

            boolean isSurvey = taskType.equals("SURVEY");

        }

        // Status 3 switches every title, content and flag read below to its Tmp counterpart.
        boolean isRejectTask = taskItem.getTaskStatusInt() == 3;

        //是否為重複任務
        boolean isDailyTask = isRejectTask ? taskItem.getDuplicateTmp(): taskItem.getIsDuplicate();
        //是否為拍照
        boolean isPhotoTask = isRejectTask ? taskItem.isPhotoRequiredTmp(): taskItem.isPhotoRequired();
        //是否為followTask
        boolean isFollowTask = isRejectTask ? taskItem.isFollowingTmp(): taskItem.isFollowing();
        // Statuses 1 and 3 both count as not accepted, which hides the daily layout further down.
        boolean isUnAcceptTask = (taskItem.getTaskStatusInt()== 1 || taskItem.getTaskStatusInt() == 3);

        // resultMemoTxt and nameLayout may be null, but sendTimeTxt, the other text views,
        // dailyLayout and all three image views must not be.
        if (resultMemoTxt != null) {
            resultMemoTxt.setText(taskItem.getResultMemo());
        }

        String taskUrl = taskItem.getTaskUrl();

        String titleString = isRejectTask ? taskItem.getTaskTitleTmp() : taskItem.getTaskTitle();
        String contentString = isRejectTask ? taskItem.getTaskContentTmp() : taskItem.getTaskContent();
        CharSequence sendText = "發送於 " ;
        // createTime is expected in the pattern yyyy-MM-dd'T'HH:mm:ss and is shown as yyyy/MM/dd
        // HH:mm after the prefix.
        String formattedDate = WaCareCore.convertDateFormat(taskItem.getCreateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm");
        sendText = sendText + formattedDate;
        sendTimeTxt.setText(sendText);

        taskContentTxt.setText(contentString);
        nameTxt.setText(titleString);

        if (nameLayout != null) {
            // The name row is hidden when the content is blank after trimming; the content must
            // not be null, because toString is called on it.
            nameLayout.setVisibility(contentString.toString().trim().length() < 1 ? View.GONE : View.VISIBLE);
        }

        // The daily layout shows only for an accepted task that repeats; every other case hides
        // it.
        if(!isUnAcceptTask){
            if (isDailyTask) {
                new StringBuilder().append("taskTitle: " + taskItem.getTaskTitle() + ", isDailyTask" + isDailyTask);
                dailyLayout.setVisibility(View.VISIBLE);
            }
            else if (!isDailyTask) {
                new StringBuilder().append("taskTitle: " + taskItem.getTaskTitle() + ", !isDailyTask" + isDailyTask);
                dailyLayout.setVisibility(View.GONE);
            }
            else{
                new StringBuilder().append("taskTitle: " + taskItem.getTaskTitle() + ", none" );
                dailyLayout.setVisibility(View.VISIBLE);
            }
        }
        else{
            new StringBuilder().append("taskTitle: " + taskItem.getTaskTitle() + ", isUnAcceptTask:" + isUnAcceptTask );
            dailyLayout.setVisibility(View.GONE);
        }

        // Each icon is orange when its flag is set and gray otherwise, at the size given by big.
        calendarImg.setImageResource(isDailyTask ? getMissionIcon(big, true, ACCEPT_COUNT_TYPE) : getMissionIcon(big, false, ACCEPT_COUNT_TYPE));
        photoImg.setImageResource(isPhotoTask ? getMissionIcon(big, true, FINISH_COUNT_TYPE) : getMissionIcon(big, false, FINISH_COUNT_TYPE));
        followImg.setImageResource(isFollowTask ? getMissionIcon(big, true, 3) : getMissionIcon(big,false, 3));
    }

    public void animateProgress(int preFinishedPercentage, int curFinishedPercentage, TextView percentageTxt, ProgressBar progressBar){
        // The label shows the new value at once while the bar animates toward it.
        percentageTxt.setText(curFinishedPercentage + "%");
        ProgressBarAnimation animate = new ProgressBarAnimation(progressBar, preFinishedPercentage, curFinishedPercentage);

        // ProgressBarAnimation is an Android Animation, so this duration is in milliseconds and
        // the bar moves from the previous to the current percentage over one second.
        animate.setDuration(1000);
        progressBar.startAnimation(animate);
    }

    public void setMissionHintText(TextView missionHintString, int percentage, Integer delayTaskCount, int totalTaskCount, int mode)
    {
        int textString;
        switch (mode)
        {
            case 1:
                textString = R.string.familyMissionSenderDetail_textView_missionHintBetween0and49;
                // At 0 percent the hint depends on whether any task exists: a positive total or a
                // positive delayed count (null counts as none) gives the low-range text, otherwise
                // the no-task text.
                if (percentage == 0) {
                    if ( totalTaskCount > 0 || (delayTaskCount != null ? delayTaskCount > 0 : false)) {
                        textString = R.string.familyMissionSenderDetail_textView_missionHintBetween0and49;
                    }else {
                        textString = R.string.familyMissionSenderDetail_textView_missionHintNoAnyTask;
                    }
                    missionHintString.setText(textString);
                }else if (percentage >= 0 && percentage < 50) {
                    textString = R.string.familyMissionSenderDetail_textView_missionHintBetween0and49;
                    missionHintString.setText(textString);
                }else if (percentage >= 50 && percentage < 100){
                    textString = R.string.familyMissionSenderDetail_textView_missionHintBetween50and99;
                    missionHintString.setText(textString);
                }else if (percentage == 100){
                    textString = R.string.familyMissionSenderDetail_textView_missionHint100;
                    missionHintString.setText(textString);
                }

                break;

            case 2:
                textString = R.string.familyMissionReceiverDetail_textView_missionHintBetween0and49;
                if (percentage == 0) {
                    if ( totalTaskCount > 0 || (delayTaskCount != null ? delayTaskCount > 0 : false)) {
                        textString = R.string.familyMissionReceiverDetail_textView_missionHintBetween0and49;
                    }else {
                        textString = R.string.familyMissionReceiverDetail_textView_missionHintNoAnyTask;
                    }
                    missionHintString.setText(textString);
                }else if (percentage > 0 && percentage < 50) {
                    textString = R.string.familyMissionReceiverDetail_textView_missionHintBetween0and49;
                    missionHintString.setText(textString);
                }else if (percentage >= 50 && percentage < 85){
                    textString = R.string.familyMissionReceiverDetail_textView_missionHintBetween50and85;
                    missionHintString.setText(textString);
                }
                else if (percentage >= 85 && percentage < 100){
                    textString = R.string.familyMissionReceiverDetail_textView_missionHintBetween85and99;
                    missionHintString.setText(textString);
                }
                else if (percentage == 100){
                    textString = R.string.familyMissionReceiverDetail_textView_missionHintEqual100;
                    missionHintString.setText(textString);
                }
                break;
            default:
                // Any mode other than 1 or 2 leaves the hint text unchanged.
                new StringBuilder().append("setMissionHintText not match mode :" + mode);
        }
    }

    public void setDesigneeInfo(Context context, LinearLayout designeeLayout, TextView designeeNameTxt,
                                CircleImageView designeePhotoImg, TaskGetInfoModel taskGetInfoModel)
    {

        String designeeIDS = taskGetInfoModel.getDesigneeId();
        FamilyFriend designeeModel = new FamilyFriend();

        // Only view type 2 shows a designee. Any other type hides the row and clears the name so a
        // reused row shows nothing stale.
        if (taskGetInfoModel.getViewType() == 2) {
            designeeLayout.setVisibility(View.VISIBLE);
            // If the id is empty or no friend is found in the local database, the row stays
            // visible but keeps whatever name and photo it already had.
            if (designeeIDS != null && !designeeIDS.isEmpty()) {
                FamilyFriendDataBase familyFriendDataBase = FamilyFriendDataBase.getInstance(context.getApplicationContext());
                FamilyFriend targetFamilyFriend;
                targetFamilyFriend = familyFriendDataBase.getFamilyFriendDao().findById(designeeIDS);
                if (targetFamilyFriend != null) {
                    //set friend
                    String nickname = Optional.ofNullable(targetFamilyFriend)
                            .map(FamilyFriend::getNickname)
                            .orElse("");

                    // The name falls back to an empty string when the friend has no nickname.
                    designeeNameTxt.setText(nickname);
                    WaCareCore.loadImageWithGlide(context.getApplicationContext(), targetFamilyFriend.getUserPicUri(), designeePhotoImg, null);
                }
            }
        }else {
            designeeLayout.setVisibility(View.GONE);
            designeeNameTxt.setText("");
        }
    }

    public SyncInfoModel syncMissionDate(Context context, String syncId) throws ParseException {
        WaCareCore app = (WaCareCore) context.getApplicationContext();
        String syncName;
        SyncInfoModel siModel = null;
        SyncInfoDao syncInfoDao = new SyncInfoDao(context.getApplicationContext());

        // syncId must not be null. Any id other than the mission id skips all work and returns
        // null.
        if (syncId.equals(getSyncIDMission())) {
            syncName = getSyncNameMission();
            String syncDateTime = WaCareCore.getFormattedNow("yyyy-MM-dd");
            // When no record exists yet, a record dated today in yyyy-MM-dd and marked unfinished
            // is created. Missions are refreshed before the insert, and the model returned by
            // insert is what the method gives back.
            if (!syncInfoDao.exists(syncId)) {    //沒有記錄就新增
                new StringBuilder().append("syncDateTime: " + syncDateTime);
                siModel = new SyncInfoModel();
                siModel.setSyncId(syncId);
                siModel.setSyncName(syncName);
                siModel.setSyncFinished(false);
                siModel.setSyncDateTime(syncDateTime);
                FamilyFragment familyFragment = new FamilyFragment();
                familyFragment.refreshMissions();
                siModel = syncInfoDao.insert(siModel);
            }else {
                //已存在的話就比依最新日期
                String preUpdateDateTime = syncInfoDao.findBySid(syncId).getSyncDateTime();
                String curDateTime = WaCareCore.getFormattedNow("yyyy-MM-dd");
                new StringBuilder().append("preUpdateDateTime: " + preUpdateDateTime + ", curDateTime:" + curDateTime);
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Both dates are parsed to midnight in the same format, so isBeforeToday is true
                // only when the stored day is an earlier calendar day, for example yesterday. A
                // stored value that does not parse as yyyy-MM-dd throws ParseException to the
                // caller.
                boolean isBeforeToday = format.parse(preUpdateDateTime).before(format.parse(curDateTime));
                new StringBuilder().append("isBefore:" + isBeforeToday);
                if (isBeforeToday) {
                    FamilyFragment familyFragment = new FamilyFragment();
                    familyFragment.refreshMissions();
                }
            }
        }
        return siModel;
    }

    public void applyTaskStyle(Context context, boolean isChecked, TaskGetInfoModel taskGetInfoModel,
                               LinearLayout rowLayout, TextView taskTitle, TextView taskContent,
                               CheckBox taskFinishCb) {

        // A checked row is drawn greyed, italic and struck through, and an unchecked row is drawn
        // in black with a bold title. taskContent may be null.
        if (isChecked) {
            rowLayout.setBackgroundResource(R.color.waCareButtonText);
            taskTitle.setTypeface(null, Typeface.ITALIC);
            taskTitle.setTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
            // setPaintFlags replaces the whole flag set rather than adding to it. Setting the
            // strike-through flag here therefore drops anti-aliasing, and setting only
            // ANTI_ALIAS_FLAG below clears a strike-through left from an earlier checked binding.
            taskTitle.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            if (taskContent != null) {
                taskContent.setTypeface(null, Typeface.ITALIC);
                taskContent.setTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
                taskContent.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            taskFinishCb.setHintTextColor(ContextCompat.getColor(context, R.color.pf_grey_light));
        }
        else {
            rowLayout.setBackgroundResource(R.color.waCareWhite);
            taskTitle.setTypeface(null, Typeface.BOLD);
            taskTitle.setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
            taskTitle.setPaintFlags(Paint.ANTI_ALIAS_FLAG);

            if (taskContent != null) {
                taskContent.setTypeface(null, Typeface.NORMAL);
                taskContent.setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                taskContent.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            }

            taskFinishCb.setHintTextColor(ContextCompat.getColor(context, R.color.waCareOrange));
        }
        // The checkbox state is set last, after all styling, so the box always matches the
        // isChecked value passed in.
        taskFinishCb.setChecked(isChecked);
    }

}
