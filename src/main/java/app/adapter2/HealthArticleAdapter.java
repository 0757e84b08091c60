/*
 * Shows health articles in a RecyclerView with two row kinds: items whose type is "video" get a
 * YouTube thumbnail row, and every other item gets a text row with an optional image.
 * getItemViewType picks the kind, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts it back and dispatches to bindVideo or bindArticle. A tap on either row
 * kind opens HomeRecommendActivity with the tapped model as an extra, under the key supplied by
 * core's extra-tag model.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Home.ArticleItemViewHolder;
import com.selvedex.wacare.Home.HomeRecommand.HomeRecommendActivity;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.VideoItemViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class HealthArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HealthArticleModel> articles;
    private WaCareCore core;

    /**
     * A list that CommonHelper.isNotEmptyCollection rejects is swapped for a new empty list, so
     * getItemCount and the position lookups work on an owned list.
     */
    public HealthArticleAdapter(Context context, WaCareCore core, List<HealthArticleModel> articles) {
        this.context = context;
        this.core = core;

        //確認文章是存在的
        this.articles = !CommonHelper.isNotEmptyCollection(articles) ? new ArrayList<HealthArticleModel>() : articles;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * The type codes 0 (video) and 1 (article) must match both switches below; the casts in
     * onBindViewHolder depend on it.
     */
    @Override
    public int getItemViewType(int position) {
        // A null type counts as an article.
        if ("video".equals(articles.get(position).getType())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (CommonHelper.isNull(holder)) {
            return;
        }

        // Dispatches on the holder's own type, so the cast always matches the layout that
        // onCreateViewHolder inflated for that type.
        switch (holder.getItemViewType()) {
            case 0: {
                VideoItemViewHolder myHolder = (VideoItemViewHolder) holder;
                bindVideo(myHolder, position);
                break;
            }
            case 1: {
                ArticleItemViewHolder myHolder = (ArticleItemViewHolder) holder;
                bindArticle(myHolder, position);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // Unknown type codes fall through to the article layout, so this method never returns
            // null.
            default:
            case 1: {
                View v1 = inflater.inflate(R.layout.article_health_item, parent, false);
                viewHolder = new ArticleItemViewHolder(v1, core);
                break;
            }
            case 0: {
                View v0 = inflater.inflate(R.layout.video_health_item, parent, false);
                viewHolder = new VideoItemViewHolder(v0, core);
                break;
            }
        }

        return viewHolder;
    }

    private void bindArticle(ArticleItemViewHolder myholder, int position) {
        CommonHelper.setTextAsync(myholder.getTvArticleItemTitle(), articles.get(position).getName());
        // Null content becomes "", and each "<br>" becomes a newline before
        // CommonHelper.removeNewlines processes the text, e.g. "a<br>b" goes in as "a\nb".
        String articleContent = Optional.ofNullable(articles.get(position).getContent()).orElse("").replace("<br>", "\n");
        CommonHelper.setTextAsync(myholder.getTvArticleItemContent(), CommonHelper.removeNewlines(articleContent));

        // Both branches set visibility and line count explicitly because holders are recycled:
        // with an image the preview is 2 lines, without one it grows to 5.
        if (CommonHelper.isNotBlank(articles.get(position).getPhotoPath())) {
            CommonHelper.setVisibleFlag(myholder.getIvImageItem(), true);
            CommonHelper.loadAvatar(context, articles.get(position).getPhotoPath(), myholder.getIvImageItem(), null);

            myholder.getTvArticleItemContent().setMaxLines(2);

        } else {

            CommonHelper.setVisibleFlag(myholder.getIvImageItem(), false);
            myholder.getTvArticleItemContent().setMaxLines(5);
        }
        // The lambda captures the position at bind time and opens the article at that index.
        myholder.getCvArticleView().setOnClickListener(v -> openArticle(position, v));
    }

    private void bindVideo(final VideoItemViewHolder myholder, int position) {
        CommonHelper.setTextAsync(myholder.getTvVideoItemTitle(), articles.get(position).getName());
        // Unlike article rows, video rows drop "<br>" with no replacement, so "a<br>b" shows as
        // "ab".
        String articleContent = Optional.ofNullable(articles.get(position).getContent()).orElse("").replace("<br>", "");
        CommonHelper.setTextAsync(myholder.getTvArticleItemContent(), articleContent);

        // A null model or a null video id both give "", which sends this row to the clearing
        // branch below.
        final String videoId = Optional.ofNullable(articles.get(position)).map(HealthArticleModel::getVideoId).orElse("");

        // The thumbnail loads only with a context and a non-blank video id. Otherwise the view
        // is cleared.
        if (CommonHelper.isNotNull(context) && CommonHelper.isNotBlank(videoId)) {

            // Each bind initializes the thumbnail view with the API key; on success the loader is
            // pointed at the video and released after the thumbnail loads or fails, so no loader
            // outlives one load. If initialization fails, nothing is done and the view keeps its
            // previous image.
            myholder.getIv_playerView().initialize(CommonHelper.getGoogleApiKey(context), new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    youTubeThumbnailLoader.setVideo(videoId);
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                            youTubeThumbnailLoader.release();
                        }

                        @Override
                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            youTubeThumbnailLoader.release();
                        }
                    });

                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

                }
            });
        } else {
            // Cleared so that a recycled holder does not keep the thumbnail of the item it showed
            // before.
            myholder.getIv_playerView().setImageDrawable(null);
        }
        myholder.getCvVideoView().setOnClickListener(v -> openVideo(position, v));
    }

    //SHOW VIDEO
    private void openVideo(int position, View view) {
        // putExtra with a model object only compiles if HealthArticleModel is Serializable or
        // Parcelable; openArticle builds the same intent.
        Intent intent = new Intent();
        intent.setClass(context, HomeRecommendActivity.class);
        intent.putExtra(core.getExtraTagModel().getHealthArticleModelTag(), articles.get(position));

        context.startActivity(intent);
    }

    // 文章要打開 開啟文章的Intent
    private void openArticle(int position, View view) {
        Intent intent = new Intent();
        intent.setClass(context, HomeRecommendActivity.class);
        intent.putExtra(core.getExtraTagModel().getHealthArticleModelTag(), articles.get(position));
        context.startActivity(intent);
    }
}
