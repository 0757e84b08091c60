package app.forum;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import lombok.Getter;

/**
 * One forum post row: poster, date, title, text, first photo, counts and topic labels, and the
 * strip of videos that the weekly theme list shows under some rows.
 */
@Getter
public class CommentViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout commentItemLayout;
    private final AppCompatImageView civCommentAvatar;
    private final AppCompatTextView tvCommentName;
    private final AppCompatTextView tvCommentDate;
    private final AppCompatTextView tvCommentBadge;
    private final AppCompatTextView tvCommentTitle;
    private final AppCompatTextView tvCommentContent;
    private final AppCompatImageView ivCommentPhoto;
    private final AppCompatTextView tvCommentLike;
    private final AppCompatTextView tvCommentResponse;
    private final AppCompatTextView tvCommentClickAmount;
    private final AppCompatTextView tvCommentTopicTitle;
    private final AppCompatTextView tvCommentForumLabel;
    private final LinearLayout videoLayout;
    private final RecyclerView videoRecyclerView;

    public CommentViewHolder(@NotNull View itemView) {
        super(itemView);
        commentItemLayout = itemView.findViewById(R.id.ll_commentItem);
        civCommentAvatar = itemView.findViewById(R.id.civ_commentAvatar);
        tvCommentName = itemView.findViewById(R.id.tv_commentName);
        tvCommentDate = itemView.findViewById(R.id.tv_commentDate);
        tvCommentBadge = itemView.findViewById(R.id.tv_commentBadge);
        tvCommentTitle = itemView.findViewById(R.id.tv_commentTitle);
        tvCommentContent = itemView.findViewById(R.id.tv_commentContent);
        ivCommentPhoto = itemView.findViewById(R.id.iv_commentPhoto);
        tvCommentLike = itemView.findViewById(R.id.tv_commentLike);
        tvCommentResponse = itemView.findViewById(R.id.tv_commentResponse);
        tvCommentClickAmount = itemView.findViewById(R.id.tv_commentClickAmount);
        tvCommentTopicTitle = itemView.findViewById(R.id.tv_commentTopicTitle);
        tvCommentForumLabel = itemView.findViewById(R.id.tv_commentForumLabel);
        videoLayout = itemView.findViewById(R.id.ll_commentVideo);
        videoRecyclerView = itemView.findViewById(R.id.rv_commentVideo);
    }
}
