package adapters;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.familygroup.GroupProfileStore;
import chatroom.dao.ChatRoomDao;

import com.bumptech.glide.Glide;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Rows of the chat room list: who or which group, the latest message, its time and an unread
 * badge. Tapping a row marks the room read and opens it: an expert's consult room, a family
 * member's room, or a group room.
 */
public class ChatRoomAdapter extends PagedListAdapter<ChatRoom, ChatRoomAdapter.ChatRoomViewHolder> {
    private static final DiffUtil.ItemCallback<ChatRoom> DIFF_CALLBACK = new DiffUtil.ItemCallback<ChatRoom>() {
        @Override
        public boolean areItemsTheSame(@NonNull ChatRoom oldItem, @NonNull ChatRoom newItem) {
            return String.valueOf(oldItem.getUserId()).equals(newItem.getUserId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ChatRoom oldItem, @NonNull ChatRoom newItem) {
            return String.valueOf(oldItem.getLatestMessageId()).equals(newItem.getLatestMessageId())
                    && String.valueOf(oldItem.getIsRead()).equals(String.valueOf(newItem.getIsRead()))
                    && String.valueOf(oldItem.getUnreadCount()).equals(String.valueOf(newItem.getUnreadCount()));
        }
    };

    private final Context context;
    private final ChatRoomDao chatRoomDao;
    private final GroupProfileStore groupProfileStore;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ChatRoomAdapter(Context context, ChatRoomDao chatRoomDao, GroupProfileStore groupProfileStore) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.chatRoomDao = chatRoomDao;
        this.groupProfileStore = groupProfileStore;
    }

    static class ChatRoomViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        ChatRoomViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_chatRoomAvatar);
            name = itemView.findViewById(R.id.tv_chatRoomName);
            message = itemView.findViewById(R.id.tv_chatRoomMessage);
            time = itemView.findViewById(R.id.tv_chatRoomTime);
            unread = itemView.findViewById(R.id.tv_chatRoomUnread);
        }
    }

    @NonNull
    @Override
    public ChatRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_room_item, parent, false);
        return new ChatRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatRoomViewHolder holder, int position) {
        ChatRoom room = getItem(position);
        if (room == null) {
            return;
        }
        ChatMessageModel content = room.getContent() != null ? room.getContent() : new ChatMessageModel();
        boolean isGroup = isGroupRoom(room);
        holder.name.setText(isGroup && content.getGroupName() != null ? content.getGroupName() : content.getName());
        holder.message.setText(content.getText());
        holder.time.setText(formatTime(room.getLatestMessageTime()));
        int unreadCount = room.getUnreadCount() != null ? room.getUnreadCount() : 0;
        boolean unread = !Boolean.TRUE.equals(room.getIsRead()) && unreadCount > 0;
        holder.unread.setVisibility(unread ? View.VISIBLE : View.GONE);
        holder.unread.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        Glide.with(context).load(content.getPhotoUrl()).placeholder(R.drawable.ic_defaultman).circleCrop().into(holder.avatar);
        holder.itemView.setOnClickListener(v -> openRoom(room, content, isGroup));
    }

    private static boolean isGroupRoom(ChatRoom room) {
        return "GroupMessage".equals(room.getMsgType());
    }

    /**
     * Today's messages show the hour, older ones the date.
     */
    private static String formatTime(Long millis) {
        if (millis == null || millis <= 0) {
            return "";
        }
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "yyyy/MM/dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private void openRoom(ChatRoom room, ChatMessageModel content, boolean isGroup) {
        String roomId = room.getUserId();
        executor.execute(() -> chatRoomDao.updateIsRead(roomId, true));
        WaCareCore core = (WaCareCore) context.getApplicationContext();
        Intent intent = new Intent();
        String userType = String.valueOf(room.getUserType());
        if (isGroup) {
            GroupListProfile group = groupProfileStore.findProfile(roomId);
            intent.putExtra(core.getExtraTagModel().getGroupModelTag(), group);
            intent.setClass(context, FamilyGroupChatRoomActivity.class);
        } else if (userType.equals("Personal_Pro") || userType.equals("Broadcast_Pro")) {
            Expert expert = new Expert();
            expert.setConsultIdNotNull(roomId);
            intent.putExtra("expertInfo", expert);
            intent.setClass(context, ExpertChatRoomActivity.class);
        } else {
            UserInfoModel userInfo = new UserInfoModel();
            userInfo.setUserId(roomId);
            userInfo.setUserNickName(content.getName());
            userInfo.setUserPicUri(content.getPhotoUrl());
            intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfo);
            intent.setClass(context, FamilyChatRoomActivity.class);
        }
        context.startActivity(intent);
    }
}
