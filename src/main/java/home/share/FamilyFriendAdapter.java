/*
 * RecyclerView adapter that lists family friends with a name, an avatar and an invite toggle, and
 * shares to chat through the application's WaCareCore. Each row is bound from the friends list by
 * position. Pressing invite calls shareToChat with the friend's family id, and only on success
 * does it notify the ShareListener, flag the friend as checked and swap the row to its invited
 * state. The checked flag lives on the list items, so rows that are redrawn later show the same
 * state.
 */
package home.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class FamilyFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FamilyFriend> friends;
    private WaCareCore core;
    private Context context;
    private ShareListener listener;

    /**
     * The context's application object must be a WaCareCore or the cast throws; a null friends
     * list becomes an empty one, so getItemCount returns 0.
     */
    public FamilyFriendAdapter(ShareListener onActionListener, Context context, List<FamilyFriend> friends) {
        this.listener = onActionListener;
        this.context = context;
        core = (WaCareCore) context.getApplicationContext();
        this.friends = friends == null ? new ArrayList<>() : friends;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_share_list_item, parent, false);
        return new ShareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFriend((ShareViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    private void bindFriend(final ShareViewHolder holder, final int position) {
        // A null entry counts as not invited.
        boolean isCheck = Optional.ofNullable(friends.get(position))
                .map(FamilyFriend::getIsCheck).orElse(false);
        // Both buttons are set in each branch because recycled holders keep the visibility from
        // their previous row.
        if (isCheck) {
            holder.getInviteButton().setVisibility(View.GONE);
            holder.getHasInvitedButton().setVisibility(View.VISIBLE);
        } else {
            holder.getInviteButton().setVisibility(View.VISIBLE);
            holder.getHasInvitedButton().setVisibility(View.GONE);
        }

        holder.getTvName().setText(Optional.ofNullable(friends.get(position))
                .map(FamilyFriend::getNickname).orElse(""));

        String headUri = Optional.ofNullable(friends.get(position))
                .map(FamilyFriend::getUserPicUri).orElse("");
        WaCareCore.loadImageWithGlide(context, headUri, holder.getIvHead(), null);

        // A missing entry or family id is passed to shareToChat as an empty string.
        String userId = Optional.ofNullable(friends.get(position))
                .map(FamilyFriend::getFamilyId).orElse("");
        holder.getInviteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (core.shareToChat(userId)) {
                    // The listener receives the friend before its flag is set; the flag then keeps
                    // the invited state when this row is rebound.
                    listener.onFriendShared(friends.get(position));
                    friends.get(position).setIsCheck(true);
                    CommonHelper.showToast(context, context.getString(R.string.homeShareChatroom_TextView_toastSendAlready), Toast.LENGTH_SHORT);
                    // The row is switched by hand because no item change is reported to the
                    // adapter.
                    holder.getInviteButton().setVisibility(View.GONE);
                    holder.getHasInvitedButton().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setFriends(List<FamilyFriend> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }
}
