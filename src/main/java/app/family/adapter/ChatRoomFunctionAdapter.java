/*
 * Renders a chat room's row of function icons and turns each tap into an action that depends on
 * the room type, which is "family", "group" or "expert". configureFunctionViewHolder binds each
 * item. It swaps the mute icon to match the stored notification flag and the keyword icon to match
 * the application-wide keyword flag, then stores the item's drawable id as the row's tag.
 * clickFunction later parses that tag to pick an action. Notification toggles read and write local
 * DAOs. The care-note icon asks EmotionObserver to check the server before opening the emotion
 * page, and the keyword icon fetches the user settings, flips the flag and saves it again through
 * refreshKeywordIcon.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import api.UserInfoRepository;

import app.chart.holder.FunctionViewHolder;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.emotion.EmotionApiClient;
import app.expert4.ExpertDao;
import adapter.ChatMessageAdapter;
import app.family3.FamilyUtil;
import app.net.NetworkUtil;
import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Family.FamilyChatRoomRecommendFamilyListActivity;
import com.selvedex.wacare.Family.FamilyChatRoomSetting;
import com.selvedex.wacare.Family.FamilyGroupChatRoomMember;
import com.selvedex.wacare.Family.FamilyInformationActivity;
import com.selvedex.wacare.Family.FamilyMemoMain;
import com.selvedex.wacare.Family.SolreRoRecommend.SolreRoRecommend;
import com.selvedex.wacare.Family.Model.ChatRoomFunDashboardModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.Family.MyEmotion.FamilyEmotion;
import com.selvedex.wacare.Family.chatroom.expertSingle.ConsultAppointmentActivity;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import util.Optional;

public class ChatRoomFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = "ChatRoomFunctionAdapter";

    /**
     * The constructors replace this default with the caller's list reference, so getItemCount
     * reflects whatever the caller holds in that list.
     */
    private List<ChatRoomFunDashboardModel> items = new ArrayList<>();
    /**
     * Package-private because EmotionObserver reads it. Click handlers and observers cast it to
     * Activity or AppCompatActivity, so it must be an activity context.
     */
    Context context;

    private WaCareCore waCareCore;
    /**
     * Only the first constructor sets this; the second leaves an empty model, which the family
     * settings and profile screens then receive as their extra.
     */
    private UserInfoModel userInfo = new UserInfoModel();
    /**
     * Left as an empty Expert by the second constructor; the expert notification toggle skips when
     * its consult id is blank.
     */
    private Expert expert = new Expert();
    private ExpertDao expertDao;

    /**
     * Selects behaviour in every switch below; a value other than "family", "group" or "expert"
     * matches no case in those inner switches.
     */
    private String type;
    /**
     * Must be set through setListener before a keyword save succeeds, because refreshKeywordIcon's
     * success path calls it.
     */
    private ChatMessageAdapter listener;
    private boolean enabled = false;

    /**
     * The room's target id: looked up as a family friend id for "family", used as the group id for
     * "group", and put into extras for other screens.
     */
    private String userId, userNickName;
    private FamilyFriendDao familyFriendDao;

    /**
     * Reads the id and nickname from userInfo, so userInfo must not be null here.
     */
    public ChatRoomFunctionAdapter(Context context, List<ChatRoomFunDashboardModel> items, UserInfoModel userInfo, Expert expert, String type) {
        this.context = context;
        this.items = items;
        this.waCareCore = (WaCareCore) context.getApplicationContext();
        this.userInfo = userInfo;
        this.expert = expert;
        this.userId = userInfo.getUserId();
        this.userNickName = this.userInfo.getUserNickName();
        this.type = type;
        familyFriendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
        expertDao = ExpertDataBase.getInstance(context).getExpertCategoryDao();
    }

    /**
     * Used when only the id and nickname are known; userInfo and expert keep their empty defaults.
     */
    public ChatRoomFunctionAdapter(Context context, List<ChatRoomFunDashboardModel> items, String userId, String userNickName, String type) {
        this.context = context;
        this.items = items;
        this.waCareCore = (WaCareCore) context.getApplicationContext();
        this.userId = userId;
        this.userNickName = userNickName;
        this.type = type;
        familyFriendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
        expertDao = ExpertDataBase.getInstance(context).getExpertCategoryDao();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every row uses view type 1, so onBindViewHolder's single case always casts to
     * FunctionViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 1:
                configureFunctionViewHolder((FunctionViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Creates a fresh DeviceDao on the application context for each new view holder.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        view = inflater.inflate(R.layout.activity_chat_room_function_dashboard_item, parent, false);
        vh = new FunctionViewHolder(view, deviceDao);

        return vh;
    }

    public void setListener(ChatMessageAdapter listener) {
        this.listener = listener;
    }

    /*-------------------------------------------------------------------------------------------
    節點           設定ViewHolder
    ---------------------------------------------------------------------------------------------*/
    private void configureFunctionViewHolder(FunctionViewHolder functionViewHolder, int position) {

        // Binds one dashboard item: its text and icon first, then the icon override for toggles,
        // then the tag and click handler.
        ChatRoomFunDashboardModel chatRoomFunDashboardModel = items.get(position);

        AppCompatTextView alphaText = functionViewHolder.getAlphaText();
        // Only the first row shows the alpha text; all others hide it, because recycled holders
        // would otherwise keep a previous state.
        CommonHelper.setVisibilitySafe(alphaText, position == 0 ? View.VISIBLE : View.GONE);

        functionViewHolder.getNameText().setText(CommonHelper.ofString(chatRoomFunDashboardModel.getIconName()).orElse(""));
        functionViewHolder.getIconImage().setImageResource(chatRoomFunDashboardModel.getIconResource());

        // A row without an icon resource returns here, so it gets neither a tag nor a click
        // listener.
        if(CommonHelper.isNull(chatRoomFunDashboardModel.getIconResource())) {
            return;
        }

        // Both drawables of each toggle share a case, so the model may carry either one; the
        // displayed icon is recomputed from stored state rather than taken from the model.
        switch (chatRoomFunDashboardModel.getIconResource()) {
            case R.drawable.chatroom_keyboard_unmutechat_normal_50x50:
            case R.drawable.chat_room_alarm_off:
                // The default of true is only kept when the type matches no case. Each known type
                // resets it to false and adopts the stored flag only when both the record and its
                // flag are non-null, so a missing record or unset flag shows the muted icon.
                boolean isNotify = true;
                switch (type) {
                    case "family": {
                        FamilyFriend familyFriend = familyFriendDao.findById(userId);
                        isNotify = false;
                        if (!CommonHelper.isNull(familyFriend) && !CommonHelper.isNull(familyFriend.getIsNotify()))
                            isNotify = familyFriend.getIsNotify();
                    }
                    break;
                    case "group":{
                        GroupListProfile groupListProfile = loadGroupProfile(this.userId);
                        isNotify = false;
                        if (!CommonHelper.isNull(groupListProfile) &&  !CommonHelper.isNull(groupListProfile.isNotify())) {
                            isNotify = groupListProfile.isNotify();
                        }

                        new CommonHelper().logMessage(TAG, "configureTitleViewHolder 初始化群組鈴鐺："
                                + isNotify, 2);
                    }
                    break;
                    case "expert": {
                        // With the second constructor, expert is an empty Expert, so this looks up
                        // whatever account its default consult id yields.
                        Expert expertLocal = expertDao.findByAccount(expert.getConsultId());
                        isNotify = false;
                        if (!CommonHelper.isNull(expertLocal) && !CommonHelper.isNull(expertLocal.isNotify())) {
                            isNotify = expertLocal.isNotify();
                        }
                    }
                    break;
                }

                // True shows the unmute drawable and false shows chat_room_alarm_off.
                functionViewHolder.getIconImage().setImageResource(isNotify ? R.drawable.chatroom_keyboard_unmutechat_normal_50x50 : R.drawable.chat_room_alarm_off);
                break;
            case R.drawable.chatroom_keyboard_wacareai_normal_50x50:
            case R.drawable.chat_room_encyclopedia_off:
                // The keyword icon reflects the application-wide flag held by WaCareCore rather
                // than anything stored per room.
                if (waCareCore.isKeywordEnabled()) {
                    functionViewHolder.getIconImage().setImageResource(R.drawable.chatroom_keyboard_wacareai_normal_50x50);
                } else {
                    functionViewHolder.getIconImage().setImageResource(R.drawable.chat_room_encyclopedia_off);
                }
                break;
        }

        // The tag holds the model's original drawable id, not the swapped icon; clickFunction
        // parses it back with Integer.parseInt, so it must stay an integer resource id.
        functionViewHolder.getContentLayout().setTag(chatRoomFunDashboardModel.getIconResource());
        functionViewHolder.getContentLayout().setOnClickListener(v -> {
            clickFunction(functionViewHolder, v);
        });
    }

    /**
     * Requests the shared affect list for this room's user with a limit of StaticVariable.TEN.
     * EmotionObserver then either shows a toast or calls openEmotionPage.
     */
    private void loadEmotion() {
        EmotionObserver emotionObs = new EmotionObserver(this);
        EmotionApiClient.getInstance().getSharedAffectList(emotionObs, userId, null, null, StaticVariable.TEN, false);
    }

    /*-------------------------------------------------------------------------------------------
    節點           開啟各功能頁
    ---------------------------------------------------------------------------------------------*/
    private void clickFunction(FunctionViewHolder holder, View v) {
        new CommonHelper().logMessage(TAG, "click v.id:" + v.getId(), 2);

        Intent intent = new Intent();

        // Recovers the drawable id stored by configureFunctionViewHolder and dispatches on it.
        switch (Integer.parseInt(v.getTag().toString())) {
            case R.drawable.chatroom_keyboard_unmutechat_normal_50x50:
            case R.drawable.chat_room_alarm_off:
                // Each branch reads the current flag and writes its inverse. If the branch's guard
                // fails, this stays true, and the icon below then shows the muted drawable.
                boolean isNotify = true;
                new CommonHelper().logMessage(TAG, "觸發通知按鈕", 2);
                switch (type) {
                    case "family":
                        if (!CommonHelper.isBlank(userId)) {
                            // A missing friend record or unset flag counts as off, so the first
                            // tap turns notifications on.
                            isNotify = Optional.ofNullable(familyFriendDao.findById(userId)).map(FamilyFriend::getIsNotify).orElse(false);
                            new CommonHelper().logMessage(TAG, "family isNotifyUpdate: " + !isNotify + ",familyId:" + userId, 2);
                            familyFriendDao.updateStatus(userId, !isNotify);
                        }
                        break;
                    case "group":
                        if (!CommonHelper.isBlank(userId)) {
                            GroupListProfile groupListProfile = loadGroupProfile(userId);
                            new CommonHelper().logMessage(TAG, "groupListProfile:" + new Gson().toJson(groupListProfile), 2);

                            // For groups an unset flag counts as muted, as when binding, so the first tap unmutes.
                            isNotify = CommonHelper.booleanOrDefault(groupListProfile.isNotify(), false);
                            new CommonHelper().logMessage(TAG, "group isNotifyUpdate: " + !isNotify + ",groupId:" + userId, 2);

                            // The profile can be a new empty one when no row exists, so the group
                            // id is set before the update writes it.
                            groupListProfile.setFamilyGroupId(userId);
                            groupListProfile.setNotify(!isNotify);
                            new CommonHelper().logMessage(TAG, "groupListProfile: " + !isNotify, 2);
                            new FamilyUtil(context).updateGroupProfile(context, groupListProfile);
                        }
                        break;
                    case "expert":
                        if (!CommonHelper.isNull(expert) && !CommonHelper.isBlank(expert.getConsultId())) {
                            String expertId = expert.getConsultId();
                            // A null DAO, an unknown account or an unset flag all count as off.
                            // The inverse is then written through setFavorite.
                            isNotify = Optional.ofNullable(expertDao).map(dao -> dao.findByAccount(expertId)).map(Expert::isNotify).orElse(false);
                            new CommonHelper().logMessage(TAG, "expert isNotifyUpdate: " + !isNotify + ",expertId:" + expertId, 2);
                            expertDao.setFavorite(expertId, !isNotify);
                        }
                        break;

                }

                // Shows the new state. Example: stored flag false, then isNotify is false, the
                // inverse is true, and the unmute drawable is shown.
                holder.getIconImage().setImageResource(!isNotify ? R.drawable.chatroom_keyboard_unmutechat_normal_50x50 : R.drawable.chat_room_alarm_off);
                break;
            case R.drawable.chatroom_keyboard_wacareai_normal_50x50:
            case R.drawable.chat_room_encyclopedia_off:
                // Asynchronous: the icon changes only after both the fetch and the save calls
                // succeed.
                toggleKeywordSetting(holder.getIconImage());
                break;
            // Family rooms check the server first through loadEmotion; group rooms open the memo
            // screen directly; expert rooms do nothing.
            case R.drawable.chat_room_memo:
                switch (this.type) {
                    case "family":
                        loadEmotion();
                        break;
                    case "group":
                        intent.setClass(context, FamilyMemoMain.class);
                        intent.putExtra("familyId", userId);
                        intent.putExtra("familyNickName", userNickName);
                        intent.putExtra("type", "group");

                        context.startActivity(intent);
                        break;
                }
                break;
            case R.drawable.ic_calendar:
                // Started with request code 100 on the hosting AppCompatActivity, so the result
                // returns to that activity and not to this adapter.
                intent = new Intent(context, ConsultAppointmentActivity.class);
                ((AppCompatActivity) context).startActivityForResult(intent, 100);
                break;
            case R.drawable.ic_system_setting_normal_50x50:
                //聊天室選單
                GroupListProfile groupModel = loadGroupProfile(userId);
                if (type.equals("family")) {
                    intent.putExtra("activityStartTypeExtra", 1);
                    intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
                } else if (groupModel != null) {
                    intent.putExtra("activityStartTypeExtra", 2);
                    intent.putExtra(waCareCore.getExtraTagModel().getGroupModelTag(), groupModel);
                }
                intent.setClass(context, FamilyChatRoomSetting.class);
                ((Activity) context).startActivityForResult(intent, 5);

                break;
            case R.drawable.chatroom_keyboard_group_normal_50x50:
                intent.putExtra(waCareCore.getExtraTagModel().getGroupIDTag(), userId);
                intent.setClass(context, FamilyGroupChatRoomMember.class);
                context.startActivity(intent);
                break;
            case R.drawable.chatroom_keyboard_healthindicator_normal_50x50:
                // The health indicator screen receives a model carrying only the user id.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setUserId(userId);

                intent = new Intent();
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.setClass(context, SolreRoRecommend.class);
                context.startActivity(intent);
                break;
            case R.drawable.chat_room_profile:
                switch (this.type) {
                    case "family":
                        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfo);
                        intent.setClass(context, FamilyInformationActivity.class);
                        context.startActivity(intent);
                        break;
                    case "expert":
                        intent.putExtra("expertInfo", expert);
                        intent.setClass(context, ExpertDetailActivity.class);
                        context.startActivity(intent);
                        break;
                }
                break;
            case R.drawable.ic_chatroom_keyboard_share_normal_50x50:
                // Group rooms pass the signed-in client's id plus the group id with start type 7;
                // family rooms pass the friend id with start type 5.
                intent = new Intent();
                switch (this.type) {
                    case "group":
                        intent.putExtra(waCareCore.getExtraTagModel().getUserId(), waCareCore.getClientModel().getClientID());
                        intent.putExtra(waCareCore.getExtraTagModel().getGroupIDTag(), userId);
                        intent.putExtra("activityStartTypeExtra", 7);
                        intent.setClass(context, FamilyChatRoomRecommendFamilyListActivity.class);
                        break;
                    case "family":
                        intent.putExtra(waCareCore.getExtraTagModel().getUserId(), userId);
                        intent.putExtra("activityStartTypeExtra", 5);
                        intent.setClass(context, FamilyChatRoomRecommendFamilyListActivity.class);
                        break;
                }

                context.startActivity(intent);
                break;


        }

    }

    /**
     * Reads the stored profile for a group, falling back to a new empty GroupListProfile when the
     * database, its DAO or the row is absent, so the click and bind paths can call its getters
     * directly.
     */
    private GroupListProfile loadGroupProfile(String groupId) {
        return Optional.ofNullable(FamilyGroupDataBase.Companion.getInstance(context))
                .map(FamilyGroupDataBase::getFamilyGroupDao)
                .map(dao -> dao.findProfile(groupId))
                .orElse(new GroupListProfile());
    }

    /**
     * Called by EmotionObserver on the UI thread once the server check allows it. It passes an id
     * and nickname model to FamilyEmotion.
     */
    final void openEmotionPage() {
        if (CommonHelper.isNull(context))
            return;

        Intent intent = new Intent();
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(userId);
        userInfoModel.setUserNickName(userNickName);

        intent.setClass(context, FamilyEmotion.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
        context.startActivity(intent);
    }

    /**
     * Saves the already-flipped settings, stamped with the client id and the device's time zone
     * id. On success it redraws the icon on the UI thread and forwards the flag to the message
     * adapter. On error it sets the application flag back to the inverse of the model's value,
     * which undoes the toggle. Example: the flag was false, the toggle set the model and the app
     * to true, then a failed save sets the app to false again.
     */
    private void refreshKeywordIcon(UserSettingModel userSettingModel, ImageView icon) {
        TimeZone defaultTimeZone = TimeZone.getDefault();

        String timeZoneID = defaultTimeZone.getID();

        userSettingModel.setUserId(waCareCore.getClientModel().getClientID());
        userSettingModel.setTimeZone(timeZoneID);

        ApiObserver<HttpResult<UserSettingModel>> apiObserver = new ApiObserver<HttpResult<UserSettingModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<UserSettingModel> userSettingModelHttpResult) {
                // Only a positive status code counts as success; any other code leaves the icon
                // and message adapter untouched.
                if (userSettingModelHttpResult.getStatusCode() > 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waCareCore.isKeywordEnabled()) {
                                icon.setImageResource(R.drawable.chatroom_keyboard_wacareai_normal_50x50);
                            } else {
                                icon.setImageResource(R.drawable.chat_room_encyclopedia_off);
                            }
                            // Pushes the new flag to the message adapter and redraws all its rows
                            // so messages reflect keyword mode.
                            listener.setKeywordEnabled(waCareCore.isKeywordEnabled());
                            listener.notifyDataSetChanged();
                        }
                    });

                }
            }

            @Override
            public void onError(Throwable e) {
                new CommonHelper().logMessage(TAG, "onError 更新使用者設定: " + e, 2);
                waCareCore.setKeywordEnabled(!Optional.ofNullable(userSettingModel.getIsKeywordEnable()).orElse(false));
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository.getInstance().saveUserSetting(apiObserver, userSettingModel, true);
    }

    /**
     * Fetches the current settings and flips the keyword flag on the returned payload, treating an
     * unset flag as off, so the first toggle enables it. It updates the application flag right
     * away and then saves through refreshKeywordIcon, which redraws the icon only after that save
     * succeeds.
     */
    private void toggleKeywordSetting(ImageView icon) {
        ApiObserver<HttpResult<UserSettingModel>> apiObserver = new ApiObserver<HttpResult<UserSettingModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<UserSettingModel> userSettingModelHttpResult) {
                UserSettingModel userSettingModel = new UserSettingModel();
                if (userSettingModelHttpResult.getStatusCode() > 0) {
                    // The server payload replaces the empty model, so the fields that are not
                    // toggled are saved back unchanged.
                    userSettingModel = userSettingModelHttpResult.getPayLoad();
                    userSettingModel.setIsKeywordEnable(!Optional.ofNullable(userSettingModel.getIsKeywordEnable()).orElse(false));
                    waCareCore.setKeywordEnabled(Optional.ofNullable(userSettingModel.getIsKeywordEnable()).orElse(false));
                    refreshKeywordIcon(userSettingModel, icon);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().fetchSettings(apiObserver, false);
    }

}
