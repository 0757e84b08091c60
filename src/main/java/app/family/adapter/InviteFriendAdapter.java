/*
 * Lists friend candidates to invite, either Facebook friends (mode 1) or phone contacts (mode 2).
 * Each item's viewType decides which of the invite button, the already-invited label, the WaCare
 * icon or an SMS checkbox is visible. Binding happens only in the payload overload of
 * onBindViewHolder, which rebinds the whole row both for a full bind and for a VIEW_TYPE_INVITED
 * payload. Actions leave through three paths: a Facebook invite request with this adapter as its
 * callback, SMS and checkbox events reported to the caller's ActivityLauncher, and a
 * share-settings activity started for a result. Checkbox choices are kept in checkedStates, keyed
 * by native code and phone.
 */
package app.family.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActivityLauncher;
import app.display2.DeviceDao;
import app.family3.FamilyApi;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.InviteFriendProfileModel;
import com.selvedex.wacare.Family.Model.ThirdPartyInviteFriendModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

import stream.ListStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendAdapter extends RecyclerView.Adapter<InviteFriendAdapter.InviteViewHolder> implements ActivityLauncher {

    private List<InviteFriendProfileModel> friends;
    private int mode;  //目前都使用然值 mode=1 (FaceBook模式) 與 mode=2(Phone模式)
    private WaCareCore app;
    private Context context;

    // 紀錄每個列表項目是否被勾選
    private Map<String, Boolean> checkedStates;
    /**
     * listener is the caller's launcher and receives SMS and checkbox events; callback is this
     * adapter itself, handed to FamilyApi with the Facebook invite request.
     */
    private ActivityLauncher listener;
    private ActivityLauncher callback;
    /**
     * Values of each item's viewType; VIEW_TYPE_INVITED also serves as the notifyItemChanged
     * payload.
     */
    private static final int VIEW_TYPE_NONE = 0;
    private static final int VIEW_TYPE_INVITED = 1;
    private static final int VIEW_TYPE_IS_WACARE = 2;
    private static final int VIEW_TYPE_SEND_SMS = 3;
    private static final int VIEW_TYPE_CHECKBOX_AVATAR_HIDDEN = 4;

    /**
     * Views are looked up once per holder, and the row is sized here rather than at bind time.
     */
    public static class InviteViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;


        public AppCompatTextView inviteButton;
        public AppCompatTextView hasInvitedButton;

        public AppCompatTextView nameText;

        public CheckBox smsCheckBox;

        public AppCompatImageView wacareFriendIcon;
        public LinearLayout addFamilyLayout;
        private DeviceDAOModel device;


        public InviteViewHolder(@NonNull View itemView) {
            super(itemView);
            addFamilyLayout = itemView.findViewById(R.id.addFamilyFromLayout);

            inviteButton = itemView.findViewById(R.id.inviteButton);
            hasInvitedButton = itemView.findViewById(R.id.hasInvitedButton);
            nameText = itemView.findViewById(R.id.nickName);
            avatar = itemView.findViewById(R.id.avatar);
            wacareFriendIcon= itemView.findViewById(R.id.ivWaCareFriend);

            smsCheckBox = itemView.findViewById(R.id.cb_send_sms);


            // A DeviceDao load runs for every holder created, and the stored screen height sizes
            // the row: 1600 * 3 / 40 = 120 pixels.
            device = new DeviceDao(WaCareCore.getAppContext().getApplicationContext()).loadDevice();
            addFamilyLayout.getLayoutParams().height = device.getScreenHeight() * 3 / 40;



        }
    }

    // 建構子：傳入模式與資料來源
    public InviteFriendAdapter(Context context, List<InviteFriendProfileModel> friends, int mode, ActivityLauncher activityLauncher) {
        this.mode = mode;
        this.friends = friends;
        this.checkedStates = new HashMap<>();
        this.app = (WaCareCore) context.getApplicationContext();
        this.context = context;
        this.callback = this;
        this.listener = activityLauncher;

        // With a non-empty list every contact key is pre-marked true, so every checkbox starts
        // checked. The listener is then told 1 to signal that at least one is selected. An empty
        // list skips both.
        if(CommonHelper.isNotEmptyCollection(friends) && friends.size() > 0) {
            ListStream.ofList(friends).forEach(each -> markInvited(each));
            if(CommonHelper.isNotNull(listener)) {
                listener.openPage(null, null, 1);
            }
        }
    }

    // 建立 ViewHolder（每個項目的 View）
    @NonNull
    @Override
    public InviteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
// 將 XML 佈局轉為 View 物件，供 RecyclerView 使用

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_family_from_item, parent, false);
        // All rows share one layout; getItemViewType is not overridden, so rows differ only in
        // what binding shows.
        return new InviteViewHolder(view);
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, which does the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull InviteViewHolder holder, int position) {
    }

    /**
     * 用 notifyItemChanged 帶入 payLoads 時會呼叫
     * payLoads 為 VIEW_TYPE_INVITED 時重新綁定並更新邀請按鈕文字
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *               item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     * @param payLoads notifyItemChanged 傳入的 payload
     */
    @Override
    public void onBindViewHolder(@NonNull InviteViewHolder holder, int position, @NonNull List<Object> payLoads) {

        // An empty payload list means a full bind, as on first display or after
        // notifyDataSetChanged; a mode other than 1 or 2 binds nothing.
        if(payLoads.isEmpty()) {
            switch (mode) {
                case 1: // Facebook 好友模式
                    bindFacebookItem(holder, position);
                    break;
                case 2: // 通訊錄 手機模式
                    bindPhoneItem(holder, position);
                    break;
            }
        } else {
            // Only the first payload is read, and it must be an Integer, as markItemInvited,
            // markItemSent and inviteFacebookFriend supply. Values other than VIEW_TYPE_INVITED
            // are ignored.
            int point = (int) payLoads.get(0);
            switch (point) {
                case VIEW_TYPE_INVITED:
                    switch (mode) {
                        case 1: // Facebook 好友模式
                            bindFacebookItem(holder, position);
                            break;
                        case 2: // 通訊錄 手機模式
                            bindPhoneItem(holder, position);
                            break;
                    }
                    // The text is reset after rebinding; in the invited state this button is
                    // already hidden.
                    holder.inviteButton.setText(holder.itemView.getResources().getString(R.string.invite));
                    break;
            }
        }
    }

    private void bindFacebookItem(@NonNull InviteViewHolder holder, int position) {
        // Every later branch reads this model's viewType, so changing that field and notifying the
        // row is how a row's look is changed.
        InviteFriendProfileModel currentPosition = friends.get(position);

        holder.nameText.setText(currentPosition.getUserNickName());
        // The avatar URL is read through a chain of getters, so the model's picture data must be
        // present.
        Glide.with(context)
                .load( currentPosition.getUserPic().getData().getPicUrl())
                .into(holder.avatar);
        switch (currentPosition.getViewType()) {
            case VIEW_TYPE_NONE:
                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.inviteButton.setText(context.getString(R.string.invite));
                // The click captures this bind's position; removePerson's range notify rebinds
                // later rows so the captured index stays current.
                holder.inviteButton.setOnClickListener((v) -> {
                    inviteFacebookFriend(currentPosition, position, v);
                });
                break;
            case VIEW_TYPE_INVITED:
                holder.hasInvitedButton.setVisibility(View.VISIBLE);
                holder.hasInvitedButton.setText(context.getString(R.string.familyChatRoomRecommendFamilyList_textView_hasInvited));
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_IS_WACARE:

                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.VISIBLE);
                holder.inviteButton.setVisibility(View.GONE);
                break;
            // Unknown viewTypes show the invite button but keep the text and click listener left
            // by whatever row this reused holder bound before.
            default:
                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindPhoneItem(@NonNull InviteViewHolder holder, int position) {
        InviteFriendProfileModel currentPosition = friends.get(position);

        holder.nameText.setText(currentPosition.getUserNickName());
        // Default for rows whose key was never stored: checked, matching the constructor's
        // pre-marking.
        boolean isChecked = true;

        WaCareCore.loadImageWithGlide(
                context,
                currentPosition.getUserPicUri(),
                holder.avatar,
                null
        );
        // Avatar and checkbox visibility are reset on every bind because holders are reused; only
        // the checkbox case below changes them again.
        holder.avatar.setVisibility(View.VISIBLE);
        holder.smsCheckBox.setVisibility(View.GONE);



        switch (currentPosition.getViewType()) {
            case VIEW_TYPE_NONE:
                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.inviteButton.setText(context.getString(R.string.familyAddfriendPhoneFriend_textView_addFriend));
                holder.inviteButton.setOnClickListener((v) -> {
                    openFamilyShareSettings(currentPosition, position, v);
                });
                break;
            case VIEW_TYPE_INVITED:
                holder.hasInvitedButton.setVisibility(View.VISIBLE);
                holder.hasInvitedButton.setText(context.getString(R.string.familyChatRoomRecommendFamilyList_textView_hasInvited));
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_IS_WACARE:

                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.VISIBLE);
                holder.inviteButton.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_SEND_SMS:
                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.VISIBLE);
                holder.inviteButton.setText(context.getString(R.string.familyAddfriendPhoneFriend_textView_sendInviteSMS));
                holder.inviteButton.setOnClickListener((v) -> {
                    showSmsInviteDialog(position, v);
                });
                break;
            case VIEW_TYPE_CHECKBOX_AVATAR_HIDDEN:
                // The key joins native code and phone with a dash, e.g. code 81 and phone 123 give
                // 81-123; two contacts with the same code and phone share one checkbox state.
                final String mapKey = currentPosition.getNativeCode() + "-" + currentPosition.getPhone();
                if (checkedStates.containsKey(mapKey)) {
                    isChecked = checkedStates.get(mapKey);
                }

                holder.avatar.setVisibility(View.INVISIBLE);
                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.GONE);
                holder.smsCheckBox.setVisibility(View.VISIBLE);
                // A click listener rather than a checked-change listener, so the setChecked call
                // below, which restores saved state, neither writes back to the map nor notifies
                // the caller; only user taps do.
                holder.smsCheckBox.setOnClickListener((v) -> {
                    onSmsCheckChanged(mapKey, holder, v);
                });
                holder.smsCheckBox.setChecked(isChecked);
                break;
            default:
                holder.hasInvitedButton.setVisibility(View.GONE);
                holder.wacareFriendIcon.setVisibility(View.GONE);
                holder.inviteButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns the live map, so callers see later changes and can alter the adapter's state.
     */
    public Map<String, Boolean> getCheckedStates() {
        return checkedStates;
    }


    // 更新整個好友列表
    public void setFriends(ArrayList<InviteFriendProfileModel> newFriends) {
        // Only the list reference is replaced. checkedStates keeps entries from the previous list
        // and no keys are pre-marked for the new one, so new checkbox rows still default to
        // checked in bindPhoneItem.
        this.friends = newFriends;
        notifyDataSetChanged();
    }

    // 標記為「已邀請」狀態
    public void markItemInvited(int position) {
        // The payload reaches the three-argument onBindViewHolder, which rebinds just this row
        // instead of the whole list.
        friends.get(position).setViewType(VIEW_TYPE_INVITED);
        notifyItemChanged(position, VIEW_TYPE_INVITED);
    }

    // 標記為「已邀請」狀態
    public void markItemSent(int position) {
        friends.get(position).setViewType(VIEW_TYPE_INVITED);
        notifyItemChanged(position, VIEW_TYPE_INVITED);
    }

    // 移除已刪除的聯絡人
    public void removePerson(int position) {
        if (position < 0 || position >= friends.size()) return;
        friends.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up by one, and rebinding them refreshes the positions
        // their click listeners captured: removing row 2 makes old row 3 rebind as row 2.
        notifyItemRangeChanged(position, friends.size());
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    private void inviteFacebookFriend(InviteFriendProfileModel each, int position, View view) {
        String fbId = each.getFacebookId();

        FamilyApi api = new FamilyApi(context, app);
        // The row is marked invited straight away, without waiting for the response; openPage
        // shows a toast for the outcome but never changes the row back.
        api.inviteFbFriend(callback, fbId);


        each.setViewType(VIEW_TYPE_INVITED);
        notifyItemChanged(position, VIEW_TYPE_INVITED);
    }

    private void showSmsInviteDialog(int position, View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        // Not cancelable, so the user must pick a button: confirm hands the row to sendSmsInvite,
        // cancel just closes.
        builder
                .setMessage(v.getContext().getResources().getString(R.string.address_book_alert_msg))
                .setCancelable(false)
                .setNegativeButton(v.getContext().getResources().getString(R.string.myHealthHistoryFragment_textView_cancel), (dialog, which) -> cancelDialog(dialog, which))
                .setPositiveButton(v.getContext().getResources().getString(R.string.familyMMOFamilyFragement_Button_confirm), (dialog, which) -> sendSmsInvite(position, dialog, which));


        AlertDialog bt = builder.create();
        bt.setTitle(Html.fromHtml("<font color='#FF7F27'>" + v.getContext().getResources().getString(R.string.send_an_invitation) + "</font>"));
        bt.show();

        // Button colours are set after show() because getButton returns null until the dialog has
        // been shown.
        bt.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor("#FF7F27"));
        bt.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor("#FF7F27"));
    }

    private void sendSmsInvite(int position, DialogInterface dialog, int which) {
        // Native code and phone are joined without a separator here, e.g. 81 and 123 give 81123,
        // and the row position travels in the resultCode argument.
        listener.openPage(null, friends.get(position).getNativeCode() + friends.get(position).getPhone(), position);
        dialog.cancel();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void onSmsCheckChanged(String mapKey, InviteFriendAdapter.InviteViewHolder holder, View v) {
        // Stores the box's state after the click, then checks whether any stored entry is true.
        // For example, unchecking the last checked contact makes the result false, and the caller
        // receives 0.
        checkedStates.put(mapKey, holder.smsCheckBox.isChecked());

        boolean isEnable = ListStream.ofMap(checkedStates).anyMatch(entry -> isEntryChecked(entry));

        if (CommonHelper.isNotNull(listener)) {
            listener.openPage(null, null, isEnable ? 1 : 0);
        }
    }

    private static boolean isEntryChecked(Map.Entry entry) {
        return (Boolean) entry.getValue();
    }

    private void openFamilyShareSettings(InviteFriendProfileModel currentPosition, int position, View v) {
        // 打開分享設定頁面
        UserInfoModel familyObject =  new UserInfoModel();
        // Only the picture, nickname and WaCare id are copied, and the WaCare id becomes the new
        // model's familyId.
        familyObject.setUserPicUri(currentPosition.getUserPicUri());
        familyObject.setUserNickName(currentPosition.getUserNickName());
        familyObject.setFamilyId(currentPosition.getWacareId());
        // The result returns to the hosting Activity under request code 15, not to this adapter,
        // and v.getContext() must be an Activity for the cast to succeed; the row position goes
        // along as deletePosition.
        Intent intent = new Intent();
        intent.setClass(context, FamilyShareDataSetting.class);
        intent.putExtra("deletePosition", position);
        intent.putExtra("activityStartTypeExtra", 0);
        intent.putExtra("familyInfo", familyObject);
        intent.putExtra("returnRefresh", false);
        ((Activity) v.getContext()).startActivityForResult(intent, 15);
    }

    private void markInvited(InviteFriendProfileModel each) {
        // Uses the same dash-joined key as bindPhoneItem, so the stored true is found when the row
        // binds.
        String mapKey = each.getNativeCode() + "-" + each.getPhone();

        checkedStates.put(mapKey, true);
    }

    @Override
    public void openPage(@Nullable Activity activity, @Nullable String data, int resultCode) {
        // Only resultCode 376 is handled: data is parsed as JSON into an HttpResult carrying a
        // ThirdPartyInviteFriendModel, and a null parse result ends quietly.
        if (resultCode == 376) {
            try {
                Gson gson = new Gson();
                HttpResult<ThirdPartyInviteFriendModel> task = gson.fromJson(data, new TypeToken<HttpResult<ThirdPartyInviteFriendModel>>() {
                }.getType());
                if (task == null) return;
                int statusCode = task.getStatusCode();
                String errorMessage = task.getMessage();
                // A positive status with a null or empty inviteResult list shows nothing; a status
                // of 0 or below shows the data error toast.
                if (statusCode > 0) {
                    if (task.getPayLoad().getInviteResult() != null && task.getPayLoad().getInviteResult().size() > 0) {
                            /*
                            邀請訊息狀態回傳說明
                                成功回傳 > 0 (++)

                                邀請失敗：

                                重複邀請 -15 (--)
                                尚未登錄本APP成為會員 -14 (--)
                                邀請者與被邀請者已經成為好友 -16 (--)
                            **/
                        int inviteStatus = task.getPayLoad().getInviteResult().get(0).getStatus();
                        // Only the first invite result decides the toast. -34 has its own message
                        // besides the codes listed above, and any other non-positive status shows
                        // the failure text plus the server message.
                        Toast t;
                        if (inviteStatus > 0) {
                            t = Toast.makeText(context, context.getString(R.string.familyInvite_textView_inviteSuccess), Toast.LENGTH_SHORT);
                        } else if (task.getPayLoad().getInviteResult().get(0).getStatus() == -15) {
                            t = Toast.makeText(context, context.getString(R.string.familyInvite_textView_reInvite), Toast.LENGTH_SHORT);
                        } else if (task.getPayLoad().getInviteResult().get(0).getStatus() == -14) {
                            t = Toast.makeText(context, context.getString(R.string.familyInvite_textView_noneExistUser), Toast.LENGTH_SHORT);
                        } else if (task.getPayLoad().getInviteResult().get(0).getStatus() == -16) {
                            t = Toast.makeText(context, context.getString(R.string.familyAddFriendNewFriend_toast_isFriend), Toast.LENGTH_SHORT);
                        } else if (task.getPayLoad().getInviteResult().get(0).getStatus() == -34) {
                            t = Toast.makeText(context, context.getString(R.string.familyAddFriendNewFriend_toast_messageSelf), Toast.LENGTH_SHORT);
                        } else {
                            t = Toast.makeText(context, context.getString(R.string.familyInvite_textView_inviteFail) + ",error:" + errorMessage, Toast.LENGTH_SHORT);
                        }
                        t.show();
                    }
                } else {
                    Toast t = Toast.makeText(context, context.getString(R.string.myHealthHistoryFragment_textView_taiDataError), Toast.LENGTH_SHORT);
                    t.show();
                }
            } catch (Exception e) {
                // Any exception, including malformed JSON or a missing payload, ends in the
                // failure toast with the exception message.
                Toast t = Toast.makeText(context, context.getString(R.string.familyInvite_textView_inviteFail) + ",error:" + e.getMessage().toString(), Toast.LENGTH_SHORT);
                t.show();
            }
        }
    }

}
