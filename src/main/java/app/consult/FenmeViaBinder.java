/*
 * Binds forum and consultation data onto view holders: comment rows, a question header with an
 * embedded WebView, topic cards, recommendation cards, and the badge and topic labels inside
 * comment rows. The public binders check their arguments inside try blocks that log any exception
 * through ErrorUtil, so a bad row is skipped instead of reaching the adapter. Several of them post
 * the actual binding to the main thread through BackgroundExecutor. bindCommentItem calls
 * bindCommentBadge directly and then bindSearchTopicLabelsAsync, so a comment row is filled in two
 * posted steps. Click handlers set during binding launch activities with extras such as
 * healthTheme and healthTopicId, and some clicks are throttled to one per 300 ms.
 */
package app.consult;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaUtilKotlin;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaPostList;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Expert.fenmeViaThemeDetail.FenmeViaThemeDetail;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Expert.viewHolder.FenmeViaQuestionHeader;
import com.selvedex.wacare.Expert.viewHolder.RecommendationViewHolder;
import com.selvedex.wacare.Family.FamilyMemoPhotoZoom;
import com.selvedex.wacare.Home.HomeViewHolder.HomeAnnouncementViewHolder;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

import app.family3.ErrorUtil;
import app.forum.CommentViewHolder;
import app.torravex.ExpertGenderTagAdapter;

import util.Optional;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxview.ViewClicks;
import stream.ListStream;

/**
 * Holds no state: every member is static, and views, models and context are passed in on each
 * call.
 */
public class FenmeViaBinder {
    /**
     * Returns to the main activity with FLAG_ACTIVITY_CLEAR_TOP, closing activities above it, and
     * puts fragment index 4 under the tag from core; showFenmeViaTab is called before the activity
     * starts. The ignored parameter only lets this method be the target of a click subscription.
     */
    private static void openMainTab(Context context, WaCareCore core, Object ignored) {
        Intent intent = new Intent(context, WaCareMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 4);
        WaCareMainActivity.showFenmeViaTab();
        context.startActivity(intent);
    }

    /**
     * Both views share the visible flag; when it is false they are hidden and no text or click
     * handler is set. The argument order matters: the forum label comes first and the topic title
     * third, which is why bindSearchTopicLabelsAsync swaps its inputs.
     */
    private static void bindSearchTopicLabels(AppCompatTextView label, boolean visible, AppCompatTextView title, Context context, TopicCommentModel model, WaCareCore core) {
        Context ctx = context;
        CommonHelper.setVisibleFlag(label, visible);
        CommonHelper.setVisibleFlag(title, visible);
        if (!visible) return;
        // The title is a resource template around the topic title (empty when null), and both
        // texts are wrapped in u tags so Html.fromHtml renders them underlined; the label uses a
        // fixed string.
        title.setText(Html.fromHtml("<u>" + ctx.getString(R.string.expertFenmeViaSearch_TextView_TitleTopic, Optional.ofNullable(model.getTopicTitle()).orElse("")) + "</u>"));
        label.setText(Html.fromHtml("<u>" + "討論區" + "</u>"));
        // throttleFirst keeps only the first click in each 300 ms window and handling runs on the
        // main thread, so a double tap starts one activity.
        CommonHelper.disposeSafely(ViewClicks.clicks(title).throttleFirst(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(clickEvent -> openThemeFromTopic(model, ctx, clickEvent)));
        CommonHelper.disposeSafely(ViewClicks.clicks(label).throttleFirst(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(clickEvent -> openMainTab(ctx, core, clickEvent)));
    }

    /**
     * Confirms the pending JavaScript dialog so the page does not wait on it, and returns true so
     * the WebView treats the alert as handled and shows no native dialog.
     */
    public static boolean confirmJsResult(@NotNull JsResult result) {
        if (result != null)
            result.confirm();
        return true;
    }

    /**
     * Picks at most one badge, in priority order: a level-1 consult comment gets the expert
     * article badge, else a post with a consult reply gets the expert response badge, else a post
     * with an editor reply gets the third badge; anything else is hidden (0 is View.VISIBLE, 8 is
     * View.GONE). Both consult cases are skipped for one fixed category id, which can still reach
     * the editor case. Example: consult comment at level 2 with hasConsultComment true gets the
     * response badge.
     */
    public static void bindCommentBadge(TopicCommentModel model, AppCompatTextView badge, Context context) {
        try {
            NullChecks.requireNonNull(model);
            NullChecks.requireNonNull(badge);
            NullChecks.requireNonNull(context);
            // A null level or category id throws here and is only logged, so the badge keeps
            // whatever state it had.
            if (model.isConsultComment() && model.getLevel()				.intValue() == 1 && !model.getCategoryId()						.equals("157540863230825")) {
                CommonHelper.setVisibilitySafe(badge, 0);
                CommonHelper.setTextAsync(badge, context						.getString(R.string.expertFenmeViaSearch_TextView_ExpertArticle));
                CommonHelper.setBackgroundRes(badge, R.color.waCare_0066B5);
            } else if (model.isHasConsultComment() && !model.getCategoryId()						.equals("157540863230825")) {
                CommonHelper.setVisibilitySafe(badge, 0);
                CommonHelper.setTextAsync(badge, context						.getString(R.string.expertFenmeViaSearch_TextView_ExpertResponse));
                CommonHelper.setBackgroundRes(badge, R.color.waCareGreen_1EA364);
            } else if (model.isHasForumEditor()) {
                CommonHelper.setVisibilitySafe(badge, 0);
                CommonHelper.setTextAsync(badge, context						.getString(R.string.expertFenmeViaSearch_TextView_WaResponse));
                CommonHelper.setBackgroundRes(badge, R.color.waCare_f08327);
            } else {
                CommonHelper.setVisibilitySafe(badge, 8);
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * If an argument check fails, the exception is logged and nothing is posted; otherwise
     * bindRecommendation runs on the main thread with the three flags passed through.
     */
    public static void loadRecommendation(Context context, RecommendationViewHolder holder, HealthArticleModel model, boolean topSpacing, boolean collapsed, boolean clickable) {
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(holder);
            NullChecks.requireNonNull(model);
            Runnable worker = () -> bindRecommendation(holder, topSpacing, collapsed, model, clickable, context);
            new BackgroundExecutor().mainThread().execute(worker);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Fills the question header: author avatar and name, title, relative date, tags, the sanitized
     * HTML body in the WebView, and like, comment and view counts. The avatar and name stay
     * clickable only for consult posts; anonymous posts show a default avatar and a fixed nickname
     * string. The WebView client set at the end scrolls the list to position with offset once the
     * page has loaded.
     */
    public static void bindQuestionHeader(FenmeViaQuestionHeader header, TopicCommentModel model, Context context, LinearLayoutManager manager, RecyclerView recyclerView, FrameLayout layout, int position, int offset) {
        try {
            NullChecks.requireNonNull(header);
            NullChecks.requireNonNull(model);
            NullChecks.requireNonNull(context);
            // Reset to disabled on every bind; only the consult branch below enables them again.
            header.getCivForumQuestionPic().setEnabled(false);
            header.getTvForumQuestionName().setEnabled(false);
            if (Optional.ofNullable(model)					.map(TopicCommentModel::isConsultComment).orElse(Boolean.FALSE)) {
                CommonHelper.loadAvatar(context, model.getConsultPicUri(), header						.getCivForumQuestionPic(), null);
                header.getTvForumQuestionName()						.setText(model.getConsultName());
                header.getCivForumQuestionPic().setEnabled(true);
                header.getTvForumQuestionName().setEnabled(true);
            } else {
                // With orElse TRUE an absent value counts as anonymous, so the default avatar and
                // nickname are used rather than user details.
                boolean anonymous = Optional.ofNullable(model)						.map(TopicCommentModel::isAnonymous).orElse(Boolean.TRUE);
                CommonHelper.loadAvatar(context, (anonymous ? "default-avatar/male" : model						.getUserPicUri()), header.getCivForumQuestionPic(), null);
                CommonHelper.setTextAsync(header.getTvForumQuestionName(), (anonymous ?							context.getString(R.string.fenmeViaPost_TextView_checkboxNickname) :							model.getUserNickName()));
            }
            // The photo list is visible only when the photos map has entries.
            CommonHelper.setVisibleFlag(header.getRvForumQuestionPhoto(),					CommonHelper.isNotEmptyMap(model.getPhotos()));
            CommonHelper.setTextAsync(header.getTvForumQuestionTitle(),					model.getTitle());
            CommonHelper.setTextAsync(header.getTvForumQuestionDate(),					WaCareCore.getRelativeTimeText(model.getCreateTime()));
            CommonHelper.isNotNull(model.getJSONContent());
            if (CommonHelper.isNotEmptyMap(model.getPhotos())) {
                if (model.getPhotos().containsKey("imageList")) {
                    if (model.getPhotos().containsKey("imageClearList")) {
                    }
                }
            }
            ExpertGenderTagAdapter adapter = new ExpertGenderTagAdapter(context, model												.getTags(),							false, new ArrayList<>(), null);
            header.getForumTagLayout().setAdapter(adapter);
            header.getForumQuestionWebView().getSettings().setCacheMode(										WebSettings.LOAD_NO_CACHE);
            // JavaScript is required because every image gets an onclick that calls alert(), which
            // onJsAlert below turns into navigation.
            header.getForumQuestionWebView().getSettings().setJavaScriptEnabled(true);
            header.getForumQuestionWebView().getSettings().setCacheMode(										WebSettings.LOAD_NO_CACHE);
            header.getForumQuestionWebView().getSettings().setDatabaseEnabled(false);
            header.getForumQuestionWebView().getSettings().setDomStorageEnabled(true);
            header.getForumQuestionWebView().getSettings().setSupportMultipleWindows(true);
            header.getForumQuestionWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(										true);
            header.getForumQuestionWebView().setHorizontalScrollBarEnabled(										false);
            header.getForumQuestionWebView().requestFocus();
            // A fixed mobile browser user-agent string replaces the WebView default.
            header.getForumQuestionWebView().getSettings().setUserAgentString(										"Mozilla/5.0 (Linux; Android 8.1.0; NX606J Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36");
            // Image clicks arrive as alert() calls carrying the image URL; other alerts carry a video model as JSON
            header.getForumQuestionWebView().setWebChromeClient(new WebChromeClient() {

                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            String imgUrl = message;
                            // A message starting with http opens the zoom screen for that image;
                            // any other message is parsed as a ChannelExpertVideoModel, and a
                            // parse failure or null model is swallowed so the alert is just
                            // confirmed.
                            if (imgUrl != "" && imgUrl.startsWith("http")) {
                                Intent intent = new Intent(context,										FamilyMemoPhotoZoom.class);
                                intent.putExtra("photoUrl", imgUrl);
                                context.startActivity(intent);
                            } else {
                                try {
                                    ChannelExpertVideoModel model = new Gson()														.fromJson(message, ChannelExpertVideoModel.class);
                                    // Package and LivePackage sources open the package screen; any
                                    // other source, including null, opens the player.
                                    Intent intent = "Package".equals(model.getVideoSource()) || "LivePackage".equals(model														.getVideoSource()) ? 															new Intent(context,															ExpertDetailVideoPackageActivity.class) : 															new Intent(context, VimeoPlayerActivity2.class);
                                    // The receiving activity gets the model back as a JSON string
                                    // under channelVideoItem.
                                    intent.putExtra("channelVideoItem",														new Gson()																.toJson(model));
                                    context.startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            }
                            // confirmJsResult always returns true, so every alert counts as
                            // handled.
                            return confirmJsResult(result);
                        }
                    });
            // Sanitizing with the relaxed safelist strips script attributes from the stored
            // content before the loop adds its own onclick handlers; null content becomes an empty
            // document.
            String htmlString =									model.getHTMLContent() == null ? "" :									Jsoup.clean(model.getHTMLContent(), Safelist.relaxed());
            Element parse = Jsoup.parse(htmlString);
            Elements tags = parse.getElementsByTag("img");
            for (Element el : tags) {
                String src = el.absUrl("src");
                // Escape the URL so it stays inside the script's string literal
                String quotedSrc = src.replace("\\", "\\\\").replace("'", "\\'");
                // Images are fitted to the WebView width: height and inline style are blanked and
                // width set to 100%.
                el.attr("height", "");
                el.attr("width", "100%");
                el.attr("style", "");
                // For a src containing a'b the handler becomes alert('...a\'b...'), so the URL
                // reaches onJsAlert intact as its message.
                el.attr("onclick", "alert('" + quotedSrc + "')");
            }
            // The whole modified document is wrapped and loaded with about:blank as its base URL.
            htmlString = FenmeViaUtilKotlin.Companion.wrapHtml(parse.html());
            header.getForumQuestionWebView()					.loadDataWithBaseURL("about:blank", htmlString, "text/html", "UTF-8", null);
            // The client is set after the load call; its onPageFinished hides layout and scrolls
            // manager to position with offset, using context for link intents.
            header.getForumQuestionWebView()					.setWebViewClient(new ForumWebClient(context, recyclerView, layout, manager, position, offset, context));
            CommonHelper.setTextAsync(header.getTvForumQuestionLike(),					context.getString(R.string.expertFenmeViaSearch_TextView_Like, model											.getLikeSum()));
            CommonHelper.setTextAsync(header.getTvForumQuestionComment(),					context.getString(R.string.expertFenmeViaSearch_TextView_Response, model											.getCommentSum()));
            // The view count is concatenated directly in front of the viewed resource text.
            CommonHelper.setTextAsync(header.getClickAmountTx(),					model.getClickAmount() + context.getString(R.string.viewed));
            // The heart icon reflects isLike on every bind.
            CommonHelper.setImageRes(header.getIvForumQuestionHeart(), (model					.isLike() ? R.drawable.ic_fenmevia_heartlike_60x60 :					R.drawable.ic_fenmevia_heartunlike_60x60));
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    public static void bindCommentItemAsync(CommentViewHolder holder, TopicCommentModel model, Context context,					boolean showSearchLabels, int position, WaCareCore core) {
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(model);
            NullChecks.requireNonNull(holder);
            NullChecks.requireNonNull(showSearchLabels);
            NullChecks.requireNonNull(position);
            // The row is filled by bindCommentItem on the main thread; a failed check is logged
            // and nothing is posted.
            Runnable worker = () -> bindCommentItem(model, holder, context, position, showSearchLabels, core);
            // The row's views and its image loads are set on the main thread, after the caller's bind.
            new BackgroundExecutor().mainThread().execute(worker);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * origin selects the behaviour: for SearchTheme the subscribe icon and ask-record view are
     * shown and wired, for any other origin both are hidden and only the card click is set. The
     * subscribe icon is drawn from the model's current status on each bind, and the card click is
     * routed by origin in openTopicTheme.
     */
    public static void bindTopicCard(String origin, Context context, HomeAnnouncementViewHolder holder, TopicViewModel model, FenmeViaThemeView presenter) {
        try {
            NullChecks.requireNonNull(origin);
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(holder);
            NullChecks.requireNonNull(model);
            boolean searchTheme = origin.equals("SearchTheme");
            CommonHelper.setVisibleFlag(holder.getIvAnnouncementSubscribe(),					searchTheme);
            CommonHelper.setVisibleFlag(holder.getTvAnnouncementAskRecord(), searchTheme);
            CommonHelper.loadAvatar(context, model.getTopicPic(), holder								.getIvAnnouncementImage(), null);
            CommonHelper.setTextAsync(holder.getTvAnnouncementTitle(), model.getTopicTitle());
            CommonHelper.setTextAsync(holder.getTvAnnouncementSubtitle(), model								.getTopicSecondaryTitle());
            CommonHelper.setImageRes(holder.getIvAnnouncementSubscribe(), model					.getSubscriptionStatus() ? R.drawable.ic_healthforumcollect_btn_clicked_60x60 :					R.drawable.ic_healthforumcollect_btn_unclicked_60x60);
            holder.getFlAnnouncementLayout().setOnClickListener(view -> openTopicTheme(model,					origin, context, view));
            if (searchTheme) {
                // The subscribe click is throttled to the first per 300 ms, so a double tap
                // toggles only once.
                CommonHelper.disposeSafely(ViewClicks.clicks(holder						.getIvAnnouncementSubscribe()).throttleFirst(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(clickEvent -> toggleSubscription(presenter, model, holder									, clickEvent)));
                holder.getTvAnnouncementAskRecord().setOnClickListener(view -> openPostList(context									, view));
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * label1 is the topic title and label2 the forum label; only label1, context and model are
     * checked before posting.
     */
    public static void bindSearchTopicLabelsAsync(AppCompatTextView label1, AppCompatTextView label2, boolean visible, Context context, TopicCommentModel model, WaCareCore core) {
        try {
            NullChecks.requireNonNull(label1);
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(model);
            Runnable worker = () -> bindSearchTopicLabels(label2, visible, label1					, context, model, core);
            // The labels are views: they are set on the main thread, after the caller's bind.
            new BackgroundExecutor().mainThread().execute(worker);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Lays out a recommendation card: topSpacing shows the risk text and hides the first spacer
     * (or the reverse), and collapsed hides the detail link. Type asking shows the question and
     * answer block; any other type hides it and shows the hyperlink as HTML when present, else the
     * plain content. Example: topSpacing false, collapsed true, type other gives risk GONE,
     * spacer0 VISIBLE, detail GONE.
     */
    private static void bindRecommendation(RecommendationViewHolder holder, boolean topSpacing,					boolean collapsed, HealthArticleModel model, boolean clickable, Context context) {
        CommonHelper.setVisibilitySafe(holder.getTvRecommendationRisk(), (topSpacing ?				0 : 8));
        CommonHelper.setVisibilitySafe(holder.getFlRecommendationSpace0(), (topSpacing ?				8 : 0));
        CommonHelper.setVisibilitySafe(holder.getTvRecommendationDetail(), (collapsed ?				8 : 0));
        CommonHelper.setTextAsync(holder.getTvRecommendationArticleTitle(), Optional.ofNullable(model).map(HealthArticleModel::getName).orElse(""));
        if (Optional.ofNullable(model)				.map(HealthArticleModel::getType).orElse("").equals("asking")) {
            CommonHelper.setVisibilitySafe(holder.getFlRecommendationSpace1(), 0);
            CommonHelper.setVisibilitySafe(holder.getTvRecommendationAnswerText(), 0);
            CommonHelper.setVisibilitySafe(holder.getTvRecommendationQuestionText(), 0);
            CommonHelper.setVisibilitySafe(holder.getTvRecommendationAnswer(), 0);
            String question = Optional.ofNullable(model).map(HealthArticleModel::getQuestionContent)						.orElse("");
            CommonHelper.setTextAsync(holder.getTvRecommendationQuestion(), question);
            String answer = Optional.ofNullable(model).map(HealthArticleModel::getAnswerContent).orElse("");
            CommonHelper.setTextAsync(holder.getTvRecommendationAnswer(), answer);
        } else {
            CommonHelper.setVisibilitySafe(holder.getFlRecommendationSpace1(), 8);
            CommonHelper.setVisibilitySafe(holder.getTvRecommendationAnswerText(), 8);
            CommonHelper.setVisibilitySafe(holder.getTvRecommendationQuestionText(), 8);
            CommonHelper.setVisibilitySafe(holder.getTvRecommendationAnswer(), 8);
            String hyperlink = Optional.ofNullable(model)						.map(HealthArticleModel::getContentHyperLink).orElse("");
            String content = Optional.ofNullable(model).map(HealthArticleModel::getContent).orElse("");
            // When not collapsed the detail link is visible and the text is limited to three lines
            // with an ellipsis; tapping the link lifts the limit through expandRecommendation.
            if (!collapsed) {
                holder.getTvRecommendationQuestion().setMaxLines(3);
                holder.getTvRecommendationQuestion().setEllipsize(TextUtils							.TruncateAt.valueOf("END"));
            }
            if (CommonHelper.isNotBlank(hyperlink)) {
                CommonHelper.setHtmlText(holder.getTvRecommendationQuestion(),								hyperlink, false);
            } else {
                CommonHelper.setTextAsync(holder.getTvRecommendationQuestion(), content);
            }
        }
        CommonHelper.setHtmlText(holder.getTvRecommendationFrom(),					Optional.ofNullable(model).map(HealthArticleModel::getSource).orElse("")				, true);
        holder.getTvRecommendationDetail().setOnClickListener(view -> expandRecommendation					(holder, view));
        // Only clickable cards get the ripple background and a click that opens the external URL.
        if (clickable) {
            holder.getTvRecommendationFrom().setBackgroundResource									(R.drawable.ripple_gray_bg_white);
            holder.getTvRecommendationFrom()							.setOnClickListener(view -> openExternalUrl(model, context, view));
        }
    }

    /**
     * Removes the line limit and hides the detail link, so expanding cannot be undone by the link
     * within this bind.
     */
    private static void expandRecommendation(RecommendationViewHolder holder, View view) {
        holder.getTvRecommendationQuestion().setMaxLines(Integer.MAX_VALUE);
        CommonHelper.setVisibilitySafe(holder.getTvRecommendationDetail(), 8);
    }

    /**
     * Opens the article's external URL with ACTION_VIEW; a blank URL does nothing, and when no app
     * can handle the intent the ActivityNotFoundException is caught and nothing happens.
     */
    private static void openExternalUrl(HealthArticleModel model, Context context, View view) {
        try {
            String url = Optional.ofNullable(model).map(HealthArticleModel::getExternalUrl)					.orElse("");
            if (CommonHelper.isNotBlank(url)) {
                Intent goToGoogle = new Intent(Intent.ACTION_VIEW);
                goToGoogle.setData(Uri.parse(url));
                context.startActivity(goToGoogle);
            }
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    /**
     * Starts the question screen for a result with request code 301, passing the model and the row
     * position; context must be an Activity, since the cast is needed for startActivityForResult.
     */
    private static void openQuestionDetail(Context context, TopicCommentModel model, int position, View view) {
        Intent healthQuestion = new Intent();
        healthQuestion.setClass(context, FenmeViaQuestionActivity.class);
        healthQuestion.putExtra("healthComment", model);
        healthQuestion.putExtra("healthCommentPosition", position);
        ((Activity) context).startActivityForResult(healthQuestion, 301);
    }

    /**
     * Fills one comment row. The thumbnail comes from the first imageList entry, else the first
     * imageClearList entry; with no photos map it falls back to the first img in the HTML content
     * and is hidden when that gives no absolute src. If the map has entries but neither list does,
     * the thumbnail is shown without a new image being loaded. The badge is bound directly and the
     * search labels through another post.
     */
    private static void bindCommentItem(TopicCommentModel model, CommentViewHolder holder,					Context context, int position, boolean showSearchLabels, WaCareCore core) {
        String imageUrl = "";
        if (CommonHelper.isNotEmptyMap(model.getPhotos())) {
            holder.getIvCommentPhoto().setVisibility(View.VISIBLE);
            if (model.getPhotos().containsKey("imageList") && CommonHelper										.isNotEmptyCollection(model.getPhotos().get("imageList"))) {
                imageUrl = ListStream.of(model.getPhotos().get("imageList"))							.findFirst().orElse(null);
                CommonHelper.loadAvatar(context, imageUrl, holder.getIvCommentPhoto(),									null);
            } else if (model.getPhotos().containsKey("imageClearList") &&							CommonHelper.isNotEmptyCollection(model.getPhotos().get("imageClearList"))) {
                imageUrl = ListStream.of(model.getPhotos().get("imageClearList"))							.findFirst().orElse(null);
                CommonHelper.loadAvatar(context, imageUrl, holder.getIvCommentPhoto(),									null);
            }
        } else {
            Elements parse = Jsoup.parse(model.getHTMLContent() == null ? "" : model.getHTMLContent()).getElementsByTag("img");
            // absUrl returns an empty string when the src cannot be resolved to an absolute URL,
            // which leads to the hidden thumbnail below.
            imageUrl = parse.first() == null ? "" : parse.first().absUrl("src");
            if (CommonHelper.isBlank(imageUrl)) {
                holder.getIvCommentPhoto().setVisibility(View.GONE);
            } else {
                holder.getIvCommentPhoto().setVisibility(View.VISIBLE);
                CommonHelper.loadAvatar(context, imageUrl, holder.getIvCommentPhoto(),									null);
            }
        }
        FenmeViaBinder.bindCommentBadge(model, holder.getTvCommentBadge(), context);
        // Consult authors take precedence over the anonymous flag, which in turn takes precedence
        // over user details.
        if (model.isConsultComment()) {
            CommonHelper.loadAvatar(context, model.getConsultPicUri(), holder								.getCivCommentAvatar(), null);
            CommonHelper.setTextAsync(holder.getTvCommentName(), model.getConsultName());
        } else if (model.isAnonymous()) {
            CommonHelper.loadAvatar(context, "default-avatar/male", holder.getCivCommentAvatar(),								null);
            CommonHelper.setTextAsync(holder.getTvCommentName(), context.getString(R.string								.fenmeViaPost_TextView_checkboxNickname));
        } else {
            CommonHelper.loadAvatar(context, model.getUserPicUri(), holder								.getCivCommentAvatar(), null);
            CommonHelper.setTextAsync(holder.getTvCommentName(), model.getUserNickName());
        }
        CommonHelper.setTextAsync(holder.getTvCommentDate(), WaCareCore.getRelativeTimeText									(model.getCreateTime()));
        CommonHelper.setTextAsync(holder.getTvCommentTitle(), model.getTitle());
        CommonHelper.setTextAsync(holder.getTvCommentContent(), model.getContent());
        CommonHelper.setTextAsync(holder.getTvCommentLike(), context.getString(R.string								.expertFenmeViaSearch_TextView_Like, model.getLikeSum()));
        CommonHelper.setTextAsync(holder.getTvCommentResponse(), context.getString(R.string								.expertFenmeViaSearch_TextView_Response, model.getCommentSum()));
        CommonHelper.setTextAsync(holder.getTvCommentClickAmount(), model.getClickAmount() + context								.getString(R.string.viewed));
        // The row click carries the position given at bind time into the question screen.
        holder.getCommentItemLayout().setOnClickListener(clickView -> openQuestionDetail(context, model, position								, clickView));
        // The title view goes first and the forum label second, matching
        // bindSearchTopicLabelsAsync's parameters.
        FenmeViaBinder.bindSearchTopicLabelsAsync(holder.getTvCommentTopicTitle(), holder.getTvCommentForumLabel()					, showSearchLabels, context, model, core);
    }

    /**
     * From HomeTheme, TOPIC opens the theme screen with the model and topic id, SYSTEMANNOUNCEMENT
     * opens the detail screen with the model only, and any other type returns; from SearchTheme
     * every topic opens the theme screen. Other origins ignore the click. A missing type becomes
     * an empty string, so from HomeTheme it falls to the default case and nothing starts.
     */
    private static void openTopicTheme(TopicViewModel model, String origin, Context context, View view) {
        String type = Optional.ofNullable(model).map(TopicViewModel::getTopicType)						.orElse("");
        final String topicId = Optional.ofNullable(model)						.map(TopicViewModel::getTopicId)						.orElse("");
        Intent intent;
        if (origin.equals("HomeTheme")) {
            switch (type) {
                case "TOPIC":
                    intent = new Intent(context, FenmeViaThemeActivity.class);
                    intent.putExtra("healthTheme", model);
                    intent.putExtra("healthTopicId", topicId);
                    break;
                case "SYSTEMANNOUNCEMENT":
                    intent = new Intent(context, FenmeViaThemeDetail.class);
                    intent.putExtra("healthTheme", model);
                    break;
                default:
                    return;
            }
            context.startActivity(intent);
        } else if (origin.equals("SearchTheme")) {
            intent = new Intent(view.getContext(), FenmeViaThemeActivity.class);
            intent.putExtra("healthTheme", model);
            intent.putExtra("healthTopicId", topicId);
            context.startActivity(intent);
        }
    }

    /**
     * The icon is switched to the opposite of the current status first, then the model is flipped
     * to match and the topic id goes to the presenter's showMessage8. Example: status true shows
     * the unclicked icon and stores false. With a null presenter nothing changes.
     */
    private static void toggleSubscription(FenmeViaThemeView presenter, TopicViewModel model,					HomeAnnouncementViewHolder holder, Object clickEvent) {
        if (CommonHelper.isNotNull(presenter)) {
            boolean status = !Optional.ofNullable(model)							.map(TopicViewModel::getSubscriptionStatus).orElse(Boolean.FALSE);
            CommonHelper.setImageRes(holder.getIvAnnouncementSubscribe(), status ?							R.drawable.ic_healthforumcollect_btn_clicked_60x60 :							R.drawable.ic_healthforumcollect_btn_unclicked_60x60);
            model.setSubscriptionStatus(!model.getSubscriptionStatus());
            String themeId = Optional.ofNullable(model)							.map(TopicViewModel::getTopicId).orElse("");
            presenter.showMessage8(themeId);
        }
    }

    /**
     * The clicked view is not used; the post list is started from context.
     */
    private static void openPostList(Context context, View view) {
        Intent intent = new Intent(context, FenmeViaPostList.class);
        context.startActivity(intent);
    }

    /**
     * The comment's object id is sent as the topic id; a blank id makes the click do nothing.
     */
    private static void openThemeFromTopic(TopicCommentModel model, Context context, Object clickEvent) {
        String name = Optional.ofNullable(model).map(TopicCommentModel::getObjectId)						.orElse("");
        if (CommonHelper.isNotBlank(name)) {
            Intent intent = new Intent(context, FenmeViaThemeActivity.class);
            intent.putExtra("healthTopicId", name);
            context.startActivity(intent);
        }
    }
}
