/*
 * Connects each view field of HealthRecommendArticleHolder to its view in the row layout and later
 * clears those fields again. The constructor looks up every id in the source view, checks its type
 * and writes it into the holder, keeping the holder in target. unbind sets the same fields to null
 * and drops target, so a second unbind fails. The field names and ids here must stay in step with
 * the holder's @BindView list, or binding and clearing will miss views.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public class HealthRecommendArticleHolder_ViewBinding implements Unbinder {
    @UiThread
    public HealthRecommendArticleHolder_ViewBinding(HealthRecommendArticleHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has a different class, and
        // the quoted field name appears in that error message.
        target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_playerView, "field 'youtubePlayerView'", YouTubePlayerView.class);
        target.ivArticlePic = Utils.findRequiredViewAsType(source, R.id.iv_articlePic, "field 'ivArticlePic'", AppCompatImageView.class);
        target.vsYoutubeVideo = Utils.findRequiredViewAsType(source, R.id.vs_youtubeVideo, "field 'vsYoutubeVideo'", ViewSwitcher.class);
        target.tvAiArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_aiArticleTitle, "field 'tvAiArticleTitle'", TextView.class);
        target.tvAiArticleContent = Utils.findRequiredViewAsType(source, R.id.tv_aiArticleContent, "field 'tvAiArticleContent'", EllipsizeTextView.class);
        target.flSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_space0, "field 'flSpace0'", FrameLayout.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.llCheckUrl = Utils.findRequiredViewAsType(source, R.id.ll_checkUrl, "field 'llCheckUrl'", LinearLayout.class);
        target.tvOrginalUrl = Utils.findRequiredViewAsType(source, R.id.tv_orginalUrl, "field 'tvOrginalUrl'", TextView.class);
        target.flSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_space1, "field 'flSpace1'", FrameLayout.class);
        target.llAiAirticleMain = Utils.findRequiredViewAsType(source, R.id.ll_aiAirticleMain, "field 'llAiAirticleMain'", LinearLayout.class);
        target.cvArticleView = Utils.findRequiredViewAsType(source, R.id.cv_articleView, "field 'cvArticleView'", CardView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local and nulling this.target first makes unbind one-shot: a
        // repeated call finds null and throws instead of clearing twice.
        HealthRecommendArticleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the holder no longer keeps the views reachable after
        // unbind.
        target.youtubePlayerView = null;
        target.ivArticlePic = null;
        target.vsYoutubeVideo = null;
        target.tvAiArticleTitle = null;
        target.tvAiArticleContent = null;
        target.flSpace0 = null;
        target.tvSource = null;
        target.llCheckUrl = null;
        target.tvOrginalUrl = null;
        target.flSpace1 = null;
        target.llAiAirticleMain = null;
        target.cvArticleView = null;
    }

    /**
     * Set by the constructor and null after unbind; it is the only state this binding keeps.
     */
    private HealthRecommendArticleHolder target;
}
