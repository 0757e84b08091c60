/*
 * Shows a board of comments in reverse list order, so the last comment in the list appears at
 * adapter position 0. The list works as a window of at most three pages: setComments appends a
 * page and trims from the front, pushing the key of the first dropped comment onto rowKeyHistory,
 * while prependComments adds at the front and trims from the back. popPreviousRowKey pops that
 * history to page back. Each row takes the owner's name and picture from the local friend database
 * when both are stored, otherwise it fetches them from the user info repository.
 */
package app.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import observer.ApiObserver;

import api.UserInfoRepository;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyMemoPhotoZoom;
import com.selvedex.wacare.Family.Model.Comment;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyUtil;
import app.net.NetworkUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class MessageBoardAdapter extends RecyclerView.Adapter<MessageBoardAdapter.MessageBoardViewHolder> {
    @SuppressWarnings("unused")
    private final String logTag = "===AlbumTimeLineAdapter";

    /**
     * Page size given by the caller; the window holds pageSize * 3 comments, e.g. 60 for a page
     * size of 20.
     */
    private int pageSize = 0;

    /**
     * Row key of the first comment in the latest non-empty batch given to setComments; an empty
     * batch leaves it unchanged.
     */
    private String firstRowKey = "";

    private Context context;
    private WaCareCore waCareCore;
    private List<Comment> comments;
    /**
     * Stack of row keys for comments trimmed off the front, newest last, read back by
     * popPreviousRowKey.
     */
    private List<String> rowKeyHistory;
    private FamilyFriendDao friendDataBase;

    public MessageBoardAdapter(Context context, List<Comment> comments, int pageSize) {
        this.context = context;
        waCareCore = (WaCareCore) context.getApplicationContext();
        // The caller's list is kept, not copied, and prependComments and setComments change it in
        // place until a switch replaces it.
        this.comments = comments;
        friendDataBase = FamilyFriendDataBase.getInstance(this.context.getApplicationContext()).getFamilyFriendDao();
        rowKeyHistory = new ArrayList<>();
        this.pageSize = pageSize;
    }

    @Override
    public MessageBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotion_message_board_item, parent, false);
        return new MessageBoardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class MessageBoardViewHolder extends RecyclerView.ViewHolder {
        public PersonalInfoTextView nameView;
        public TextView timeView;
        public TextView contentView;
        public ClickCircleImageView picView;
        public ImageView photoView;
        private FrameLayout photoLayout;
        private ProgressBar progressBar;

        public MessageBoardViewHolder(View itemView) {
            super(itemView);

            nameView = (PersonalInfoTextView) itemView.findViewById(R.id.messageBoardName);
            timeView = (TextView) itemView.findViewById(R.id.messageBoardTime);
            contentView = (TextView) itemView.findViewById(R.id.messageBoardContent);
            picView = (ClickCircleImageView) itemView.findViewById(R.id.messageBoardPic);
            photoView = (ImageView) itemView.findViewById(R.id.messageBoardPhoto);
            photoLayout = itemView.findViewById(R.id.messageBoardPhotoLayout);
            progressBar = itemView.findViewById(R.id.pb_photo);
        }
    }

    public void prependComments(List<Comment> addedData) {
        comments.addAll(0, addedData);

        // Example with a page size of 20: a full window of 60 plus 20 prepended comments is 80,
        // and the loop drops the last 20 so the window is back to 60. A page size of 0 makes the
        // loop empty the list.
        while (getItemCount() > pageSize * 3) {
            comments.remove(comments.size() - 1);
        }

        this.notifyDataSetChanged();
    }

    public void setComments(List<Comment> comments, LeaveMessageModel leaveMessageModel, boolean isSwitched) {
        if (isSwitched) {
            // On a switch the adapter drops its reference to the old list and starts a new one, so
            // the caller's original list is no longer changed after this call.
            this.comments.clear();
            this.comments = null;
            this.comments = new ArrayList<>();
        }

        if (comments.size() > 0)
            this.firstRowKey = comments.get(0).getRowKey();
        this.comments.addAll(comments);

        // Keep at most three pages and remember the row key of the first removed comment
        if (comments.size() == pageSize) {
            boolean isFirst = true;

            // Example with a page size of 20: 60 held plus 20 gives 80, the key of the current
            // first comment is pushed once, and 20 comments are removed from the front.
            while (getItemCount() > pageSize * 3) {
                if (isFirst) {
                    rowKeyHistory.add(this.comments.get(0).getRowKey());
                    isFirst = false;
                }

                this.comments.remove(0);
            }
        }

        this.notifyDataSetChanged();
    }

    public String getFirstRowKey() {
        return firstRowKey;
    }

    /**
     * Pops the most recently trimmed key, or returns an empty string when no key is stored.
     */
    public String popPreviousRowKey() {
        String targetKey = "";

        if (rowKeyHistory.size() > 0) {
            targetKey = rowKeyHistory.get(rowKeyHistory.size() - 1);

            rowKeyHistory.remove(rowKeyHistory.size() - 1);
        }

        return targetKey;
    }

    /**
     * Index 0 is drawn at the last adapter position because of the reversed binding; this and
     * getBottomRowKey throw IndexOutOfBoundsException on an empty list.
     */
    public String getTopRowKey() {
        return comments.get(0).getRowKey();
    }

    public String getBottomRowKey() {
        return comments.get(getItemCount() - 1).getRowKey();
    }

    @Override
    public void onBindViewHolder(final MessageBoardViewHolder holder, int pos) {
        // Comments are bound in reverse order
        final int position = getItemCount() - pos - 1;

        // The friend lookup runs on every bind and may return null; the check further down handles
        // that before the stored profile is used.
        FamilyFriend familyFriend = friendDataBase.findById(comments.get(position).getOwnerId());
        new FamilyUtil(context).checkIsFamily(familyFriend, comments.get(position).getOwnerId(), waCareCore, context, holder.picView, holder.nameView);

        holder.timeView.setText(waCareCore.getRelativeDayLabel(this.context, waCareCore.formatTimestampUtc(comments.get(position).getUpdateTime())));

        holder.contentView.setText(comments.get(position).getContent());

        // Only the first photo is shown. Its URL is stored as the layout's tag so the click
        // handler reads it from the tapped view rather than from a captured position.
        if (CommonHelper.isEmptyCollection(comments.get(position).getPhotoList())) {
            holder.photoLayout.setVisibility(View.GONE);
        } else {
            holder.photoLayout.setTag(comments.get(position).getPhotoList().get(0));
            holder.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FamilyMemoPhotoZoom.class);

                    intent.putExtra("photoUrl", v.getTag().toString());

                    context.startActivity(intent);
                }
            });

            holder.photoLayout.setVisibility(View.VISIBLE);

            WaCareCore.loadImageWithGlide(context, comments.get(position).getPhotoList().get(0), holder.photoView, holder.progressBar);

            // The photo area is 3/4 of the screen height and 5/6 of its width, e.g. 1500 by 1000
            // px on a 2000 by 1200 screen; the avatar height, 80/800 or a tenth of the screen
            // height, is only set in this branch.
            holder.photoLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 4;
            holder.photoLayout.getLayoutParams().width = waCareCore.loadScreenInfo().getScreenWidth() * 5 / 6;

            holder.picView.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 80 / 800;
        }

        // The stored profile is used only when the friend exists and both nickname and picture URI
        // are non-empty, with null counted as empty; otherwise the name and picture come from a
        // network request.
        if (familyFriend != null && waCareCore.isNotEmpty(Optional.ofNullable(familyFriend.getNickname()).orElse("")) && waCareCore.isNotEmpty(Optional.ofNullable(familyFriend.getUserPicUri()).orElse(""))) {
            holder.nameView.setText(familyFriend.getNickname());

            WaCareCore.loadImageWithGlide(context, familyFriend.getUserPicUri(), holder.picView, holder.progressBar);
        } else {
            loadUserInfo(comments.get(position).getOwnerId(), holder.nameView, holder.picView);
        }
    }

    /**
     * Requests one user's info and, on a positive status code with a non-empty list, puts the
     * first entry's picture and nickname into the given views. Errors and completion change
     * nothing, so the row keeps its current name and picture.
     */
    private void loadUserInfo(String userId, final TextView name, final ImageView picView) {
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);

        ApiObserver<HttpResult<UserInfoListModel>> userObserver = new ApiObserver<HttpResult<UserInfoListModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                new NetworkUtil().showOfflineToastAndDispose(context, d);
            }

            @Override
            public void onNext(HttpResult<UserInfoListModel> httpResult) {
                if (httpResult.getStatusCode() > 0 && httpResult.getPayLoad().getUserInfoList().size() != 0) {
                    WaCareCore.loadImageWithGlide(context.getApplicationContext(), httpResult.getPayLoad().getUserInfoList().get(0).getUserPicUri(), picView, null);

                    name.setText(httpResult.getPayLoad().getUserInfoList().get(0).getUserNickName());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        UserInfoRepository.getInstance().fetchFamilyByList(userObserver, userIds, false);
    }
}
