/*
 * Binds a list of health articles into cards in a RecyclerView, sizing each card from the screen
 * size held by the application core and filling the title, text, video and share controls for each
 * position. FamilyUtil fills the text views. ArticleVideoLoader fills the video area and receives
 * this adapter, which implements PlayerReadyCallback; once onPlayerReady has stored a player,
 * cueVideo can load a clip into it. Play and share clicks go to the HealthArticleRenderer given at
 * construction. The adapter remembers the last pressed play animation so that resetAnimation can
 * rewind and stop it.
 */
package com.selvedex.wacare.Home.HomeHealthNewsFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.healthview.HealthArticleRenderer;
import app.family3.DataUploader;
import app.family3.FamilyUtil;
import app.youtube.ArticleVideoLoader;
import app.youtube.PlayerReadyCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

import org.jetbrains.annotations.NotNull;

public class HealthNewsAdapter extends RecyclerView.Adapter<HealthNewsAdapter.HealthNewsViewHolder>
        implements PlayerReadyCallback {

    /**
     * Receives play and share clicks from every holder; onClick calls it without a null check.
     */
    private HealthArticleRenderer articleListener;
    private Context context;
    /**
     * Never null after construction, because a null list becomes an empty ArrayList and
     * getItemCount then returns 0. The list reference is kept as given, so later changes to it
     * show up here.
     */
    private List<HealthArticleModel> articles;
    private Lifecycle lifecycle;
    /**
     * Null until onPlayerReady runs, and cueVideo does nothing while it is null.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Cast from the application context, so construction throws ClassCastException if the
     * Application object is not a WaCareCore.
     */
    private WaCareCore waCareCore;
    /**
     * The last play button the user pressed. It is null until the first press, and resetAnimation
     * does nothing while it is null.
     */
    private LottieAnimationView playingAnimation = null;


    public HealthNewsAdapter(HealthArticleRenderer articleListener
                            , Context context
                            , List<HealthArticleModel> articles
                            , Lifecycle lifecycle
    ) {

        this.articleListener = articleListener;
        this.context = context;
        this.waCareCore = (WaCareCore) context.getApplicationContext();
        this.articles = articles == null ? new ArrayList<>() : articles;
        this.lifecycle = lifecycle;
    }

    /**
     * Stores the player handed back when the video view is ready. A later call replaces it, so
     * cueVideo always uses the newest player.
     */
    @Override
    public void onPlayerReady(@NotNull YouTubePlayer youTubePlayer) {
        NullChecks.requireNonNull(youTubePlayer);
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(final HealthNewsViewHolder holder, final int position) {

        //播放按鈕動畫
        holder.playButton.setImageAssetsFolder("lsj/");
        // The image folder is set before the animation is loaded so the animation's images are
        // looked up there. Both calls repeat on every bind because holders are recycled.
        holder.playButton.setAnimation("anm_home_play_50x50.json");

        // With items present the card is filled. A null article or a null tag gives an empty title
        // through the Optional chain, and Html.fromHtml turns any tag markup into styled text.
        // Otherwise only the article block is hidden.
        if (CommonHelper.isNotEmptyCollection(articles)) {

            //標題
            holder.titleText.setText(Html.fromHtml(Optional.ofNullable(articles.get(position))
                    .map(HealthArticleModel::getAttributeTag)
                    .orElse("")));

            // The article rides on the share button's tag so onClick can read it back without a
            // position. Each bind overwrites the tag, which keeps a recycled holder matched to its
            // current row.
            holder.shareButton.setTag(articles.get(position));

            // Hands the four text views and this row's article to FamilyUtil to fill; the final
            // argument is passed as given.
            new FamilyUtil(context).bindHealthArticle(
                    holder.aiTitleText,
                    holder.contentText,
                    holder.sourceText,
                    holder.originalUrlText,
                    articles.get(position),
                    waCareCore,
                    context,
                    9
            );

            // Passes this adapter, the row's article, the player view, its ViewSwitcher, the
            // picture view and the lifecycle to the loader.
            new ArticleVideoLoader().bindArticleVideo(this, articles.get(position), context
                    , waCareCore
                    , holder.youTubeView
                    , holder.videoSwitcher
                    , holder.articlePicView
                    , lifecycle
                    , 20
            );
        } else {
            // Only the article block is hidden; the play button set up above stays as it is.
            holder.aiArticleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public HealthNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // given so the layout's params resolve against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_health_news_fragrment_item, parent, false);
        return new HealthNewsViewHolder(v);
    }

    //當前有先起過的動畫就停止
    public void resetAnimation() {
        // The field is read once into a local for the null check, and the field itself is never
        // cleared here.
        LottieAnimationView animation = this.playingAnimation;
        if (animation != null) {
            // Rewinds to frame zero before cancelling, so the button shows its first frame instead
            // of freezing mid-play.
            animation.setProgress(0.0F);
            this.playingAnimation.cancelAnimation();
        }
    }

    /**
     * Package-private. It loads the video at startSeconds only when a player is stored and the id
     * passes the non-blank check; otherwise the call is dropped silently.
     */
    void cueVideo(String videoId, float startSeconds) {
        if (CommonHelper.isNotNull(youTubePlayer) && CommonHelper.isNotBlank(videoId)) {
            new ArticleVideoLoader().loadVideoAtTime(youTubePlayer, videoId, startSeconds);
        }
    }

    /**
     * An inner class rather than a static one, so it can read the enclosing adapter's waCareCore,
     * context, articleListener and playingAnimation. It is the click listener for three of its
     * views.
     */
    public class HealthNewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText;
        private FrameLayout spaceFrame4;
        private FrameLayout spaceFrame0;
        private FrameLayout spaceFrame1;
        private ViewSwitcher videoSwitcher;
        private LinearLayout aiArticleLayout;
        private LinearLayout checkUrlLayout;
        private TextView contentText;
        private TextView aiTitleText;
        private TextView sourceText;
        private TextView originalUrlText;
        private YouTubePlayerView youTubeView;
        private AppCompatImageView articlePicView;
        private LinearLayout itemLayout;
        private LottieAnimationView playButton;
        private ImageView shareButton;

        public HealthNewsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_articleTitle);
            spaceFrame4 = (FrameLayout) itemView.findViewById(R.id.fl_space4);
            spaceFrame0 = (FrameLayout) itemView.findViewById(R.id.fl_space0);
            spaceFrame1 = (FrameLayout) itemView.findViewById(R.id.fl_space1);
            videoSwitcher = (ViewSwitcher) itemView.findViewById(R.id.vs_youtubeVideo);
            aiArticleLayout = (LinearLayout) itemView.findViewById(R.id.ll_aiAirticleMain);
            checkUrlLayout = (LinearLayout) itemView.findViewById(R.id.ll_checkUrl);
            contentText = (TextView) itemView.findViewById(R.id.tv_aiArticleContent);
            aiTitleText = (TextView) itemView.findViewById(R.id.tv_aiArticleTitle);
            sourceText = (TextView) itemView.findViewById(R.id.tv_source);
            originalUrlText = (TextView) itemView.findViewById(R.id.tv_orginalUrl);
            youTubeView = (YouTubePlayerView) itemView.findViewById(R.id.youtube_playerView);
            articlePicView = (AppCompatImageView) itemView.findViewById(R.id.iv_articlePic);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_homehealthNewsItem);
            playButton = (LottieAnimationView) itemView.findViewById(R.id.lav_articlePlay);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);

            //調整item layout 的寬度
            itemLayout.getLayoutParams().width = (waCareCore.loadScreenInfo().getScreenWidth()
                    * 11)
                    / 12;

            // The width set just above is 11/12 of the screen width: 1080 px gives 990. The
            // minimum height is 203/400 of the screen height: 2000 px gives 1015. Multiplying
            // before dividing keeps integer division from truncating the fraction to zero.
            itemLayout.setMinimumHeight((waCareCore.loadScreenInfo().getScreenHeight()
                    * 203)
                    / 400);

            // The spacers are 1/40, 1/80 and 1/40 of the screen height, so 2000 px gives 50, 25
            // and 50. Like the sizes above, these are set once per holder, not on each bind.
            spaceFrame4.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()
                    / 40);
            spaceFrame0.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()
                    / 80);
            spaceFrame1.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight()
                    / 40);

            // The video area is 250/800 of the screen height, so a 2000 px screen gives 625.
            videoSwitcher.getLayoutParams().height = (waCareCore.loadScreenInfo().getScreenHeight() *
                    250) /
                    800;

            // onClick tells these three views apart by comparing the clicked view with each field.
            originalUrlText.setOnClickListener(this);
            playButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.equals(originalUrlText)) {
                // Only a non-empty tag on the link view leads to logging and opening the link.
                if (waCareCore.isNotEmpty(String.valueOf(v.getTag()))) {
                    // Logs the click as a single-event list, sent with the health-news value from
                    // getHealthStatusCateModel, before leaving for the browser.
                    List<LogEventModel> logEventModels = new ArrayList<>();
                    LogEventModel logEventModel = new LogEventModel();
                    logEventModel.setLinkUrl(v.getTag().toString());
                    logEventModels.add(logEventModel);
                    new DataUploader().uploadLogEvents(logEventModels, waCareCore.getHealthStatusCateModel().getHealthNewsArticle());
                    //開啟瀏覽器網頁
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // ACTION_VIEW with the tag's URI lets the system choose the app that opens the
                    // link.
                    browserIntent.setData(Uri.parse(String.valueOf(v.getTag())));
                    context.startActivity(browserIntent);
                }
            } else if (v.equals(playButton)) {
                // Stored before the renderer runs so that resetAnimation can later stop this
                // button's animation.
                playingAnimation = playButton; //當前播放不同標題的新聞中的動畫
                // The renderer gets the button and this row's title, content and source views, not
                // the article object.
                articleListener.renderHeader(playButton, aiTitleText, contentText, sourceText);
            } else if (v.equals(shareButton)) {
                // The cast relies on onBindViewHolder having tagged shareButton with a
                // HealthArticleModel.
                articleListener.renderArticle(shareButton, (HealthArticleModel) v.getTag());
            }
        }
    }
}
