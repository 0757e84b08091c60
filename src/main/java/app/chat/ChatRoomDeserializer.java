/*
 * Walks the children of a chat-room snapshot and skips entries whose user ID equals the local
 * user's. Each remaining room gets its snapshot key, latest message time and read flag, and is
 * then passed to ChatRoomUtil.ChatMessageHelper.handleChatRoomMessage. The local user's public ECC
 * key is read once per apply call and shared by every room. Exceptions are caught and logged per
 * child, so one bad entry does not stop the rest.
 */
package app.chat;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.firebase.database.DataSnapshot;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.display2.UserInfoDao;
import app.family3.ChatRoomUtil;
import app.family3.ErrorUtil;
import app.familygroup.GroupProfileStore;
import app.message.dao.MessageDao;
import chatroom.dao.ChatRoomDao;

import java.util.ArrayList;
import java.util.List;

import androidx.arch.core.util.Function;

import util.Optional;
import stream.ListStream;

public class ChatRoomDeserializer implements Function<DataSnapshot, List<ChatRoom>> {
    /**
     * Compared with each room's user ID; a room whose user ID equals this value is never parsed.
     */
    private String myUserId = "";
    private final FamilyFriendDao roomSource;
    private final ExpertDao messageSource;
    private final ChatRoomDao latestTimeProvider;
    private final MessageDao unreadSource;
    private final GroupProfileStore cryptoProvider;

    public ChatRoomDeserializer(
            String myUserId,
            FamilyFriendDao rooms,
            ExpertDao messages,
            ChatRoomDao latestTimes,
            MessageDao unreads,
            GroupProfileStore crypto
    ) {
        // Every dependency is required; checkNotNull throws NullPointerException here rather than
        // later during parsing.
        this.myUserId = Preconditions.checkNotNull(myUserId);
        this.roomSource = Preconditions.checkNotNull(rooms);
        this.messageSource = Preconditions.checkNotNull(messages);
        this.latestTimeProvider = Preconditions.checkNotNull(latestTimes);
        this.unreadSource = Preconditions.checkNotNull(unreads);
        this.cryptoProvider = Preconditions.checkNotNull(crypto);
    }

    /**
     * A child that throws while deserializing is logged and reported as false, so it is filtered
     * out instead of parsed. A null room is compared as an empty user ID.
     */
    private boolean isOtherUsersRoom(final DataSnapshot child) {
        try {
            final ChatRoom room = child.getValue(ChatRoom.class);
            final String otherUserId = Optional.ofNullable(room).map(ChatRoom::getUserId).orElse("");
            return !this.myUserId.equals(otherUserId);
        } catch (Exception ex) {
            new CommonHelper().logMessage("===ChatRoomDeserializer", "ChatRoomDeserializer Filter Error:" + ex, Log.INFO);
        }

        return false;
    }

    private void parseRoom(final String myPublicEccKey, final DataSnapshot child) {
        try {
            final String messageKey = child.getKey();
            final ChatRoom chatRoom = child.getValue(ChatRoom.class);
            final String userId = chatRoom.getUserId();

            // Entries with no room or a blank msgType are left untouched and never reach the
            // message helper.
            if (!CommonHelper.isNotNull(chatRoom) || !CommonHelper.isNotBlank(chatRoom.getMsgType())) {
                return;
            }

            chatRoom.setMessageKey(messageKey);
            // The latest time is looked up from the ChatRoomDao by the room's user ID, not by the
            // snapshot key.
            chatRoom.setLatestMessageTime(latestTimeProvider.getLatestMessageTime(userId));
            chatRoom.setIsRead(ChatRoomUtil.ChatMessageHelper.isNonPositive(chatRoom.getUnreadCount()));

            // Receives the fully stamped room plus the key and three data sources; anything it
            // throws is caught and logged below instead of propagating to apply.
            ChatRoomUtil.ChatMessageHelper.handleChatRoomMessage(chatRoom, myPublicEccKey, roomSource, messageSource, cryptoProvider);
        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===ChatRoomDeserializer", "Firebase ChatRoomDeserializer Error:", ex);
        }
    }

    // Rooms are handled as a side effect of parsing; the returned list stays empty.
    @Override
    public List<ChatRoom> apply(final DataSnapshot dataSnapshot) {
        // Read once here and reused for every child, rather than fetched per room.
        final String myPublicEccKey = new UserInfoDao(WaCareCore.getGlobalContext()).getUserInfo().getMyPublicEccKey();

        Preconditions.checkNotNull(dataSnapshot);
        // For each child, the filter runs before parsing; children rejected by isOtherUsersRoom
        // never reach parseRoom.
        ListStream.of(dataSnapshot.getChildren())
                .filter(child -> isOtherUsersRoom(child))
                .forEach(child -> parseRoom(myPublicEccKey, child));

        return new ArrayList<>();
    }
}
