/*
 * Connects a FenmeViaPostActivity to its inflated layout using Butter Knife. The constructor looks
 * up each required view by resource id, casts it to the declared type and stores it in the
 * activity's fields. It also routes clicks on seven views to the activity's single onViewClicked
 * handler. Those seven views are kept in this object's own fields as well, so unbind can detach
 * their listeners after the activity's fields are gone. The binding must be built after the layout
 * exists. unbind nulls every field it set and removes every listener it added; a second unbind
 * throws.
 */
package com.selvedex.wacare.Expert.fenmeViaPost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.RichEditor.RichEditor;
import com.selvedex.wacare.supernova_emoji_library.Helper.EmojiconEditText;

public class FenmeViaPostActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private FenmeViaPostActivity target;

    /**
     * The seven clickable views are held here apart from the activity's fields, because unbind
     * nulls those fields before it removes the listeners.
     */
    private View viewChangeForumLayout;

    private View viewForumMainLayout;

    private View viewFenmeViaPostClose;

    private View viewFenmeViaPostAlbum;

    private View viewAddLiveVideo;

    private View viewChangeForumTitleOk;

    private View viewFenmeViaPostLottery;

    /**
     * source is the root that is searched. findRequiredView and its typed variants throw if an id
     * is missing from it, and the quoted field name goes into the error message. Every view listed
     * here must therefore exist in the layout.
     */
    public FenmeViaPostActivity_ViewBinding(final FenmeViaPostActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. The view is found once, cast into the activity field,
        // remembered for unbind, then given a listener.
        View view;
        target.edFenmeViaPostEditor = Utils.findRequiredViewAsType(source, R.id.ed_fenmeViaPostEditor, "field 'edFenmeViaPostEditor'", RichEditor.class);
        // Clickable views are fetched as a plain View first, so the same object can be cast into
        // the field and also receive the listener. The description names both the field and the
        // handler for error messages.
        view = Utils.findRequiredView(source, R.id.iv_fenmeViaPostClose, "field 'ivFenmeViaPostClose' and method 'onViewClicked'");
        target.ivFenmeViaPostClose = Utils.castView(view, R.id.iv_fenmeViaPostClose, "field 'ivFenmeViaPostClose'", AppCompatImageView.class);
        viewFenmeViaPostClose = view;
        // DebouncingOnClickListener suppresses a click that arrives before an earlier one has been
        // handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, so the one shared handler can tell which of the
                // seven controls fired.
                target.onViewClicked(p0);
            }
        });
        // Views bound with findRequiredViewAsType, like this one, get no listener and are not
        // tracked for unbind.
        target.tvFenmeViaPostUpload = Utils.findRequiredViewAsType(source, R.id.tv_fenmeViaPostUpload, "field 'tvFenmeViaPostUpload'", AppCompatTextView.class);
        target.llFenmeViaPostTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_fenmeViaPostTitleLayout, "field 'llFenmeViaPostTitleLayout'", LinearLayout.class);
        target.flFenmeViaPostSpace = Utils.findRequiredViewAsType(source, R.id.fl_fenmeViaPostSpace, "field 'flFenmeViaPostSpace'", FrameLayout.class);
        target.edFenmeViaPostArticleTitle = Utils.findRequiredViewAsType(source, R.id.ed_fenmeViaPostArticleTitle, "field 'edFenmeViaPostArticleTitle'", EmojiconEditText.class);
        target.civFenmeViaPostArticlePic = Utils.findRequiredViewAsType(source, R.id.civ_fenmeViaPostArticlePic, "field 'civFenmeViaPostArticlePic'", CircleImageView.class);
        target.tvFenmeViaPostArticleName = Utils.findRequiredViewAsType(source, R.id.tv_fenmeViaPostArticleName, "field 'tvFenmeViaPostArticleName'", AppCompatTextView.class);
        target.llFenmeViaPostNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_fenmeViaPostNameLayout, "field 'llFenmeViaPostNameLayout'", LinearLayout.class);
        target.rvFenmeViaPostPhoto = Utils.findRequiredViewAsType(source, R.id.rv_fenmeViaPostPhoto, "field 'rvFenmeViaPostPhoto'", RecyclerView.class);
        target.llFenmeViaPostMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_fenmeViaPostMainLayout, "field 'llFenmeViaPostMainLayout'", LinearLayout.class);
        // The album icon is the second of the seven views that forward clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_fenmeViaPostAlbum, "field 'ivFenmeViaPostAlbum' and method 'onViewClicked'");
        target.ivFenmeViaPostAlbum = Utils.castView(view, R.id.iv_fenmeViaPostAlbum, "field 'ivFenmeViaPostAlbum'", AppCompatImageView.class);
        viewFenmeViaPostAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llFenmeViaPostFooterLayout = Utils.findRequiredViewAsType(source, R.id.ll_fenmeViaPostFooterLayout, "field 'llFenmeViaPostFooterLayout'", LinearLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.cbFenmeViaPostAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_fenmeViaPostAnonymous, "field 'cbFenmeViaPostAnonymous'", AppCompatCheckBox.class);
        target.cbFenmeViaPostLottery = Utils.findRequiredViewAsType(source, R.id.cb_fenmeViaPostLottery, "field 'cbFenmeViaPostLottery'", AppCompatCheckBox.class);
        // Only the lottery label gets a click listener. The cbFenmeViaPostLottery checkbox bound
        // just above has none from this binding.
        view = Utils.findRequiredView(source, R.id.tv_fenmeViaPostLottery, "field 'tvFenmeViaPostLottery' and method 'onViewClicked'");
        target.tvFenmeViaPostLottery = Utils.castView(view, R.id.tv_fenmeViaPostLottery, "field 'tvFenmeViaPostLottery'", AppCompatTextView.class);
        viewFenmeViaPostLottery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llFenmeViaPostLinkView = Utils.findRequiredViewAsType(source, R.id.ll_fenmeViaPostLinkView, "field 'llFenmeViaPostLinkView'", LinearLayout.class);
        target.ivFenmeViaPostEmoji = Utils.findRequiredViewAsType(source, R.id.iv_fenmeViaPostEmoji, "field 'ivFenmeViaPostEmoji'", AppCompatImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        target.forumMain = Utils.findRequiredViewAsType(source, R.id.forumMain, "field 'forumMain'", LinearLayout.class);
        target.forumTitle = Utils.findRequiredViewAsType(source, R.id.forumTitle, "field 'forumTitle'", AppCompatTextView.class);
        // changeForumLayout and forumMainLayout are layouts rather than buttons, yet each forwards
        // its clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.changeForumLayout, "field 'changeForumLayout' and method 'onViewClicked'");
        target.changeForumLayout = Utils.castView(view, R.id.changeForumLayout, "field 'changeForumLayout'", LinearLayout.class);
        viewChangeForumLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forumMainLayout, "field 'forumMainLayout' and method 'onViewClicked'");
        target.forumMainLayout = Utils.castView(view, R.id.forumMainLayout, "field 'forumMainLayout'", FrameLayout.class);
        viewForumMainLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm control for the forum change goes through the same shared handler as the
        // other clickable views.
        view = Utils.findRequiredView(source, R.id.changeForumTitleOk, "field 'changeForumTitleOk' and method 'onViewClicked'");
        target.changeForumTitleOk = Utils.castView(view, R.id.changeForumTitleOk, "field 'changeForumTitleOk'", AppCompatTextView.class);
        viewChangeForumTitleOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.changeForumIcon = Utils.findRequiredViewAsType(source, R.id.changeForumIcon, "field 'changeForumIcon'", AppCompatImageView.class);
        // addLiveVideo is the last of the seven views that get a listener and are remembered for
        // unbind.
        view = Utils.findRequiredView(source, R.id.addLiveVideo, "field 'addLiveVideo' and method 'onViewClicked'");
        target.addLiveVideo = Utils.castView(view, R.id.addLiveVideo, "field 'addLiveVideo'", AppCompatImageView.class);
        viewAddLiveVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last four views, including the openAi checkbox, get no listener from this binding.
        target.noneFenmeViaPostArticleTitle = Utils.findRequiredViewAsType(source, R.id.noneFenmeViaPostArticleTitle, "field 'noneFenmeViaPostArticleTitle'", LinearLayout.class);
        target.noneFenmeViaPostEditor = Utils.findRequiredViewAsType(source, R.id.noneFenmeViaPostEditor, "field 'noneFenmeViaPostEditor'", LinearLayout.class);
        target.openAiTermsLayout = Utils.findRequiredViewAsType(source, R.id.openAiTermsLayout, "field 'openAiTermsLayout'", LinearLayout.class);
        target.openAi = Utils.findRequiredViewAsType(source, R.id.openAi, "field 'openAi'", AppCompatCheckBox.class);
    }

    /**
     * Releases the binding in three steps: it marks the binding as cleared, drops the activity's
     * view references, then detaches the listeners.
     */
    @Override
    public void unbind() {
        FenmeViaPostActivity target = this.target;
        // The target field doubles as a state flag. Null means the binding is already released, so
        // a second call fails at once instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding no longer holds the activity.
        this.target = null;

        // Once the activity's view fields are nulled, any later use of them in the activity meets
        // null.
        target.edFenmeViaPostEditor = null;
        target.ivFenmeViaPostClose = null;
        target.tvFenmeViaPostUpload = null;
        target.llFenmeViaPostTitleLayout = null;
        target.flFenmeViaPostSpace = null;
        target.edFenmeViaPostArticleTitle = null;
        target.civFenmeViaPostArticlePic = null;
        target.tvFenmeViaPostArticleName = null;
        target.llFenmeViaPostNameLayout = null;
        target.rvFenmeViaPostPhoto = null;
        target.llFenmeViaPostMainLayout = null;
        target.ivFenmeViaPostAlbum = null;
        target.llFenmeViaPostFooterLayout = null;
        target.pbLoading = null;
        target.cbFenmeViaPostAnonymous = null;
        target.cbFenmeViaPostLottery = null;
        target.tvFenmeViaPostLottery = null;
        target.llFenmeViaPostLinkView = null;
        target.ivFenmeViaPostEmoji = null;
        target.rootView = null;
        target.forumMain = null;
        target.forumTitle = null;
        target.changeForumLayout = null;
        target.forumMainLayout = null;
        target.changeForumTitleOk = null;
        target.changeForumIcon = null;
        target.addLiveVideo = null;
        target.noneFenmeViaPostArticleTitle = null;
        target.noneFenmeViaPostEditor = null;
        target.openAiTermsLayout = null;
        target.openAi = null;

        // Listeners are removed through the views stored here, because the activity fields were
        // nulled above. Removing them also lets go of each anonymous listener, which holds a
        // reference to the activity.
        viewFenmeViaPostClose.setOnClickListener(null);
        viewFenmeViaPostClose = null;
        viewFenmeViaPostAlbum.setOnClickListener(null);
        viewFenmeViaPostAlbum = null;
        viewFenmeViaPostLottery.setOnClickListener(null);
        viewFenmeViaPostLottery = null;
        viewChangeForumLayout.setOnClickListener(null);
        viewChangeForumLayout = null;
        viewForumMainLayout.setOnClickListener(null);
        viewForumMainLayout = null;
        viewChangeForumTitleOk.setOnClickListener(null);
        viewChangeForumTitleOk = null;
        viewAddLiveVideo.setOnClickListener(null);
        viewAddLiveVideo = null;
    }
}
