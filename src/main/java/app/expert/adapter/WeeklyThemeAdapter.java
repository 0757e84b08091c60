/*
 * Shows the paged comments of one health topic, binding each comment through FenmeViaBinder. At
 * two fixed positions it also adds a horizontal strip of channel expert videos under the comment.
 * The first time such a row is bound, loadVideos asks ApiClient for live streams, or for Vimeo and
 * PointVideo videos, and stores the result in liveVideos or vimeoVideos; later binds draw from
 * those lists. The video layout's tag ties an asynchronous response to the row that asked for it.
 * refreshItem pushes an edited comment into the page already loaded.
 */
package app.expert.adapter;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.consult.FenmeViaBinder;

import app.expert6.ExpertCategoryDao;

import app.forum.CommentViewHolder;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Home.HomeFragment.HomeVideoAdapter;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.family3.ErrorUtil;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedListAdapter;

public class WeeklyThemeAdapter extends PagedListAdapter<TopicCommentModel, RecyclerView.ViewHolder> {

    /**
     * Zero-based adapter positions, so the live strip sits under the fifth comment and the Vimeo
     * strip under the tenth.
     */
    private static final int LIVE_VIDEO_POSITION = 4; // 直播
    private static final int VIMEO_VIDEO_POSITION = 9; // Vimeo影片
    private static final String LIVE_VIDEO = "LiveStreaming";
    /**
     * Sent together as one category filter; responses are recognised by the first entry, Vimeo.
     */
    private static final String[] VIMEO_VIDEOS = {"Vimeo", "PointVideo"};
    /**
     * Sort fields sent as the order argument, both descending: live videos by deadline, Vimeo
     * videos by creation time.
     */
    private static final String SORT_BY_DEADLINE = "paymentDeadline";
    private static final String SORT_BY_CREATE_TIME = "createTime";

    private Context context;
    private String topicId;
    private boolean editable;
    private ExpertCategoryDao categoryDao;
    /**
     * Caches shared by every row of this adapter, null until the first matching response. An empty
     * result leaves a cache empty, so the next bind of that position asks the server again.
     */
    private List<ChannelExpertVideoModel> liveVideos; // 直播
    private List<ChannelExpertVideoModel> vimeoVideos; // Vimeo
    /**
     * Rows count as the same item when their keys are equal, and as unchanged when the models are
     * equal. Keys must not be null, since equals is called on the old key.
     */
    private static final DiffUtil.ItemCallback<TopicCommentModel> DIFF_CALLBACK
            = new DiffUtil.ItemCallback<TopicCommentModel>() {

        @Override
        public boolean areContentsTheSame(TopicCommentModel oldItem, TopicCommentModel newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(TopicCommentModel oldItem, TopicCommentModel newItem) {
            return oldItem.getKey().equals(newItem.getKey());
        }
    };

    /**
     * Width the video thumbnails are sized from in showVideos.
     */
    private int baseWidth;
    private WaCareCore core;

    public WeeklyThemeAdapter(@NotNull Context context, boolean editable, String topicId, WaCareCore core,
            int baseWidth) {
        super(DIFF_CALLBACK);
        this.editable = editable;
        // Construction fails with the formatted message if context is null. The context is later
        // cast to Activity for runOnUiThread, so it must be an Activity.
        this.context = NullChecks.requireNonNullWithMessage(context, String.format("%1$s cannot be null!",
                "===FenmeViaWeeklyThemMainAdapter context"));
        this.topicId = topicId;
        this.core = core;
        this.baseWidth = baseWidth;
    }

    private void bindItem(CommentViewHolder CVH, int position) {
        // A paged list can return null for a position not yet loaded, which leaves the row as it
        // was recycled.
        TopicCommentModel model = getItem(position);
        if (com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull(model)) {
            // The topic id is stamped on each model before binding. It therefore need not come
            // with the paged data, and it survives refreshItem, which does not copy it.
            model.setTopicId(topicId);
            // 留言內容
            FenmeViaBinder.bindCommentItemAsync(CVH, model, context, editable, position, this.core);

            // 於特定留言位置顯示影片
            CVH.getVideoLayout().setTag(null);
            // The tag was cleared just before this, so a response still pending for the row this
            // holder showed earlier no longer matches and can neither fill nor hide this row. For
            // example, binding position 4 with no cached live videos calls loadVideos with
            // [LiveStreaming] sorted by deadline.
            switch (position) {
                // 直播
                case LIVE_VIDEO_POSITION:
                    // 已有直播影片資料
                    if (!isEmptyCollection(liveVideos)) {
                        // 設定影片
                        showVideos(liveVideos, CVH.getVideoRecyclerView(), CVH.getVideoLayout());
                    } else {
                        // 取得直播影片
                        loadVideos(core.getClientModel().getClientID(), CVH.getVideoRecyclerView(),
                                CVH.getVideoLayout(), Arrays.asList(LIVE_VIDEO), SORT_BY_DEADLINE, topicId);
                    }
                    break;
                // Vimeo影片
                case VIMEO_VIDEO_POSITION:
                    // 已有Vimeo影片資料
                    if (!isEmptyCollection(vimeoVideos)) {
                        // 設定影片
                        showVideos(vimeoVideos, CVH.getVideoRecyclerView(), CVH.getVideoLayout());
                    } else {
                        // 取得Vimeo影片
                        loadVideos(core.getClientModel().getClientID(), CVH.getVideoRecyclerView(),
                                CVH.getVideoLayout(), Arrays.asList(VIMEO_VIDEOS), SORT_BY_CREATE_TIME, topicId);
                    }
                    break;
                // All other rows hide the strip and return early, skipping the visible step below.
                default:
                    CVH.getVideoLayout().setVisibility(View.GONE);
                    return;
            }
            // Shown at once, even while a request is pending; showVideos or onError hides it later
            // if nothing arrives.
            CVH.getVideoLayout().setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * 取得影片
     *
     * @param category 影片種類
     * @param topicId  健康主題id
     */
    public void loadVideos(String clientId, RecyclerView videoRV, LinearLayout layout,
            List<String> category, String order, String topicId) {
        // The response is routed by the first category. On an error the layout is hidden if it
        // still belongs to this request.
        layout.setTag(category);
        // View changes from these callbacks are posted with runOnUiThread, either inside
        // showVideos or here, so they work on whichever thread the client calls back on.
        ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> apiObserver =
                new ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> resultModel) {
                        // Routes by the first category only, so a request for PointVideo alone
                        // would match neither case and be dropped.
                        switch (category.get(0)) {
                            // 直播影片
                            case LIVE_VIDEO:
                                // The cache is filled even when the tag no longer matches, so the
                                // next bind of this position reuses it without a new request.
                                liveVideos = resultModel.getPayLoad().getData();
                                // Compares identity with the exact list set as the tag. Clearing
                                // the tag, or starting another request for this layout, makes the
                                // check fail.
                                if (layout.getTag() == category) {
                                    showVideos(liveVideos, videoRV, layout);
                                }
                                break;
                            // Vimeo影片
                            case "Vimeo":
                                vimeoVideos = resultModel.getPayLoad().getData();
                                if (layout.getTag() == category) {
                                    showVideos(vimeoVideos, videoRV, layout);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a row still waiting on this request is hidden; other errors are
                        // dropped.
                        if (layout.getTag() == category) {
                            ((Activity) context).runOnUiThread(() -> hideLayout(layout));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                };

        // 健康主題ID
        String healthTopicId = null;
        // Five topic ids map to a different id sent as the health topic filter, and any other
        // topic sends null. A null topicId throws here, since switching on a null String raises
        // NullPointerException.
        switch (topicId) {
            case "14349721209120":
                healthTopicId = "531703877921140";
                break;
            case "71430611710190":
                healthTopicId = "891416778921140";
                break;
            case "738658062001220":
                healthTopicId = "38342868966100";
                break;
            case "25049764537230":
                healthTopicId = "16796706096230";
                break;
            case "816377575701200":
                healthTopicId = "110785472921140";
                break;
        }
        // 取得影片
        ApiClient.getInstance().getChannelExpertVideos(
                apiObserver,
                category,
                "DESC",
                order,
                null,
                100,
                null,
                null,
                3,
                clientId,
                healthTopicId,
                false,
                false,
                false,
                true);
    }

    /**
     * Copies each listed field of model onto the item already held at viewPosition and redraws
     * that row; the paged list keeps the same object. A null model, or a position getItem rejects,
     * is logged and ignored, and a null item at that position is skipped.
     */
    public void refreshItem(TopicCommentModel model, int viewPosition) {
        try {
            NullChecks.requireNonNull(model);
            TopicCommentModel viewModel = getItem(viewPosition);
            if (isNotNull(viewModel)) {
                viewModel.setKey(model.getKey());
                viewModel.setCategoryId(model.getCategoryId());
                viewModel.setForumEditor(model.isForumEditor());
                viewModel.setHasForumEditor(model.isHasForumEditor());
                viewModel.setCategoryName(model.getCategoryName());
                viewModel.setCommentId(model.getCommentId());
                viewModel.setCommentSum(model.getCommentSum());
                viewModel.setConsultId(model.getConsultId());
                viewModel.setConsultName(model.getConsultName());
                viewModel.setConsultPicUri(model.getConsultPicUri());
                viewModel.setContent(model.getContent());
                viewModel.setExperience(model.getExperience());
                viewModel.setHTMLContent(model.getHTMLContent());
                viewModel.setAdminRemove(model.isAdminRemove());
                viewModel.setAnonymous(model.isAnonymous());
                viewModel.setConsultComment(model.isConsultComment());
                viewModel.setRemove(model.isRemove());
                viewModel.setLevel(model.getLevel());
                viewModel.setLikeSum(model.getLikeSum());
                viewModel.setLike(model.isLike());
                viewModel.setHasConsultComment(model.isHasConsultComment());
                viewModel.setObjectId(model.getObjectId());
                viewModel.setUserId(model.getUserId());
                viewModel.setUserNickName(model.getUserNickName());
                viewModel.setUserPicUri(model.getUserPicUri());
                viewModel.setPhotos(model.getPhotos());
                viewModel.setRemoveAdminId(model.getRemoveAdminId());
                viewModel.setRemoveReason(model.getRemoveReason());
                viewModel.setTitle(model.getTitle());
                viewModel.setCreateTime(model.getCreateTime());
                viewModel.setLottery(model.isLottery());
                viewModel.setJSONContent(model.getJSONContent());
                viewModel.setHyperLinkPreviewModel(model.getHyperLinkPreviewModel());
                viewModel.setHelpfulArticleId(model.getHelpfulArticleId());
                // Only this row is redrawn. topicId is not among the copied fields, but bindItem
                // sets it again.
                notifyItemChanged(viewPosition);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag(
                    "===FenmeViaWeeklyThemMainAdapter",
                    "refreshData error:",
                    e);
        }
    }

    // 顯示影片
    public void showVideos(List<ChannelExpertVideoModel> videos, RecyclerView recyclerView,
            LinearLayout linearLayout) {
        // Built on each call, because a layout manager can be attached to only one RecyclerView
        // and each strip needs its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false);

        // 已有影片資料
        if (com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection(videos)) {
            // 取得影片類別資料
            ArrayList<ExpertCategory> categoryList;
            // Replaces the field with the DAO from ExpertDataBase and queries categories on the
            // calling thread. The result must be an ArrayList for the cast to hold.
            categoryDao = ExpertDataBase.getInstance(context).getExpertDao();
            categoryList = (ArrayList<ExpertCategory>) categoryDao.getCategoryIdsAndNames();

            // 影片介面長寬
            double width = baseWidth * 0.4;
            // Thumbnails take 40% of baseWidth at 16:9; baseWidth 1000 gives 400 by 225, and both
            // are truncated to int below.
            double height = width / 16.0 * 9.0;

            // video adapter
            HomeVideoAdapter videoAdapter = new HomeVideoAdapter(
                    videos,
                    categoryList,
                    context,
                    core,
                    (int) width,
                    (int) height,
                    "RelatedRecommend");
            // 顯示影片
            ((Activity) context).runOnUiThread(
                    () -> setupRecycler(recyclerView, linearLayoutManager, videoAdapter));
        } else {
            // 隱藏影片區
            ((Activity) context).runOnUiThread(() -> hideLayout(linearLayout));
        }
    }

    /**
     * Static helper posted through runOnUiThread by showVideos and onError.
     */
    private static void hideLayout(LinearLayout it) {
        it.setVisibility(View.GONE);
    }

    private static void setupRecycler(RecyclerView recycler, LinearLayoutManager x,
            HomeVideoAdapter adapter) {
        recycler
                .setLayoutManager(x);
        // Declaring a fixed size lets the strip skip re-measuring itself when its items change.
        recycler
                .setHasFixedSize(true);
        recycler
                .setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder RVH, int position) {
        // Null check outside the try, so only cast and bind failures are logged.
        if (com.selvedex.wacare.CommonUtility.CommonHelper.isNull(RVH)) {
            return;
        }
        try {
            CommentViewHolder CVH = (CommentViewHolder) RVH;
            // Exceptions from binding, including those from setting up the video request, are
            // logged and leave the row as recycled.
            bindItem(CVH, position);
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
        View view = inflater.inflate(
                R.layout.activity_health_forum_question_item,
                parent,
                false);
        // A single holder type serves all rows. Every holder has the video area, and bindItem
        // decides whether it shows.
        return new CommentViewHolder(view);
    }
}
