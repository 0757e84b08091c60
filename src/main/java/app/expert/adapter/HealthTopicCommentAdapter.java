/*
 * Lists a fixed set of topic comments in a RecyclerView, each row a CommentViewHolder on the forum
 * question layout. All binding goes through FenmeViaBinder.bindCommentItemAsync, with editing
 * turned on and the WaCareCore passed along. This adapter itself only guards against null holders,
 * null models and exceptions.
 */
package app.expert.adapter;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import app.consult.FenmeViaBinder;
import app.family3.ErrorUtil;

import app.forum.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HealthTopicCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TopicCommentModel> comments;
    private WaCareCore core;

    public HealthTopicCommentAdapter(Context c, List<TopicCommentModel> cs, WaCareCore core) {
        this.context = c;
        // A list not reported as non-empty is replaced by a new ArrayList, so size() is always
        // callable. A non-empty list is shared with the caller by reference.
        this.comments = !com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection(cs)
                ? new ArrayList<>()
                : cs;
        this.core = core;
    }

    private void bindComment(CommentViewHolder CVH, int position) {
        TopicCommentModel model = comments.get(position);
        // A null entry leaves the recycled row showing its previous comment.
        if (isNotNull(model)) {
            // 留言內容
            FenmeViaBinder.bindCommentItemAsync(CVH, model, context, true, position, core);
        }
        return;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder RVH, int position) {
        // This check sits outside the try, so only cast and binding failures are logged.
        if (isNull(RVH)) return;
        try {
            // Holders come only from onCreateViewHolder below, so the cast holds for rows made by
            // this adapter.
            CommentViewHolder CVH = (CommentViewHolder) RVH;
            bindComment(CVH, position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===HealthThemeTopicCommentModelAdapter",
                    "FenmeViaWeeklyThemMainAdapter",
                    e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(
                R.layout.activity_health_forum_question_item,
                parent,
                false);
        return new CommentViewHolder(view);
    }
}
