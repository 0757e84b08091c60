/*
 * Shows a short list of topic cards in search results. A card with a topic id opens that topic's
 * theme screen; a card without one is a trailing "more" card, or an empty-result message when it
 * is the only card. Topic cards carry their TopicViewModel as the view tag, which one shared click
 * listener reads back. The "more" card calls the ExpertSearchView listener with whether other
 * topics are listed.
 */
package app.expert.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;
import app.family3.ErrorUtil;
import app.expert.search.ExpertSearchView;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Expert.viewHolder.FenmeViaTopicHolder;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class HealthThemeExpertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TopicViewModel> topics;
    private Context context;
    private ExpertSearchView listener;

    public HealthThemeExpertAdapter(Context context, List<TopicViewModel> listTopic, ExpertSearchView listener) {
        this.context = context;
        // A null or empty list becomes a new empty list, so the adapter shows no cards.
        this.topics = !CommonHelper.isNotEmptyCollection(listTopic) ? new ArrayList<>() : listTopic;
        this.listener = listener;
    }

    private void bindTopicHolder(FenmeViaTopicHolder holder, int position) {
        //設置主題內容
        if (CommonHelper.isNotBlank(topics.get(position).getTopicId())) {//有主題資料
            CommonHelper.loadAvatar(this.context, topics.get(position).getTopicPic(), holder.getIvForumSearchTopicPhoto(), null);
            CommonHelper.setTextWithColor(holder.getTvForumSearchTopicName(), topics.get(position).getTopicTitle(), R.color.waCare_000000);
            CommonHelper.setTextWithColor(holder.getTvForumSearchTopicContent(), topics.get(position).getTopicContent(), R.color.waCare_898989);

            // The tag carries the model to the shared listener, which opens the theme screen from
            // it.
            holder.getCvForumSearchTopicCard().setTag(topics.get(position));
            holder.getCvForumSearchTopicCard().setOnClickListener(onItemClickListener);
        } else {//更多或查無資料
            CommonHelper.setImageRes(holder.getIvForumSearchTopicPhoto(), R.drawable.ic_fenmevia_more_216x156);

            // With more than one item, the blank card follows real topics and reads as "more"; as
            // the only item, it shows the empty-result texts. For example, [t1, t2, blank] has
            // size 3 and gets the "more" card, while [blank] alone gets the empty message.
            if (topics.size() > 1) {
                CommonHelper.setTextWithColor(holder.getTvForumSearchTopicName(), context.getString(R.string.expertFenmeViaSearch_TextView_ExpertMore), R.color.waCare_898989);
                CommonHelper.setTextWithColor(holder.getTvForumSearchTopicContent(), "", R.color.waCare_898989);
            } else {
                CommonHelper.setTextWithColor(holder.getTvForumSearchTopicName(), context.getString(R.string.expertFenmeViaSearch_TextView_Empty), R.color.waCare_898989);
                CommonHelper.setTextWithColor(holder.getTvForumSearchTopicContent(), context.getString(R.string.expertFenmeViaSearch_TextView_EmptyOther), R.color.waCare_898989);
            }

            holder.getCvForumSearchTopicCard().setOnClickListener(view -> onMoreClick(view));
        }

    }

    private void onMoreClick(View view) {
        // Sends "Topic" together with true when other topics are listed, or false when the blank
        // card stands alone.
        listener.updateFavorite("Topic", topics.size() > 1);
    }

    //主題卡片點選事件
    private View.OnClickListener onItemClickListener = view -> openTopicDetail(view);

    private static void openTopicDetail(View view) {
        // Untagged views are ignored, so a click does nothing unless a topic was attached at bind
        // time.
        if (CommonHelper.isNotNull(view.getTag())) {

            TopicViewModel tag = (TopicViewModel) view.getTag();
            //前往主題文章頁面
            Intent _intent = new Intent(view.getContext(), FenmeViaThemeActivity.class);
            _intent.putExtra("healthTheme", tag);
            _intent.putExtra("healthTopicId", tag.getTopicId());
            // Started from the view's own context, without requesting a result.
            view.getContext().startActivity(_intent);
        }
    }

    @Override
    public int getItemCount() {

        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A null holder is skipped, and any binding exception is logged instead of
            // propagating.
            if (CommonHelper.isNull(holder)) {
                return;
            }
            bindTopicHolder((FenmeViaTopicHolder) holder, position);

        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===HealthThemeExpertAdapter", "HealthThemeExpertAdapter error: ", ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 創建 LayoutInflater
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeviceDao screenUtil = new DeviceDao(context.getApplicationContext());

        View view = inflater.inflate(R.layout.health_forum_search_topic_item, parent, false);

        return new FenmeViaTopicHolder(view, screenUtil);
    }
}
