/*
 * RecyclerView adapter for family groups, built like the friend list: each row shows the group
 * name, the first member's picture and an invite toggle. Pressing invite calls shareToChat on the
 * application's WaCareCore with the group id. Only when that returns true does it tell the
 * ShareListener, mark the group checked and switch the row to its invited state. Later binds read
 * the checked flag on each GroupListProfile, so the invited state survives recycling.
 */
package home.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.GroupMemberInfoModal;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GroupListProfile> groups;
    private WaCareCore core;
    private Context context;
    private ShareListener listener;

    /**
     * Requires the application object to be a WaCareCore; a null groups list is replaced by an
     * empty one.
     */
    public GroupListAdapter(ShareListener listener, Context context, List<GroupListProfile> groups) {
        this.listener = listener;
        this.context = context;
        core = (WaCareCore) context.getApplicationContext();
        this.groups = groups == null ? new ArrayList<>() : groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_share_list_item, parent, false);
        return new ShareViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((ShareViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    private void bindGroup(final ShareViewHolder holder, final int position) {
        // Both buttons are set either way because a recycled holder still carries the last row's
        // visibility.
        if (groups.get(position).isCheck()) {
            holder.getInviteButton().setVisibility(View.GONE);
            holder.getHasInvitedButton().setVisibility(View.VISIBLE);
        } else {
            holder.getInviteButton().setVisibility(View.VISIBLE);
            holder.getHasInvitedButton().setVisibility(View.GONE);
        }

        holder.getTvName().setText(Optional.ofNullable(groups.get(position)).map(GroupListProfile::getGroupName).orElse(""));
        List<GroupMemberInfoModal> userInfos = Optional.ofNullable(groups.get(position)).map(GroupListProfile::getUserInfoModelList).orElse(new ArrayList<>());
        // The avatar is the first member's picture and is loaded only if the group has members; a
        // null member list is treated as empty.
        if (userInfos.size() > 0) {
            WaCareCore.loadImageWithGlide(context, groups.get(position).getUserInfoModelList().get(0).getUserPic(), holder.getIvHead(), null);
        }

        // A null group or id yields an empty id for shareToChat.
        final String id = Optional.ofNullable(groups.get(position)).map(GroupListProfile::getFamilyGroupId).orElse("");
        holder.getInviteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (core.shareToChat(id)) {
                    // The listener is called first, then the flag is set; the toast and the button
                    // swap follow without telling the adapter of a change.
                    listener.onGroupShared(groups.get(position));
                    groups.get(position).setCheck(true);
                    CommonHelper.showToast(context, context.getString(R.string.homeShareChatroom_TextView_toastSendAlready), Toast.LENGTH_SHORT);
                    holder.getInviteButton().setVisibility(View.GONE);
                    holder.getHasInvitedButton().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Swaps in the new list and rebinds all rows.
     */
    public void setGroups(List<GroupListProfile> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }
}
