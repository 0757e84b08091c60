/*
 * Shows a family group's step-count ranking from a JSONArray in which each element's "viewType", 1
 * to 4, picks both the layout and the binder: winner banner, ranked member, plain member or
 * group-chat entry. A row's name and photo come from groupMembers when its userUID matches a
 * member. Otherwise loadUserInfo fetches them asynchronously, using the name view's tag to drop
 * replies meant for a row that has since been recycled. Taps open a profile screen, the group
 * chat, or a video call started through FamilyService. The profile screen depends on whether the
 * user is the signed-in client and has a family id in the local friend DAO. setData replaces the
 * array and supplies the group id and name that the chat buttons pass along.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import observer.ApiObserver;

import api.UserInfoRepository;

import app.api2.FamilyService;
import app.consult.call.CallIntentBuilder;
import app.db.friend.FamilyFriendDao;
import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.GroupMemberInfoModal;
import com.selvedex.wacare.Family.Model.StartCallModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;
import com.selvedex.wacare.Family.OlympicGames1ViewHolder;
import com.selvedex.wacare.Family.OlympicGames2ViewHolder;
import com.selvedex.wacare.Family.OlympicGames3ViewHolder;
import com.selvedex.wacare.Family.OlympicGamesViewHolder4;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;
import util.Optional;

import org.json.JSONArray;
import org.json.JSONException;

public class OlympicGamesStepCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "OlympicGamesStepCountAdapter";
    private JSONArray stepCountArray;
    private Context context;
    private WaCareCore waCareCore;
    private String familyGroupId,groupName;
    private List<GroupMemberInfoModal> groupMembers;
    private FamilyFriendDao familyFriendDao;

    public OlympicGamesStepCountAdapter(JSONArray stepCountArray, List<GroupMemberInfoModal> groupMembers, Context context) {
        this.stepCountArray = stepCountArray;
        this.context = context;
        // The friend DAO from the local database supplies family ids and the client's own status
        // data when a profile is opened.
        this.familyFriendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();
        waCareCore = ((WaCareCore) this.context.getApplicationContext());
        this.groupMembers = groupMembers;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rootView;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // The numbers 1 to 4 must match those in onBindViewHolder, since each one pairs a layout
        // with the holder class that binder casts to.
        switch (viewType) {
            case 1:
                rootView = layoutInflater.inflate(R.layout.olympic_games_step_count_item1, viewGroup, false);
                viewHolder = new OlympicGames1ViewHolder(rootView);
                break;
            case 2:
                rootView = layoutInflater.inflate(R.layout.olympic_games_step_count_item2, viewGroup, false);
                viewHolder = new OlympicGames2ViewHolder(rootView);
                break;
            case 3:
                rootView = layoutInflater.inflate(R.layout.olympic_games_step_count_item3, viewGroup, false);
                viewHolder = new OlympicGames3ViewHolder(rootView);
                break;
            case 4:
                rootView = layoutInflater.inflate(R.layout.olympic_games_step_count_item4, viewGroup, false);
                viewHolder = new OlympicGamesViewHolder4(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the type stored on the holder, which matches the type it was created for, so the
        // cast below fits the inflated layout.
        int viewType = viewHolder.getItemViewType();
        switch (viewType) {
            case 1:
                bindWinnerItem((OlympicGames1ViewHolder)viewHolder, position);
                break;
            case 2:
                bindRankItem((OlympicGames2ViewHolder) viewHolder, position);
                break;
            case 3:
                bindMemberItem((OlympicGames3ViewHolder) viewHolder, position);
                break;
            case 4:
                bindChatItem((OlympicGamesViewHolder4) viewHolder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A missing "viewType" key or an unreadable element falls back to 3, the plain member
            // layout.
            return stepCountArray.getJSONObject(position).getInt("viewType");
        } catch (JSONException e) {
            e.printStackTrace();
            return 3;
        }
    }


    @Override
    public int getItemCount() {
        return stepCountArray.length();
    }

    private void bindWinnerItem(OlympicGames1ViewHolder viewHolder, int position) {
        // The banner is 73/160 of the screen height, so a 1600 px screen gives 730 px.
        viewHolder.getOlympicGames1Item().getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight()*73/160;
        try {
            String userUID = stepCountArray.getJSONObject(position).getString("userUID");
            // The tag records which uid this name view currently shows; loadUserInfo's callback
            // compares against it before writing.
            viewHolder.getFirstName().setTag(userUID);
            // The first filter only tests that a member matches, and the second takes that member;
            // when none matches, the data is fetched remotely instead.
            if(ListStream.of(groupMembers).filter(groupMember->groupMember.getUserId().equals(userUID))
                    .toList().size() > 0){
                GroupMemberInfoModal winner = ListStream.of(groupMembers).filter(groupMember->groupMember.getUserId().equals(userUID))
                                                .findFirst().get();
                viewHolder.getFirstName().setText(context.getResources().getString(R.string.familyMMOHero_textview_yesterday_winner)+" "+winner.getNickName());
                WaCareCore.loadImageWithGlide(context, winner.getUserPic(), viewHolder.getFirstPhoto(), null);
                viewHolder.getFirstPhoto().setOnClickListener(view->{
                    onWinnerClick(winner,view);
                });
            }else{
                // The photo is passed both as the image target and as the view that receives the
                // profile click.
                loadUserInfo(userUID, viewHolder.getFirstName(),viewHolder.getFirstPhoto(), viewHolder.getFirstPhoto());
            }
            viewHolder.getStepCount().setText(stepCountArray.getJSONObject(position).getString("stepCount")+" "+context.getResources().getString(R.string.familyMMOHero_textview_step));
            viewHolder.getOlympicGroupChat().setOnClickListener(view->{
                Intent intent = new Intent();
                GroupListProfile groupListProfile = new GroupListProfile();
                groupListProfile.setFamilyGroupId(familyGroupId);
                groupListProfile.setGroupName(groupName);
                // familyGroupId and groupName are null until setData has run. The context is cast
                // to Activity to start the chat for a result with request code 5, so the adapter
                // must be built with an Activity context.
                intent.putExtra(waCareCore.getExtraTagModel().getGroupModelTag(), groupListProfile);
                intent.setClass(context, FamilyGroupChatRoomActivity.class);
                ((Activity)context).startActivityForResult(intent, 5);
            });

            // The tag carries the row's uid to onVideoCallClick, which reads it back to choose
            // whom to call.
            viewHolder.getOlympicGroupCall().setTag(stepCountArray.getJSONObject(position).getString("userUID"));
            if(waCareCore.getClientModel().getClientID().equals(stepCountArray.getJSONObject(position).getString("userUID"))){
                // The client's own row gets a no-op listener, which also replaces any call
                // listener a recycled holder kept from another user's row.
                viewHolder.getOlympicGroupCall().setOnClickListener(view -> {

                });
            }else {
                viewHolder.getOlympicGroupCall().setOnClickListener(view -> {
                    onVideoCallClick(view);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void bindRankItem(OlympicGames2ViewHolder viewHolder, int position) {
        ViewGroup.LayoutParams layoutParams = viewHolder.getOlympicGames2Item().getLayoutParams();
        // Each rank tile is one fifth of the screen height and one third of its width; a 1080 px
        // wide screen gives 360 px tiles.
        layoutParams.height = waCareCore.loadScreenInfo().getScreenHeight() * 1 /5;
        layoutParams.width = waCareCore.loadScreenInfo().getScreenWidth() * 1 /3;
        try {
            String userUID = stepCountArray.getJSONObject(position).getString("userUID");
            viewHolder.getOtherName().setTag(userUID);
            if(ListStream.of(groupMembers).filter(groupMember->groupMember.getUserId().equals(userUID))
                    .toList().size() > 0){
                GroupMemberInfoModal rankMember = ListStream.of(groupMembers).filter(groupMember->groupMember.getUserId().equals(userUID))
                        .findFirst().get();
                viewHolder.getOtherName().setText(rankMember.getNickName());
                WaCareCore.loadImageWithGlide(context, rankMember.getUserPic(), viewHolder.getOtherPhoto(), null);
                viewHolder.getOlympicGames2Item().setOnClickListener(view->{
                    onRankClick(rankMember,view);
                });
            }else{
                loadUserInfo(userUID, viewHolder.getOtherName(),viewHolder.getOtherPhoto(), viewHolder.getOlympicGames2Item());
            }
            viewHolder.getStepCount().setText(stepCountArray.getJSONObject(position).getString("stepCount")+" "+context.getResources().getString(R.string.familyMMOHero_textview_step));
            // The rank shown is position + 1, so the array order is the ranking order and position
            // 0 shows "1".
            viewHolder.getStepCountRanking().setText(position+1+"");
            // The sign of rankChange picks the rise or decline arrow. Zero clears the image so a
            // recycled holder does not keep an earlier arrow.
            if(stepCountArray.getJSONObject(position).getInt("rankChange") == 0){
                viewHolder.getRankChange().setImageDrawable(null);
            }else if(stepCountArray.getJSONObject(position).getInt("rankChange") > 0){
                viewHolder.getRankChange().setImageResource(R.drawable.rank_rise);
            }else if(stepCountArray.getJSONObject(position).getInt("rankChange") < 0){
                viewHolder.getRankChange().setImageResource(R.drawable.rank_decline);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Binds the same name, photo and profile click as a rank tile, but with no step count or rank.
     */
    private void bindMemberItem(OlympicGames3ViewHolder viewHolder, int position) {
        ViewGroup.LayoutParams layoutParams = viewHolder.getOlympicGames3Item().getLayoutParams();
        layoutParams.height = waCareCore.loadScreenInfo().getScreenHeight() * 1 /5;
        layoutParams.width = waCareCore.loadScreenInfo().getScreenWidth() * 1 /3;
        try {
            String userUID = stepCountArray.getJSONObject(position).getString("userUID");
            viewHolder.getOtherName().setTag(userUID);
            if (ListStream.of(groupMembers)
                    .filter(groupMember -> groupMember.getUserId().equals(userUID))
                    .toList()
                    .size() > 0) {
                GroupMemberInfoModal groupMember = ListStream.of(groupMembers)
                                                            .filter(member -> member.getUserId().equals(userUID))
                                                            .findFirst()
                                                            .get();
                viewHolder.getOtherName().setText(groupMember.getNickName());
                WaCareCore.loadImageWithGlide(context, groupMember.getUserPic(), viewHolder.getOtherPhoto(), null);
                viewHolder.getOlympicGames3Item().setOnClickListener(view->{
                    onMemberClick(groupMember,view);
                });
            } else {
                loadUserInfo(userUID, viewHolder.getOtherName(),viewHolder.getOtherPhoto(), viewHolder.getOlympicGames3Item());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the height and the group-chat button are bound; this row reads nothing from the JSON
     * element.
     */
    private void bindChatItem(OlympicGamesViewHolder4 viewHolder, int position) {
        viewHolder.getOlympicGames4Item().getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight()*73/160;
        viewHolder.getOlympicGroupChat().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                GroupListProfile groupListProfile = new GroupListProfile();
                groupListProfile.setFamilyGroupId(familyGroupId);
                groupListProfile.setGroupName(groupName);
                intent.putExtra(waCareCore.getExtraTagModel().getGroupModelTag(), groupListProfile);
                intent.setClass(context, FamilyGroupChatRoomActivity.class);
                ((Activity)context).startActivityForResult(intent, 5);
            }
        });
    }

    public boolean isFirstPosition(int position) {
        return position == 0;
    }
    /**
     * Copies the member's id, nickname and picture into a UserInfoModel, then chooses one of three
     * screens. A user who is not the client and has a family id opens the health view. A user who
     * is not the client and has no family id opens the share-data setting. The client opens their
     * own chart page.
     */
    private void openMemberProfile(GroupMemberInfoModal groupMemberInfoModal){
        Gson gsonLogs = new Gson();
        new StringBuilder().append("onClickListener: ").append(gsonLogs.toJson(groupMemberInfoModal));
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(groupMemberInfoModal.getUserId());
        userInfoModel.setUserNickName(groupMemberInfoModal.getNickName());
        userInfoModel.setUserPicUri(groupMemberInfoModal.getUserPic());
            Intent intent = new Intent();
            if (!userInfoModel.getUserId().equals(waCareCore.getClientModel().getClientID())) {
                // A user with no friend record gets an empty family id and so takes the share-data
                // branch.
                String familyId = Optional.ofNullable(
                        familyFriendDao.findById(userInfoModel.getUserId())
                ).map(FamilyFriend::getFamilyId).orElse("");
                if (waCareCore.isNotEmpty(familyId)) {
                    intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
                    intent.setClass(context, FamilyInformationHealthActivity.class);
                } else {
                    UserInfoModel userModel = new UserInfoModel();
                    // The share-data screen receives the user's id in the familyId field, under
                    // the literal "familyInfo" key.
                    userModel.setFamilyId(userInfoModel.getUserId());
                    userModel.setUserPicUri(userInfoModel.getUserPicUri());
                    userModel.setUserNickName(userInfoModel.getUserNickName());
                    intent.setClass(context, FamilyShareDataSetting.class);
                    intent.putExtra("familyInfo", userModel);
                }
            } else {
                // The client's own friend record must exist in the local table, since its
                // status-ball object is serialized into the extra.
                FamilyFriend userList = familyFriendDao.findById(waCareCore.getClientModel().getClientID());
                intent.setClass(context, FamilyChartAndShareMain.class);
                intent.putExtra(waCareCore.getExtraTagModel().getTaiHealthDataTag(), userList.getStatusBallObject().toString());
            }
        // Unlike the chat buttons, profiles are opened with plain startActivity, without a request
        // code.
        context.startActivity(intent);
    }

    private void onWinnerClick(GroupMemberInfoModal groupMember, View view) {
        openMemberProfile(groupMember);
    }

    private void onRankClick(GroupMemberInfoModal rankMember, View view) {
        openMemberProfile(rankMember);
    }

    private void onMemberClick(GroupMemberInfoModal groupMember, View view) {
        openMemberProfile(groupMember);
    }

    private void onVideoCallClick(View view){
        String friendId = view.getTag().toString();
        startVideoCall(friendId);
    }

    /**
     * Fetches one user's info for a row whose uid is not among groupMembers. Only a positive
     * status code with a non-empty list fills the views and attaches a profile click. Errors are
     * ignored, so the row stays blank.
     */
    private void loadUserInfo(String userId, TextView nickName, ImageView photo, View view){
        // Clears the name, photo and click target first so a recycled row does not show the
        // previous user while the request is pending.
        nickName.setText("");
        photo.setImageDrawable(null);
        view.setOnClickListener(null);
        List<String> userIDList = new ArrayList<>();
        userIDList.add(userId);
        ApiObserver<HttpResult<UserInfoListModel>> callback = new ApiObserver<HttpResult<UserInfoListModel>>() {

            @Override
            public void onSubscribe(Disposable d) {
                NetworkUtil networkUtil = new NetworkUtil();
                // Hands the subscription to NetworkUtil as soon as the request subscribes.
                networkUtil.showOfflineToastAndDispose(context,d);
            }

            @Override
            public void onNext(HttpResult<UserInfoListModel> userInfoListModelHttpResult) {
                // The tag check discards a reply whose row has since been rebound to another uid,
                // so late responses cannot overwrite a recycled row.
                if(userInfoListModelHttpResult.getStatusCode() > 0 && userId.equals(nickName.getTag())) {
                    if(userInfoListModelHttpResult.getPayLoad() != null && userInfoListModelHttpResult.getPayLoad().getUserInfoList() != null && userInfoListModelHttpResult.getPayLoad().getUserInfoList().size()!=0) {
                        WaCareCore.loadImageWithGlide(context.getApplicationContext(),userInfoListModelHttpResult.getPayLoad().getUserInfoList().get(0).getUserPicUri(),
                                photo, null);
                        nickName.setText(userInfoListModelHttpResult.getPayLoad().getUserInfoList().get(0).getUserNickName());
                        view.setOnClickListener(view1 -> {
                            // Only the first user in the reply is shown and opened, matching the
                            // single id sent.
                            openUserProfile(userInfoListModelHttpResult.getPayLoad().getUserInfoList().get(0));
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };
        // Requests just the one uid; the list is built as an ArrayList, so the cast holds.
        UserInfoRepository.getInstance().fetchFamilyByList(callback, (ArrayList<String>) userIDList,false);
    }

    /**
     * Follows the same three-way choice as openMemberProfile. In the family branch, though, it
     * puts the fetched UserInfoList entry itself in the extra instead of a UserInfoModel.
     */
    private void openUserProfile(UserInfoListModel.UserInfoList userContent){
        Intent intent = new Intent();

        if(!userContent.getUserId().equals(waCareCore.getClientModel().getClientID())){

            String familyId = Optional.ofNullable(
                    familyFriendDao.findById(userContent.getUserId())
            ).map(FamilyFriend::getFamilyId).orElse("");
            if(waCareCore.isNotEmpty(familyId)){
                intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userContent);
                intent.setClass(context, FamilyInformationHealthActivity.class);
            }else {
                UserInfoModel userModel = new UserInfoModel();
                userModel.setFamilyId(userContent.getUserId());
                userModel.setUserPicUri(userContent.getUserPicUri());
                userModel.setUserNickName(userContent.getUserNickName());
                intent.setClass(context, FamilyShareDataSetting.class);
                intent.putExtra("familyInfo", userModel);
            }
        }else{
            FamilyFriend userList = familyFriendDao.findById(waCareCore.getClientModel().getClientID());
            intent.setClass(context, FamilyChartAndShareMain.class);
            intent.putExtra(waCareCore.getExtraTagModel().getTaiHealthDataTag(),userList.getStatusBallObject().toString());
        }
        context.startActivity(intent);
    }

    /**
     * Asks FamilyService to start a call with friendId. Only a positive status code launches the
     * call screen, and errors and empty replies are ignored.
     */
    private void startVideoCall(String friendId){
        ApiObserver<HttpResult<StartCallModel>> callback = new ApiObserver<HttpResult<StartCallModel>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<StartCallModel> groupStartCallModelHttpResult) {
                if (groupStartCallModelHttpResult.getStatusCode() > 0) {
                    Intent intent = new Intent();
                    CallModel callModel = new CallModel();
                    // The caller is always the signed-in client and the callee is the uid taken
                    // from the tapped button's tag. The room id and server come from the reply
                    // payload.
                    callModel.setCallerId((waCareCore).getClientModel().getClientID());
                    callModel.setCalleeId(friendId);
                    callModel.setEventCode(2);
                    callModel.setRoomId(groupStartCallModelHttpResult.getPayLoad().getRoomId());
                    callModel.setRoomServer(groupStartCallModelHttpResult.getPayLoad().getRoomServer());
                    callModel.setModule("message");
                    // 開始call
                    CallIntentBuilder dispatcher = new CallIntentBuilder(context, intent);
                    dispatcher.startCall(false, false, 0, callModel);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        FamilyService.getInstance().startVideoCall(callback,friendId,(waCareCore).getClientModel().getClientID(), context, true);
    }

    /**
     * Replaces the whole array instead of appending to it, and stores the group id and name used
     * by both chat buttons, before redrawing every row.
     */
    public void setData(JSONArray data,String familyGroupId,String groupName) {
        this.stepCountArray=data;
        this.familyGroupId = familyGroupId;
        this.groupName = groupName;
        notifyDataSetChanged();
    }
}
