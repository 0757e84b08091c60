/*
 * Shows recommended health articles from a paged list. Position 0 is always a header, which can
 * embed a YouTube player; every later row is a video row when the item's type is exactly "video",
 * and an article row otherwise. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts to that holder and fills it. Clicks on video and
 * article rows both go through dispatchArticleSelected to the ArticleRecommendListener. The header
 * binding passes this adapter to ArticleVideoLoader as its callback, and onPlayerReady then stores
 * the player it hands back.
 */
package app.home.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;
import app.family3.ErrorUtil;
import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Home.HomeViewHolder.HomeRecommendViewHolder;
import com.selvedex.wacare.Home.HomeViewHolder.HomeResultArticleItemHolder;
import com.selvedex.wacare.Home.HomeViewHolder.HomeResultVideoItemHolder;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

import util.Optional;

import org.jetbrains.annotations.NotNull;

import app.family3.FamilyUtil;

public class ArticleRecommendAdapter extends PagedListAdapter<HealthArticleModel, RecyclerView.ViewHolder> implements PlayerReadyCallback {

    /**
     * Rows are matched by article id, and their contents by HealthArticleModel.equals, so which
     * changes trigger a rebind depends on how that equals is written.
     */
    private static final DiffUtil.ItemCallback<HealthArticleModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<HealthArticleModel>() {
        @Override
        public boolean areContentsTheSame(HealthArticleModel oldItem, HealthArticleModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(HealthArticleModel oldItem, HealthArticleModel newItem) {
            return oldItem.getArticleId().equals(newItem.getArticleId());
        }
    };


    /**
     * Null until onPlayerReady runs after a header video has been bound.
     */
    private YouTubePlayer youTubePlayer;
    private boolean autoPlay = true;
    private ArticleRecommendListener viewListener;

    private Context context;
    private WaCareCore waCareCore;

    /**
     * Handed to ArticleVideoLoader when the header video is bound.
     */
    private Lifecycle lifecycle;

    public ArticleRecommendAdapter(ArticleRecommendListener viewListener, Context context, WaCareCore waCareCore, Lifecycle lifecycle) {
        super(DIFF_CALLBACK);
        // Each dependency is checked here, so a missing one fails at construction with a named
        // message instead of later during binding.
        this.viewListener = NullChecks.requireNonNullWithMessage(viewListener, String.format("%1$s cannot be null!", "===KAIArticleRecommendAdapter viewListener"));
        this.context = NullChecks.requireNonNullWithMessage(context, String.format("%1$s cannot be null!", "===KAIArticleRecommendAdapter context"));
        this.waCareCore = NullChecks.requireNonNullWithMessage(waCareCore, String.format("%1$s cannot be null!", "===KAIArticleRecommendAdapter waCareCore"));
        this.lifecycle = NullChecks.requireNonNullWithMessage(lifecycle, String.format("%1$s cannot be null!", "===KAIArticleRecommendAdapter lifecycle"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is logged and swallowed, so a failing row keeps whatever its
        // recycled views showed before.
        try {
            if (CommonHelper.isNull(holder)) {
                return;
            }

            int itemViewType = holder.getItemViewType();
            // Dispatches on the holder's view type, which onCreateViewHolder chose from the same
            // ViewType value, so each cast matches the holder class created for that type.
            switch (itemViewType) {
                case ViewType.HEADER:
                    HomeRecommendViewHolder homeItemHolder = (HomeRecommendViewHolder) holder;
                    bindRecommendHeader(homeItemHolder, position);
                    break;

                case ViewType.VIDEO_ITEM:
                    HomeResultVideoItemHolder homeResultVideoItemHolder = (HomeResultVideoItemHolder) holder;
                    bindVideoItem(homeResultVideoItemHolder, position);
                    break;

                case ViewType.ARTICLE_ITEM:
                    HomeResultArticleItemHolder homeResultArticleItemHolder = (HomeResultArticleItemHolder) holder;
                    bindArticleItem(homeResultArticleItemHolder, position);
                    break;
            }

        } catch (Exception ex) {
            ErrorUtil.logError(ex);
        }
    }

    private void bindVideoItem(HomeResultVideoItemHolder holder, int position) {
        // A paged list can return null for an item that has not loaded yet; such a row is left
        // unbound until it is bound again.
        HealthArticleModel item = getItem(position);
        if (CommonHelper.isNotNull(item)) {
            CommonHelper.setTextAsync(holder.getTvHomeResultVideoItemTitle(), item.getName());
            CommonHelper.setHtmlText(holder.getTvHomeResultVideoItemContent(), item.getContent(), false);
            String videoId = Optional.ofNullable(item)
                    .map(HealthArticleModel::getVideoId)
                    .orElse("");
            // The thumbnail URL is built from the video id and loaded as an image into the player
            // view slot; a missing id is passed in as an empty string.
            String youtubeImage = waCareCore.getApiPathModel().getYoutubeImage(videoId);
            WaCareCore.loadImageWithGlide(context,
                    youtubeImage,
                    holder.getYoutubePlayerView(),
                    null);
            // The lambda captures the item bound here, so a click reports the model shown at bind
            // time.
            holder.getLlHomeResultVideoItem().setOnClickListener(v -> onVideoClick(item, v));
        }
    }

    private void onVideoClick(HealthArticleModel item, View v) {
        dispatchArticleSelected(item);
    }

    private void onArticleClick(HealthArticleModel item, View v) {
        dispatchArticleSelected(item);
    }

    private void dispatchArticleSelected(HealthArticleModel healthArticleModel) {
        viewListener.onArticleSelected(healthArticleModel);
    }

    private void bindArticleItem(HomeResultArticleItemHolder holder, int position) {
        HealthArticleModel item = getItem(position);
        if (CommonHelper.isNotNull(item)) {
            CommonHelper.setTextAsync(holder.getTvHomeResultArticleItemTitle(), item.getName());
            // Only <br> and </br> tags are removed and the result is set as plain text, whereas
            // video rows render their content through setHtmlText.
            String content = item.getContent()
                    .replace("<br>", "")
                    .replace("</br>", "");
            CommonHelper.setTextAsync(holder.getTvHomeResultArticleItemContent(), content);
            // The image view is hidden when the photo path is blank, so a recycled row does not
            // keep showing an earlier article's image.
            if (CommonHelper.isNotBlank(item.getPhotoPath())) {
                CommonHelper.setVisibleFlag(holder.getIvHomeResultArticleItemImage(), Boolean.TRUE);
                CommonHelper.loadAvatar(context, item.getPhotoPath(), holder.getIvHomeResultArticleItemImage(), null);
            } else {
                CommonHelper.setVisibleFlag(holder.getIvHomeResultArticleItemImage(), Boolean.FALSE);
            }

            holder.getLlHomeResultArticleItem().setOnClickListener(v -> onArticleClick(item, v));
        }
    }

    private void bindRecommendHeader(HomeRecommendViewHolder holder, int position) {
        HealthArticleModel healthArticleModel = getItem(position);
        if (CommonHelper.isNotNull(healthArticleModel)) {
            // Only the exact string "video" shows the player; a new ArticleVideoLoader is created
            // on each header bind, and the video is loaded into the holder's player view.
            if ("video".equals(healthArticleModel.getType())) {
                holder.getYoutubePlayerView().setVisibility(View.VISIBLE);
                ArticleVideoLoader youtubeBinder = new ArticleVideoLoader();
                final int foregroundServiceId = 20;
                youtubeBinder.bindArticleVideo(this, healthArticleModel, context, waCareCore, holder.getYoutubePlayerView(), null, null, lifecycle, foregroundServiceId);
            } else {
                holder.getYoutubePlayerView().setVisibility(View.GONE);
            }
            if (CommonHelper.isNotBlank(healthArticleModel.getPhotoPath())) {
                CommonHelper.setVisibleFlag(holder.getIvHomeArticleImage(), Boolean.TRUE);
                CommonHelper.loadAvatar(context, healthArticleModel.getPhotoPath(), holder.getIvHomeArticleImage(), null);
            } else {
                CommonHelper.setVisibleFlag(holder.getIvHomeArticleImage(), Boolean.FALSE);
            }
            CommonHelper.setTextAsync(holder.getTvHomeRecommendType(), healthArticleModel.getAttributeTag());
            FamilyUtil familyUtil = new FamilyUtil(context);
            familyUtil.bindHealthArticle(holder.getTvHomeRecommendTitle(), holder.getTvHomeRecommendContent(), holder.getTvHomeRecommendSource(), holder.getTvHomeRecommendWeb(), healthArticleModel, waCareCore, context, 9);
        }
        // Runs even when the header item is null; the hobby label appears only when there is at
        // least one row after the header, that is, when getItemCount() is 2 or more.
        CommonHelper.setVisibleFlag(holder.getTvHomeRecommendHobby(), getItemCount() > 1);
    }

    /**
     * The header is chosen purely by position, so the first item of the paged list is always
     * rendered as the header, whatever its type.
     */
    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onPlayerReady(@NotNull YouTubePlayer player) {
        NullChecks.requireNonNull(player);
        youTubePlayer = player;
    }

    @Override
    public int getItemViewType(int position) {
        new StringBuilder().append("getItemViewType: ").append(new Gson().toJson(getItem(position)));
        if (isHeaderPosition(position)) {
            return ViewType.HEADER;
        }

        HealthArticleModel item = getItem(position);
        // A null item, a null type, or any type other than "video", falls back to an article row.
        if (CommonHelper.isNotNull(item) && "video".equals(item.getType())) {
            return ViewType.VIDEO_ITEM;
        } else {
            return ViewType.ARTICLE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any unknown view type falls through to the article layout.
        switch (viewType) {
            case ViewType.HEADER: {
                View v = layoutInflater.inflate(R.layout.activity_home_video_recommend_header, parent, false);
                holder = new HomeRecommendViewHolder(v, waCareCore);
                break;
            }

            case ViewType.VIDEO_ITEM: {
                View v = layoutInflater.inflate(R.layout.home_result_video_item, parent, false);
                holder = new HomeResultVideoItemHolder(v, waCareCore);
                break;
            }

            case ViewType.ARTICLE_ITEM:
            default: {
                View v = layoutInflater.inflate(R.layout.home_result_article_item, parent, false);
                holder = new HomeResultArticleItemHolder(v, waCareCore);
                break;
            }
        }
        return holder;
    }

    /**
     * Values returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static class ViewType {
        public static final int HEADER = 0;
        public static final int VIDEO_ITEM = 1;
        public static final int ARTICLE_ITEM = 2;

    }
}
