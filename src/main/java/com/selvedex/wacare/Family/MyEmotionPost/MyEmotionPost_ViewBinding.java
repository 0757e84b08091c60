/*
 * Binds the views of one inflated layout to fields of a MyEmotionPost, and later releases them, as
 * a ButterKnife Unbinder. The constructor looks up each view by resource id under the source view
 * and stores it, checked against the given class, into the matching target field. unbind nulls the
 * same fields in the same order. The binding keeps its own reference to the target, which lets it
 * tell a first unbind from a repeated one. Until the constructor has run, the target's view fields
 * are still null.
 */
package com.selvedex.wacare.Family.MyEmotionPost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public class MyEmotionPost_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind reads null here as the sign that
     * the bindings are already cleared.
     */
    private MyEmotionPost target;

    /**
     * findRequiredViewAsType throws IllegalStateException, with the quoted field description in
     * its message, when an id is missing from source or its view is not of the given class. A
     * layout lacking any one of these ids therefore fails at bind time instead of leaving a null
     * field.
     */
    @UiThread
    public MyEmotionPost_ViewBinding(MyEmotionPost target, View source) {
        // Stored before any lookup. If a lookup below throws, the constructor fails and the caller
        // gets no binding object to unbind.
        this.target = target;

        // The class passed in each call must be the inflated view's class or a superclass of it. A
        // mismatch surfaces here as an exception naming the field.
        target.ivPostToIcon = Utils.findRequiredViewAsType(source, R.id.iv_postToIcon, "field 'ivPostToIcon'", AppCompatImageView.class);
        // ClickCircleImageView is the app's own widget, so the layout must inflate that class, or
        // a subclass, for this id.
        target.civEmotionPostFriendPic = Utils.findRequiredViewAsType(source, R.id.civ_emotionPostFriendPic, "field 'civEmotionPostFriendPic'", ClickCircleImageView.class);
        target.tvEmotionPostFriendName = Utils.findRequiredViewAsType(source, R.id.tv_emotionPostFriendName, "field 'tvEmotionPostFriendName'", AppCompatTextView.class);
        target.llFriendUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_friendUserInfo, "field 'llFriendUserInfo'", LinearLayout.class);
        target.civEmotionPostUserPic = Utils.findRequiredViewAsType(source, R.id.civ_emotionPostUserPic, "field 'civEmotionPostUserPic'", ClickCircleImageView.class);
        target.tvEmotionPostUserName = Utils.findRequiredViewAsType(source, R.id.tv_emotionPostUserName, "field 'tvEmotionPostUserName'", AppCompatTextView.class);
        // Field names such as myEmotio2 and ll_bottomSpace must match the fields in MyEmotionPost.
        // The quoted strings only feed error messages, so renaming a field means changing the
        // assignment, not just the string.
        target.myEmotio2 = Utils.findRequiredViewAsType(source, R.id.myEmotio2, "field 'myEmotio2'", LinearLayout.class);
        target.ll_bottomSpace = Utils.findRequiredViewAsType(source, R.id.ll_bottomSpace, "field 'll_bottomSpace'", LinearLayout.class);
        target.tvEmotionPostPermission = Utils.findRequiredViewAsType(source, R.id.tv_emotionPostPermission, "field 'tvEmotionPostPermission'", AppCompatTextView.class);
        target.ivEmotionPostPermission = Utils.findRequiredViewAsType(source, R.id.iv_emotionPostPermission, "field 'ivEmotionPostPermission'", AppCompatImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.ivEmotionPostEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emotionPostEmoji, "field 'ivEmotionPostEmoji'", AppCompatImageView.class);
        target.llMyEmotionPostUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_myEmotionPostUserInfo, "field 'llMyEmotionPostUserInfo'", LinearLayout.class);
        target.ivEmotionPostPhoto = Utils.findRequiredViewAsType(source, R.id.iv_emotionPostPhoto, "field 'ivEmotionPostPhoto'", AppCompatImageView.class);
        target.llEmotionPostBottom = Utils.findRequiredViewAsType(source, R.id.ll_emotionPostBottom, "field 'llEmotionPostBottom'", LinearLayout.class);
        // The binding only stores the YouTubePlayerView; any player setup or release is left to
        // the target.
        target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_playerView, "field 'youtubePlayerView'", YouTubePlayerView.class);
        target.ivArticlePic = Utils.findRequiredViewAsType(source, R.id.iv_articlePic, "field 'ivArticlePic'", AppCompatImageView.class);
        // A ViewSwitcher holds two children and shows one at a time; nothing here chooses which
        // child is shown.
        target.vsYoutubeVideo = Utils.findRequiredViewAsType(source, R.id.vs_youtubeVideo, "field 'vsYoutubeVideo'", ViewSwitcher.class);
        target.tvAiArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_aiArticleTitle, "field 'tvAiArticleTitle'", TextView.class);
        target.tvEmotionPostConsult = Utils.findRequiredViewAsType(source, R.id.tv_emotionPostConsult, "field 'tvEmotionPostConsult'", AppCompatTextView.class);
        // The content view is looked up as the app's EllipsizeTextView, while the nearby title and
        // source fields only need a plain TextView.
        target.tvAiArticleContent = Utils.findRequiredViewAsType(source, R.id.tv_aiArticleContent, "field 'tvAiArticleContent'", EllipsizeTextView.class);
        target.flSpace0 = Utils.findRequiredViewAsType(source, R.id.fl_space0, "field 'flSpace0'", FrameLayout.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.llCheckUrl = Utils.findRequiredViewAsType(source, R.id.ll_checkUrl, "field 'llCheckUrl'", LinearLayout.class);
        target.tvOrginalUrl = Utils.findRequiredViewAsType(source, R.id.tv_orginalUrl, "field 'tvOrginalUrl'", TextView.class);
        target.flSpace1 = Utils.findRequiredViewAsType(source, R.id.fl_space1, "field 'flSpace1'", FrameLayout.class);
        target.llAiAirticleMain = Utils.findRequiredViewAsType(source, R.id.ll_aiAirticleMain, "field 'llAiAirticleMain'", LinearLayout.class);
        target.myFamilySettingBack = Utils.findRequiredViewAsType(source, R.id.myFamilySettingBack, "field 'myFamilySettingBack'", ImageView.class);
        target.myEmotionPostLayout1 = Utils.findRequiredViewAsType(source, R.id.myEmotionPostLayout1, "field 'myEmotionPostLayout1'", FrameLayout.class);
        // The five face images are separate fields rather than a list, so adding another needs a
        // new field, a lookup here and a matching null in unbind.
        target.faceImage1 = Utils.findRequiredViewAsType(source, R.id.faceImage1, "field 'faceImage1'", ImageView.class);
        target.faceImage2 = Utils.findRequiredViewAsType(source, R.id.faceImage2, "field 'faceImage2'", ImageView.class);
        target.faceImage3 = Utils.findRequiredViewAsType(source, R.id.faceImage3, "field 'faceImage3'", ImageView.class);
        target.faceImage4 = Utils.findRequiredViewAsType(source, R.id.faceImage4, "field 'faceImage4'", ImageView.class);
        target.faceImage5 = Utils.findRequiredViewAsType(source, R.id.faceImage5, "field 'faceImage5'", ImageView.class);
        target.emotionPostLayout3 = Utils.findRequiredViewAsType(source, R.id.emotionPostLayout3, "field 'emotionPostLayout3'", LinearLayout.class);
        // emotionContent is bound as the emoji library's EmojiconEditText, so the layout must
        // inflate that class for this id.
        target.emotionContent = Utils.findRequiredViewAsType(source, R.id.emotionContent, "field 'emotionContent'", EmojiconEditText.class);
        target.emotionPostLayout5 = Utils.findRequiredViewAsType(source, R.id.emotionPostLayout5, "field 'emotionPostLayout5'", FrameLayout.class);
        target.emotionPostLayout6 = Utils.findRequiredViewAsType(source, R.id.emotionPostLayout6, "field 'emotionPostLayout6'", FrameLayout.class);
        target.emotionPostLayout8 = Utils.findRequiredViewAsType(source, R.id.emotionPostLayout8, "field 'emotionPostLayout8'", FrameLayout.class);
        target.myEmotionPostLayout2 = Utils.findRequiredViewAsType(source, R.id.myEmotionPostLayout2, "field 'myEmotionPostLayout2'", LinearLayout.class);
        target.tvEmotionPostUpload = Utils.findRequiredViewAsType(source, R.id.tv_emotionPostUpload, "field 'tvEmotionPostUpload'", AppCompatTextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.cvEmotion = Utils.findRequiredViewAsType(source, R.id.cv_emotion, "field 'cvEmotion'", CardView.class);
        target.llEmotionPostUrlView = Utils.findRequiredViewAsType(source, R.id.ll_emotionPostUrlView, "field 'llEmotionPostUrlView'", LinearLayout.class);
        // The RecyclerView is bound without an adapter or layout manager; setting those is left to
        // the target.
        target.rvEmotionPostPhoto = Utils.findRequiredViewAsType(source, R.id.rv_emotionPostPhoto, "field 'rvEmotionPostPhoto'", RecyclerView.class);
    }

    /**
     * CallSuper means any subclass overriding unbind must call this implementation, or the
     * target's fields stay bound.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the binding's own field can be cleared before the view fields are
        // nulled.
        MyEmotionPost target = this.target;
        // A second call finds target null and throws rather than silently doing nothing, which
        // makes a double unbind visible to the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first drops the binding's link to the target; the local copy is still used
        // for the nulling below.
        this.target = null;

        // Every field assigned in the constructor is set back to null, so after unbind the target
        // holds no reference into the layout and any of these fields reads as null.
        target.ivPostToIcon = null;
        target.civEmotionPostFriendPic = null;
        target.tvEmotionPostFriendName = null;
        target.llFriendUserInfo = null;
        target.civEmotionPostUserPic = null;
        target.tvEmotionPostUserName = null;
        target.myEmotio2 = null;
        target.ll_bottomSpace = null;
        target.tvEmotionPostPermission = null;
        target.ivEmotionPostPermission = null;
        target.rootView = null;
        target.ivEmotionPostEmoji = null;
        target.llMyEmotionPostUserInfo = null;
        target.ivEmotionPostPhoto = null;
        target.llEmotionPostBottom = null;
        target.youtubePlayerView = null;
        target.ivArticlePic = null;
        target.vsYoutubeVideo = null;
        target.tvAiArticleTitle = null;
        target.tvEmotionPostConsult = null;
        target.tvAiArticleContent = null;
        target.flSpace0 = null;
        target.tvSource = null;
        target.llCheckUrl = null;
        target.tvOrginalUrl = null;
        target.flSpace1 = null;
        target.llAiAirticleMain = null;
        target.myFamilySettingBack = null;
        target.myEmotionPostLayout1 = null;
        // Cleared one by one, matching the five separate lookups in the constructor.
        target.faceImage1 = null;
        target.faceImage2 = null;
        target.faceImage3 = null;
        target.faceImage4 = null;
        target.faceImage5 = null;
        target.emotionPostLayout3 = null;
        target.emotionContent = null;
        target.emotionPostLayout5 = null;
        target.emotionPostLayout6 = null;
        target.emotionPostLayout8 = null;
        target.myEmotionPostLayout2 = null;
        target.tvEmotionPostUpload = null;
        target.pbLoading = null;
        target.cvEmotion = null;
        target.llEmotionPostUrlView = null;
        // Last field cleared, matching the last one bound. Any field added to the constructor
        // needs its own null line here, or the target keeps holding that view.
        target.rvEmotionPostPhoto = null;
    }
}
