/*
 * Fills an article card's media area according to the article type: for videos it sets up a
 * YouTube player, and for images it loads a picture through Glide. A player's actual work happens
 * once it is ready, in a listener registered on it. bindArticleVideo uses CueVideoListener, which
 * only cues the video and reports each play back through reportPlaying. bindVideo uses
 * LoadVideoListener, which starts playback straight away. Both bind methods register the view as a
 * lifecycle observer and catch every exception and log it, so bad input never reaches the caller.
 */
package app.youtube;

import android.content.Context;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

import util.Optional;

import org.jetbrains.annotations.NotNull;

import app.family3.DataUploader;
import app.family3.ErrorUtil;

public class ArticleVideoLoader {

    /**
     * The switcher and the image view may be null; when the switcher is null the method returns
     * early in every branch that would hide the media area or show the image.
     */
    public void bindArticleVideo(
            @NotNull PlayerReadyCallback playerReadyCallback,
            @NotNull HealthArticleModel articleModel,
            @NotNull Context context,
            @NotNull WaCareCore waCareCore,
            @NotNull YouTubePlayerView videoView,
            ViewSwitcher videoThumbSwitcher,
            AppCompatImageView articleImageView,
            @NotNull Lifecycle lifecycle,
            int index

    ) {
        try {
            // A failed check throws into the catch below, so it only logs and leaves the views
            // untouched.
            NullChecks.requireNonNull(playerReadyCallback);
            NullChecks.requireNonNull(articleModel);
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(waCareCore);
            NullChecks.requireNonNull(videoView);
            NullChecks.requireNonNull(lifecycle);

            // The player view observes the host lifecycle from here on, including when the type
            // later turns out not to be a video.
            lifecycle.addObserver(videoView);

            // Missing values become "", so the type comparisons below cannot throw, and an unknown
            // or absent type falls to the final else.
            String articleId = Optional.ofNullable(articleModel).map(HealthArticleModel::getArticleId).orElse("");
            String videoId = Optional.ofNullable(articleModel).map(HealthArticleModel::getVideoId).orElse("");
            String type = Optional.ofNullable(articleModel).map(HealthArticleModel::getType).orElse("");

            // Each bind starts from a visible switcher showing its first child; the branches below
            // then either keep it, switch to the image child or hide it.
            if (videoThumbSwitcher != null) {
                videoThumbSwitcher.setVisibility(View.VISIBLE);
                videoThumbSwitcher.setDisplayedChild(0);
            }

            if (type.equals("video")) {
                if (CommonHelper.isNotBlank(videoId)) {
                    // The custom UI is inflated before initialize so that the listener, and
                    // through it the click helper, receives the inflated view.
                    View customPlayerUi = videoView.inflateCustomPlayerUI(R.layout.custom_youtube_layout);
                    // The callback runs later, once the player is created; cueing and play
                    // reporting are handed to CueVideoListener.
                    videoView.initialize(youTubePlayer -> {
                        addCueListener(context, waCareCore, videoId, customPlayerUi, videoView, index, playerReadyCallback, articleId, youTubePlayer);
                    }, true);
                } else {
                    if (videoThumbSwitcher == null)
                        return;
                    videoThumbSwitcher.setVisibility(View.GONE);
                }
            } else if (type.equals("image")) {
                String photoPath = Optional.ofNullable(articleModel).map(HealthArticleModel::getPhotoPath).orElse("");
                if (videoThumbSwitcher == null)
                    return;
                // Child 1 is shown before the photo check, so a blank path or a null image view
                // ends with the whole switcher hidden instead.
                videoThumbSwitcher.setDisplayedChild(1);
                if (CommonHelper.isNotBlank(photoPath) && articleImageView != null) {
                    WaCareCore.loadImageWithGlide(context, photoPath, articleImageView, null);
                } else {
                    videoThumbSwitcher.setVisibility(View.GONE);
                }
            } else {
                if (videoThumbSwitcher == null)
                    return;
                videoThumbSwitcher.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Unlike bindArticleVideo, the video starts playing on ready, and a blank id hides the player
     * view itself instead of a switcher.
     */
    public void bindVideo(
            @NotNull Context context,
            @NotNull String videoId,
            @NotNull WaCareCore waCareCore,
            @NotNull YouTubePlayerView videoView,
            @NotNull Lifecycle lifecycle,
            int index

    ) {
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(videoId);
            NullChecks.requireNonNull(waCareCore);
            NullChecks.requireNonNull(videoView);
            NullChecks.requireNonNull(lifecycle);

            lifecycle.addObserver(videoView);

            if (CommonHelper.isNotBlank(videoId)) {
                View customPlayerUi = videoView.inflateCustomPlayerUI(R.layout.custom_youtube_layout);
                videoView.initialize(youTubePlayer -> {
                    addLoadListener(context, waCareCore, videoId, customPlayerUi, videoView, index, youTubePlayer);
                }, true);
            } else {
                videoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * The listener keeps every argument so that its onReady can build the click helper and load
     * the video.
     */
    private void addLoadListener(
            Context context,
            WaCareCore waCareCore,
            String videoId,
            View customPlayerUi,
            YouTubePlayerView videoView,
            int index,
            com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer youTubePlayer
    ) {
        LoadVideoListener abstractYouTubePlayerListener = new LoadVideoListener(
                this, context, waCareCore, videoId, customPlayerUi, videoView, youTubePlayer, index
        );
        youTubePlayer.addListener(abstractYouTubePlayerListener);
    }

    /**
     * The ready callback and article id go to the listener, which passes the player to the caller
     * on ready and reports plays for that article.
     */
    private void addCueListener(
            Context context,
            WaCareCore waCareCore,
            String videoId,
            View customPlayerUi,
            YouTubePlayerView videoView,
            int index,
            PlayerReadyCallback playerReadyCallback,
            String articleId,
            com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer youTubePlayer
    ) {
        CueVideoListener abstractYouTubePlayerListener = new CueVideoListener(
                this, context, waCareCore, videoId, customPlayerUi, videoView, youTubePlayer, index, playerReadyCallback, articleId
        );
        youTubePlayer.addListener(abstractYouTubePlayerListener);
    }


    /**
     * Called by CueVideoListener on every PLAYING state; a blank article id sends nothing. The
     * context is only null-checked.
     */
    final void reportPlaying(@NotNull Context context, @NotNull String articleId){
        NullChecks.requireNonNull(context);

        if (CommonHelper.isNotBlank(articleId)) {
            new DataUploader().uploadVideoState(null,
                    null,
                    articleId,
                    "PLAYING",
                    "youtubeVideo"
            );
        }
    }

    /**
     * Does nothing for a null player or blank id; timer is the start offset passed to loadVideo.
     */
    public void loadVideoAtTime(YouTubePlayer youTubePlayer, String videoId, float timer) {
        if (CommonHelper.isNotNull(youTubePlayer) && CommonHelper.isNotBlank(videoId))
            youTubePlayer.loadVideo(videoId, timer);
    }
}
