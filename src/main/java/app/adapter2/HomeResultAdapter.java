/*
 * Lists health articles and videos below one header row in a RecyclerView. Position 0 is always
 * the header, built on the supplied headerView, and each later position p shows mDataList item p-1
 * as a video row or an article row according to its type. listMode chooses the header holder class
 * and what a tap does: at 100 the item opens in HomeRecommendActivity, and otherwise it goes to
 * the HomeView listener's showArticle. setArticles swaps the list and redraws every row.
 */
package app.adapter2;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.loadAvatar;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setHtmlText;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setTextAsync;
import static com.selvedex.wacare.CommonUtility.CommonHelper.setVisibleFlag;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Home.HomeRecommand.HomeRecommendActivity;
import com.selvedex.wacare.Home.HomeViewHolder.HomeRecommendViewHolder;
import com.selvedex.wacare.Home.HomeViewHolder.HomeResultArticleItemHolder;
import com.selvedex.wacare.Home.HomeViewHolder.HomeResultHeaderHolder;
import com.selvedex.wacare.Home.HomeViewHolder.HomeResultVideoItemHolder;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import app.family3.ErrorUtil;
import app.home2.HomeView;
import util.Optional;

public class HomeResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean enabled = true;
    private HomeView listener;
    private Context context;
    private WaCareCore waCareCore;
    private int listMode;

    private List<HealthArticleModel> mDataList;
    private View headerView;

    /**
     * 初始化
     *
     */
    public HomeResultAdapter(HomeView listener, Context context, WaCareCore waCareCore, List<HealthArticleModel> dataList, View headerView,int listMode) {
        this.listener = listener;
        this.context = context;
        this.waCareCore = waCareCore;
        // A list that isNotEmptyCollection rejects is replaced by a new empty ArrayList; otherwise
        // the caller's list is kept by reference.
        this.mDataList = !isNotEmptyCollection(dataList) ? new ArrayList<>() : dataList;
        this.headerView = headerView;
        this.listMode = listMode;
    }

    /**
     * 是否 Header
     *
     * @param position int
     * @return boolean
     */
    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * 總共幾筆
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // One is added for the header, so an empty list still shows one row.
        return this.mDataList.size() + 1;
    }

    /**
     * 取得類別
     *
     * @param position int
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        // View types are 0 for the header, 1 for video and 2 for every other type. A null type
        // counts as an article.
        return !"video".equals(this.mDataList.get(position - 1).getType()) ? 2 : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Position 0 returns early when a headerView exists; its holder wraps that view from
            // onCreateViewHolder and gets no binding here.
            if (isNotNull(headerView) && isHeaderPosition(position)) {
                return;
            }

            if (isNull(holder)) {
                return;
            }

            int viewType = holder.getItemViewType();

            switch (viewType) {

                case 0:
                    break;

                case 2:
                    // position - 1 turns the adapter position into a list index, so position 3
                    // reads mDataList.get(2).
                    bindArticleHolder((HomeResultArticleItemHolder) holder, position - 1);
                    break;

                case 1:
                    bindVideoHolder((HomeResultVideoItemHolder) holder, position - 1);
                    break;

            }
        } catch (Exception e) {
            // Any exception while binding, such as a failed cast or an index error, is logged and
            // the row keeps whatever it showed before.
            ErrorUtil.logError(e);
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View contactView;
        switch (viewType) {
            case 0:
                // listMode 100 uses HomeResultHeaderHolder and any other value uses
                // HomeRecommendViewHolder; both wrap the same headerView instead of inflating a
                // layout.
                if(listMode == 100){
                    viewHolder = new HomeResultHeaderHolder(this.headerView, waCareCore);
                }else{
                    viewHolder = new HomeRecommendViewHolder(this.headerView, waCareCore);
                }
                break;

            case 1:
                contactView = inflater.inflate(R.layout.home_result_video_item, viewGroup, false);
                viewHolder = new HomeResultVideoItemHolder(contactView, waCareCore);
                break;


            // Unknown view types also get the article layout, which matches getItemViewType's
            // fallback to 2.
            case 2:
            default:
                contactView = inflater.inflate(R.layout.home_result_article_item, viewGroup, false);
                viewHolder = new HomeResultArticleItemHolder(contactView, waCareCore);
                break;


        }
        return viewHolder;
    }


    private void bindArticleHolder(HomeResultArticleItemHolder holder, int position) {

        setTextAsync(holder.getTvHomeResultArticleItemTitle(), mDataList.get(position).getName());

        // Line-break tags are stripped before the content is set as plain text; a null content
        // throws here, and onBindViewHolder logs that.
        String info = mDataList.get(position).getContent().replace("<br>", "").replace("</br>", "");

        setTextAsync(holder.getTvHomeResultArticleItemContent(), info);

        // 圖片
        if(isNotBlank(mDataList.get(position).getPhotoPath())){
            setVisibleFlag(holder.getIvHomeResultArticleItemImage(),true);
            loadAvatar(context, mDataList.get(position).getPhotoPath(), holder.getIvHomeResultArticleItemImage(), null);
        }else{
            setVisibleFlag(holder.getIvHomeResultArticleItemImage(),false);
        }

        // The lambda captures the list index, not the adapter position.
        holder.getLlHomeResultArticleItem().setOnClickListener(v -> onArticleClick(position,v));
    }

    private void bindVideoHolder(HomeResultVideoItemHolder holder, int position) {

        setTextAsync(holder.getTvHomeResultVideoItemTitle(), mDataList.get(position).getName());

        // Video content is rendered as HTML, unlike article content, which is set as plain text.
        setHtmlText(holder.getTvHomeResultVideoItemContent(),mDataList.get(position).getContent(),false);


        // A null video id falls back to an empty string before the thumbnail URL is built.
        String videoId = Optional.ofNullable(mDataList.get(position)).map(HealthArticleModel::getVideoId).orElse("");

        String thumbnail = waCareCore.getYoutubeThumbnailUrl(videoId);
        // Only a thumbnail image goes into the player view; taps go through onVideoClick.
        WaCareCore.loadImageWithGlide(context, thumbnail, holder.getYoutubePlayerView(), null);


        holder.getLlHomeResultVideoItem().setOnClickListener(v -> onVideoClick(position,v));
    }


    private void onArticleClick(int i,View v) {
        openArticle(mDataList.get(i));
    }

    /**
     * Videos open the same way as articles, through openArticle.
     */
    private void onVideoClick(int i,View v) {
        openArticle(mDataList.get(i));
    }

    public void setArticles(List<HealthArticleModel> articles){
        mDataList = null;
        mDataList = !isNotEmptyCollection(articles) ? new ArrayList<>() : articles;
        // notifyDataSetChanged redraws the header and all rows.
        notifyDataSetChanged();
    }



    /**
     * listMode 100 starts HomeRecommendActivity with the item as an extra; any other mode hands
     * the item to the listener, which must then be non-null.
     */
    private void openArticle(HealthArticleModel item) {
        if(listMode == 100){
            Intent intent = new Intent();
            intent.setClass(context, HomeRecommendActivity.class);
            intent.putExtra(waCareCore.getExtraTagModel().getHealthArticleModelTag(), item);
            context.startActivity(intent);
        }else{
            listener.showArticle(item);
        }
    }

}
