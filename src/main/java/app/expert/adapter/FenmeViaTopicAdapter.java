/*
 * Renders a forum topic's comment thread from a paged list, framed by one header view at the top
 * and one footer view at the bottom. getItemCount adds two slots around the items. getItemViewType
 * maps the first slot to type 0, the last to type 2 and the rest to type 1, and onBindViewHolder
 * shifts each middle position down by one before bindCommentItem reads the page item.
 * bindCommentItem styles the author by comment kind and draws reply-tree lines by checking the
 * level of the next item. It also loads the filtered HTML body into a WebView and wires clicks to
 * activities, the like API and the FenmeViaThemeView listener. Image taps inside the WebView come
 * back as JavaScript alerts, which onJsAlert turns into activity launches.
 */
package app.expert.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaUtilKotlin;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaRecommendPostActivity;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.viewHolder.FenmeViaQuestionHeader;
import com.selvedex.wacare.Expert.viewHolder.FenmeViaResponseItem;
import com.selvedex.wacare.Family.FamilyMemoPhotoZoom;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import app.api.ForumTopicApi;
import androidx.paging.PagedListAdapter;
import app.emotion2.Refreshable;
import app.family3.ErrorUtil;
import stream.ListStream;
import util.Optional;
import app.viewholder.ForumFooterViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FenmeViaTopicAdapter extends PagedListAdapter<TopicCommentModel, RecyclerView.ViewHolder> implements Refreshable {

    /**
     * Two entries count as the same item when their keys are equal, and they need no rebind when
     * the models are equal. getKey must therefore be non-null on old items.
     */
    private static final DiffUtil.ItemCallback<TopicCommentModel> diffCallback = new DiffUtil.ItemCallback<TopicCommentModel>() {
        @Override
        public boolean areItemsTheSame(TopicCommentModel oldItem, TopicCommentModel newItem) {
            return oldItem.getKey().equals(newItem.getKey());
        }

        @Override
        public boolean areContentsTheSame(TopicCommentModel oldItem, TopicCommentModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    private Context context;
    private View footerView;
    private View header;
    private FenmeViaThemeView viewListener;
    private String userId;

    /**
     * Context, header, viewListener and userId are checked for null with a message. footerView is
     * stored unchecked and goes straight into the footer holder.
     */
    public FenmeViaTopicAdapter(@NotNull Context context, @NotNull View header, View footerView, FenmeViaThemeView viewListener, String userId) {
        super(FenmeViaTopicAdapter.diffCallback);
        String _parameterName = "===FenmeViaWeeklyThemMainAdapter context";
        this.context = NullChecks.requireNonNullWithMessage(context, String.format("%1$s cannot be null!", _parameterName));
        this.header = NullChecks.requireNonNullWithMessage(header, String.format("%1$s cannot be null!", "===FenmeViaWeeklyThemMainAdapter header"));
        this.footerView = footerView;
        this.viewListener = NullChecks.requireNonNullWithMessage(viewListener, String.format("%1$s cannot be null!", "===FenmeViaWeeklyThemMainAdapter viewListener"));
        this.userId = NullChecks.requireNonNullWithMessage(userId, String.format("%1$s cannot be null!", "===FenmeViaWeeklyThemMainAdapter userId"));

    }

    /**
     * With a loaded list of 3 comments the count is 5: header at 0, comments at 1 to 3, footer at
     * 4. An empty list still yields 2, header and footer. A null list yields 0, which removes the
     * frame as well.
     */
    @Override
    public int getItemCount() {

        if (getCurrentList() == null) {
            return 0;
        } else if (getCurrentList().size() == 0) {
            return 2;
        } else return getCurrentList().size() + 2;

    }

    public boolean isHeaderPosition(int position) {
        // The count check keeps position 0 from being treated as a header while there is nothing
        // to show.
        return position == 0 && getItemCount() > 0;
    }

    public boolean isFooterPosition(int position) {
        // The footer is always the last slot; with an empty list that is position 1.
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        } else if (isFooterPosition(position)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer hold views supplied from outside, so there is nothing to bind for
        // them.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        try {
            FenmeViaResponseItem item = (FenmeViaResponseItem) holder;
            // Subtracting one skips the header. Adapter position 1 reads page item 0.
            this.bindCommentItem(item, position - 1);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===FenmeViaWeeklyThemMainAdapter",
                    "FenmeViaWeeklyThemMainAdapter",
                    e);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case 0:
                // The same header View instance is wrapped each time this type is created. The
                // footer below is handled the same way.
                return new FenmeViaQuestionHeader(header);
            case 2:
                return new ForumFooterViewHolder(footerView);
            default:
                View view = inflater.inflate(R.layout.forum_question_item, parent, false);
                return new FenmeViaResponseItem(view);
        }
    }

    @Override
    public void onRefresh2() {

    }

    /**
     * Here position is the index in the paged list, already shifted past the header. Several steps
     * also read getItem(position + 1) to shape the tree lines.
     */
    private void bindCommentItem(FenmeViaResponseItem item, int position) {
        final TopicCommentModel healthComment = getItem(position);

        View allComment = item.getAllComment();

        // The all-comments view appears only above the first comment.
        if (position != 0) {
            allComment.setVisibility(View.GONE);
        } else {
            allComment.setVisibility(View.VISIBLE);
        }
        if (CommonHelper.isNotNull(healthComment)) {
            // The author row has four mutually exclusive styles, checked in order: consult
            // comment, forum editor, anonymous, then ordinary user. Only the consult case opens a
            // screen from the ask view; the other listeners are empty. For an ordinary user a null
            // nickname falls back to the deleted-reply name string.
            if (healthComment.isConsultComment()) {
                CommonHelper.loadAvatar(this.context,
                        healthComment.getConsultPicUri(),
                        item.getCivForumQuestionItemPic(),
                        null);
                CommonHelper.setHtmlText(
                        item.getTvForumQuestionItemName(),
                        this.context.getString(R.string.expertFenmeViaSearch_TextView_searchName, healthComment.getConsultName() + "・", healthComment.getCategoryName()), false);

                item.getTvForumQuestionItemAsk().setOnClickListener(
                    v -> this.openExpertDetail(healthComment, v)

                );
            } else if (healthComment.isForumEditor()) {
                CommonHelper.loadAvatar(this.context, healthComment.getUserPicUri(), item.getCivForumQuestionItemPic(), null);
                CommonHelper.setTextWithColor(item.getTvForumQuestionItemName(), this.context.getString(R.string.fenmeViaQuestion_TextView_Wa), R.color.waCare_f08327);
                item.getTvForumQuestionItemAsk().setOnClickListener(FenmeViaTopicAdapter::onForumEditorClick);

            } else if (healthComment.isAnonymous()) {
                CommonHelper.loadAvatar(context, "default-avatar/male", item.getCivForumQuestionItemPic(), null);
                CommonHelper.setTextWithColor(item.getTvForumQuestionItemName(), this.context.getString(R.string.fenmeViaPost_TextView_checkboxNickname), R.color.waCare_898989);
                item.getTvForumQuestionItemAsk().setOnClickListener(FenmeViaTopicAdapter::onAnonymousClick);
            } else {
                CommonHelper.loadAvatar(context, healthComment.getUserPicUri(), item.getCivForumQuestionItemPic(), null);
                CommonHelper.setTextWithColor(item.getTvForumQuestionItemName(), Optional.ofNullable(healthComment.getUserNickName()).orElse(this.context.getString(R.string.fenmeViaQuestion_TextView_deleteReplyUserName)), R.color.waCare_898989);
                item.getTvForumQuestionItemAsk().setOnClickListener(FenmeViaTopicAdapter::onAnonymousClick);
            }
            // The reply dot shows only when the comment's userId equals the adapter's userId and
            // the HTML body is not blank. A null comment userId is treated as "" and so never
            // matches a non-null userId.
            CommonHelper.setVisibleFlag(item.getTvForumQuestionItemDot(), Optional.ofNullable(healthComment.getUserId()).orElse("").equals(userId) && CommonHelper.isNotBlank(healthComment.getHTMLContent()));

            // Level 3 rows draw as nested replies with the tree layouts shown. Other rows hide the
            // first tree layout and choose the connector from the level of the next item.
            if (healthComment.getLevel() == 3) {
                item.getShowMoreReply().setVisibility(View.GONE);
                item.getShowMoreReplyIcon().setVisibility(View.GONE);
                item.getShowMoreReplyLine().setVisibility(View.GONE);
                item.getTopicTopicLayout().setVisibility(View.VISIBLE);
                item.getFirstTopicTopicLayout().setVisibility(View.VISIBLE);
                item.getTreeStrockImg().setVisibility(View.VISIBLE);
            } else {
                item.getShowMoreReply().setVisibility(View.VISIBLE);
                item.getShowMoreReplyIcon().setVisibility(View.VISIBLE);
                item.getShowMoreReplyLine().setVisibility(View.VISIBLE);
                item.getFirstTopicTopicLayout().setVisibility(View.GONE);
                // When the next item is missing or its lookup throws, the connector is hidden, the
                // same as when the next item is not level 3.
                try {
                    if (getItem(position + 1).getLevel() == 3) {
                        item.getTopicTopicLayout().setVisibility(View.VISIBLE);
                        item.getTreeStrockImg().setVisibility(View.INVISIBLE);
                    } else {
                        item.getTopicTopicLayout().setVisibility(View.INVISIBLE);
                        item.getTreeStrockImg().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    item.getTopicTopicLayout().setVisibility(View.INVISIBLE);
                    item.getTreeStrockImg().setVisibility(View.GONE);
                }

            }

            // The separate photo view shows only when the photos map has a non-empty "imageList"
            // and the HTML body does not contain the Firebase Storage host. It loads the first
            // entry of that list.
            if (CommonHelper.isNotEmptyMap(healthComment.getPhotos()) && healthComment.getPhotos().containsKey("imageList") && CommonHelper.isNotEmptyCollection(healthComment.getPhotos().get("imageList"))) {
                if (!healthComment.getHTMLContent().contains("firebasestorage.googleapis.com")) {
                    boolean isValid = true;
                    // for image case
                    CommonHelper.setVisibleFlag(item.getRvForumQuestionItemPhoto(), isValid);
                    CommonHelper.loadAvatar(this.context, ListStream.of(healthComment.getPhotos().get("imageList")).findFirst().orElse(null), item.getRvForumQuestionItemPhoto(), null);
                } else {
                    CommonHelper.setVisibleFlag(item.getRvForumQuestionItemPhoto(), false);
                }
            } else {
                CommonHelper.setVisibleFlag(item.getRvForumQuestionItemPhoto(), false);
            }
            CommonHelper.setTextAsync(item.getTvForumQuestionItemDate(),
                    WaCareCore.getRelativeTimeText(healthComment.getCreateTime()));

            // A comment removed by its user or by an admin shows the deleted label and hides both
            // the WebView and the hyperlink block. Only live comments get the WebView set up.
            if (healthComment.isRemove() || healthComment.isAdminRemove()) {
                //data isRemoved
                CommonHelper.setVisibleFlag(item.getTvForumQuestionDelete(), true);
                CommonHelper.setVisibleFlag(item.getEdForumQuestionItemEditor(), false);
                CommonHelper.setVisibleFlag(item.getLlForumQuestionHyperLink(), false);
            } else {
                //data normal
                CommonHelper.setVisibleFlag(item.getTvForumQuestionDelete(), false);
                CommonHelper.setVisibleFlag(item.getEdForumQuestionItemEditor(), true);

                // JavaScript stays enabled because the image tap handlers added below raise alerts
                // that onJsAlert receives.
                item.getEdForumQuestionItemEditor().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                item.getEdForumQuestionItemEditor().getSettings().setJavaScriptEnabled(true);
                item.getEdForumQuestionItemEditor().getSettings().setDatabaseEnabled(false);
                item.getEdForumQuestionItemEditor().getSettings().setDomStorageEnabled(true);
                item.getEdForumQuestionItemEditor().getSettings().setSupportMultipleWindows(true);
                item.getEdForumQuestionItemEditor().setVerticalScrollBarEnabled(false);
                item.getEdForumQuestionItemEditor().setHorizontalScrollBarEnabled(false);
                item.getEdForumQuestionItemEditor().getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.1.0; NX606J Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/61.0.3163.98 Mobile Safari/537.36");
                item.getEdForumQuestionItemEditor().setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String h5_url) {
                        if (h5_url.startsWith("http") || h5_url.startsWith("https")) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(h5_url));
                            context.startActivity(intent);
                            return true;
                        } else {
                            return true;
                        }
                    }
                });
                item.getEdForumQuestionItemEditor().setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
                        // An alert message starting with "http" is an image URL from the injected
                        // onclick and opens the zoom screen. Any other message is parsed as a
                        // ChannelExpertVideoModel: source "Package" or "LivePackage" opens the
                        // package screen, and any other source opens the player. Parse or launch
                        // failures are swallowed.
                        if (!message.isEmpty() && message.startsWith("http")) {
                            Intent intent = new Intent(context, FamilyMemoPhotoZoom.class);
                            intent.putExtra("photoUrl", message);
                            context.startActivity(intent);
                        } else {
                            try {
                                Gson gson = new Gson();
                                ChannelExpertVideoModel item = gson.fromJson(message, ChannelExpertVideoModel.class);
                                if ("Package".equals(item.getVideoSource()) || "LivePackage".equals(item.getVideoSource())) {
                                    Intent intent = new Intent(context, ExpertDetailVideoPackageActivity.class);
                                    intent.putExtra("channelVideoItem", new Gson().toJson(item));
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, VimeoPlayerActivity2.class);
                                    intent.putExtra("channelVideoItem", new Gson().toJson(item));
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Confirming the result closes the page's alert without showing a dialog.
                        // Returning true tells the WebView the alert was handled here.
                        return confirmJsResult(result);
                    }
                });
                String htmlStr;
                // script, frame, object and embed elements are removed. Every attribute whose name
                // starts with "on", or whose value starts with "javascript:" in any case, is also
                // stripped. The attribute list is copied first so removals do not disturb the
                // loop.
                Document doc = Jsoup.parse(healthComment.getHTMLContent());
                doc.select("script, frame, object, embed").remove();
                for (Element el : doc.getAllElements()) {
                    for (Attribute attr : new ArrayList<>(el.attributes().asList())) {
                        if (attr.getKey().toLowerCase(Locale.ROOT).startsWith("on")
                                || attr.getValue().trim().toLowerCase(Locale.ROOT).startsWith("javascript:")) {
                            el.removeAttr(attr.getKey());
                        }
                    }
                }
                // This runs after the stripping above, so the onclick set here survives. Each
                // image is stretched to full width with its height and inline style cleared.
                Elements imgs = doc.getElementsByTag("img");
                for (Element img : imgs) {
                    String src = img.absUrl("src");
                    img.attr("height", "");
                    img.attr("width", "100%");
                    img.attr("style", "");
                    img.attr("onclick", "alert(" + new Gson().toJson(src) + ")");
                }
                htmlStr = FenmeViaUtilKotlin.Companion.wrapHtml(doc.html());
                // An about:blank base means relative image sources resolve to no URL in absUrl
                // above and so reach onJsAlert as an empty string.
                item.getEdForumQuestionItemEditor().loadDataWithBaseURL("about:blank",
                        htmlStr,
                        "text/html",
                        "UTF-8", null);
            }


            // A photo tap opens the album with whichever list onPhotoClick chooses.
            item.getRvForumQuestionItemPhoto().setOnClickListener(v -> this.onPhotoClick(healthComment, v));


            // The dot passes the comment to viewListener with the dot view as anchor.
            item.getTvForumQuestionItemDot().setOnClickListener(v -> this.onReplyClick(item, healthComment, v));

            // The long click is consumed and does nothing else.
            item.itemView.setOnLongClickListener(v -> onItemLongClick(v));

            // Opens the reply screen for this comment with request code 301. The cast requires
            // context to be an Activity, otherwise a ClassCastException is thrown on click.
            item.getShowMoreReply().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, FenmeViaRecommendPostActivity.class);
                    intent.putExtra("healthComment", healthComment);
                    intent.putExtra("healthCommentPosition", position);
                    ((Activity) context).startActivityForResult(intent, 301);
                }
            });
            // A level 2 comment is passed as is. For any other level, a new model carrying only
            // this comment's objectId as commentId is passed, so the reply screen loads the thread
            // from that id.
            item.getShowMoreReply2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicCommentModel healthComment1 = new TopicCommentModel();
                    if (healthComment.getLevel() == 2) {
                        healthComment1 = healthComment;
                    } else {
                        healthComment1.setCommentId(healthComment.getObjectId());
                    }

                    Intent intent = new Intent();
                    intent.setClass(context, FenmeViaRecommendPostActivity.class);
                    intent.putExtra("healthComment", healthComment1);
                    intent.putExtra("healthCommentPosition", position);
                    ((Activity) context).startActivityForResult(intent, 301);
                }
            });

            CommonHelper.setImageRes(item.getForumQuestionHeart(), healthComment.isLike() ? R.drawable.ic_fenmevia_heartlike_60x60 : R.drawable.ic_fenmevia_heartunlike_60x60);
            // The count is stored as text and later parsed back by the heart click handler.
            item.getTvForumQuestionLike().setText("" + healthComment.getLikeSum());
            item.getForumQuestionHeart().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Liked state is read from the heart drawable on screen, not from the model.
                    // Liked with "5" becomes "4" and unliked. Unliked with "5" becomes "6" and
                    // liked, and unliked with unparsable text becomes "1". The like API call is
                    // sent whichever branch runs, including when neither drawable matches.
                    Drawable.ConstantState likeDrawableConstantState = item.getForumQuestionHeart().getDrawable().getConstantState();
                    if (context.getResources().getDrawable(R.drawable.ic_fenmevia_heartlike_60x60).getConstantState().equals(likeDrawableConstantState)) {
                        item.getTvForumQuestionLike().setText("" + (Integer.parseInt(item.getTvForumQuestionLike().getText().toString()) - 1));
                        CommonHelper.setImageRes(item.getForumQuestionHeart(), R.drawable.ic_fenmevia_heartunlike_60x60);
                    } else if (context.getResources().getDrawable(R.drawable.ic_fenmevia_heartunlike_60x60).getConstantState().equals(likeDrawableConstantState)) {
                        try {
                            item.getTvForumQuestionLike().setText("" + (Integer.parseInt(item.getTvForumQuestionLike().getText().toString()) + 1));
                        } catch (Exception e) {
                            item.getTvForumQuestionLike().setText("1");
                        }
                        CommonHelper.setImageRes(item.getForumQuestionHeart(), R.drawable.ic_fenmevia_heartlike_60x60);
                    }
                    ForumTopicApi apiService = new ForumTopicApi();
                    apiService.postTopicCommentLike(healthComment.getCommentId(), null);
                }
            });


            try {
                // For a level 3 row, the last tree line hides when the next item has a different
                // objectId. If the next lookup fails, the line is also hidden.
                if (healthComment.getLevel() == 3 && !healthComment.getObjectId().equals(getItem(position + 1).getObjectId())) {
                    item.getTreeLastLine().setVisibility(View.INVISIBLE);
                } else {
                    item.getTreeLastLine().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                item.getTreeLastLine().setVisibility(View.INVISIBLE);
            }

            try {
                // The second "more replies" link shows on a level 3 row whose next item has
                // another level, ending a reply run. It also shows on a level 2 row followed by
                // another level 2. With levels 2,3,3,2 it appears on the second 3 only; when no
                // next item can be read it appears too.
                if ((healthComment.getLevel() == 3 && healthComment.getLevel() != getItem(position + 1).getLevel())
                        || (healthComment.getLevel() == 2 && healthComment.getLevel() == getItem(position + 1).getLevel())
                ) {
                    item.getShowMoreReply2().setVisibility(View.VISIBLE);
                } else {
                    item.getShowMoreReply2().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                item.getShowMoreReply2().setVisibility(View.VISIBLE);
            }
            try {
                // A divider is drawn before each following level 2 item, and also after the last
                // loaded item, where the lookahead fails.
                if (getItem(position + 1).getLevel() == 2) {
                    item.getDividingLine().setVisibility(View.VISIBLE);
                } else {
                    item.getDividingLine().setVisibility(View.GONE);
                }
            } catch (Exception e) {
                item.getDividingLine().setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The chosen list key's entries go through CommonHelper.toExamList and are sent as JSON with
     * the album name and the commenter's id, or "" when that id is null.
     */
    private void openPhotoAlbum(TopicCommentModel comment, String photoList) {
        Intent intent = new Intent(this.context, ExamPhotoAlbumPhotoSlideActivity.class);
        intent.putExtra("albumName", "fenmeViaQuestion");
        intent.putExtra("albumId", Optional.ofNullable(comment.getUserId()).orElse(""));
        intent.putExtra("albumPhotoModelitem", (new Gson()).toJson(CommonHelper.toExamList(comment.getPhotos().get(photoList))));
        this.context.startActivity(intent);
    }

    private void openExpertDetail(TopicCommentModel healthComment, View v) {
        Intent intent = new Intent(this.context, ExpertDetailActivity.class);
        // The detail screen starts only when both consultId and categoryId are not blank;
        // otherwise the tap does nothing.
        boolean isValid = CommonHelper.isNotBlank(healthComment.getConsultId()) && CommonHelper.isNotBlank(healthComment.getCategoryId());
        if (isValid) {
            Expert expertInfo = new Expert();
            expertInfo.setConsultIdNotNull(healthComment.getConsultId());
            expertInfo.setCategoryIdNotNull(healthComment.getCategoryId());
            intent.putExtra("expertInfo", expertInfo);
            this.context.startActivity(intent);
        }
    }

    private static void onForumEditorClick(View v) {
    }

    private static void onAnonymousClick(View v) {
    }

    private void onPhotoClick(TopicCommentModel comment, View v) {
        String photoList;

        // "imageClearList" is preferred over "imageList". If the map has neither key, no screen
        // opens.
        if (comment.getPhotos().containsKey("imageClearList")) {
            photoList = "imageClearList";
            this.openPhotoAlbum(comment, photoList);
        } else if (comment.getPhotos().containsKey("imageList")) {
            photoList = "imageList";
            this.openPhotoAlbum(comment, photoList);
        }
    }

    private void onReplyClick(FenmeViaResponseItem item, TopicCommentModel comment, View v) {
        this.viewListener.onCommentItemClick(item.getTvForumQuestionItemDot(), 2, comment);
    }

    private static boolean onItemLongClick(View view) {
        return true;
    }

    private boolean confirmJsResult(@NotNull JsResult result) {
        // A null result is reported as handled without confirming; otherwise the alert is
        // confirmed so the page script continues.
        if (result == null) {
            return true;
        } else {
            result.confirm();
        }
        return true;
    }
}
