/*
 * Shows exactly two fixed search-type cards, one for experts and one for topics, and reports a tap
 * on either one to the ExpertSearchView navigator. Each holder sizes its item layout from screen
 * dimensions read through DeviceDao. Binding picks the text, icon and click handler from the
 * adapter position alone.
 */
package com.selvedex.wacare.Expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;
import app.expert.search.ExpertSearchView;
import app.family3.ErrorUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

public class FenmeViaSearchTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ExpertSearchView navigator;

    public FenmeViaSearchTypeAdapter(Context context, ExpertSearchView navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    private void bindSearchType(ViewHolder holder, int position) {
        // Only positions 0 and 1 are handled, matching getItemCount of 2. Any other position
        // leaves the holder as it is.
        switch (position) {
            case 0:
                CommonHelper.setTextAsync(holder.tvSearchType, this.context.getString(R.string.expertFenmeViaSearch_TextView_searchExpert));
                CommonHelper.setImageRes(holder.ivSearchTypeIcon, R.drawable.ic_healthforun_expert_50x50);
                holder.cvSearchTypeView.setOnClickListener(view -> onExpertClicked(view));
                break;
            case 1:
                CommonHelper.setTextAsync(holder.tvSearchType, this.context.getString(R.string.expertFenmeViaSearch_TextView_searchTheme));
                CommonHelper.setImageRes(holder.ivSearchTypeIcon, R.drawable.ic_healthforun_theme_50x50);
                holder.cvSearchTypeView.setOnClickListener(view -> onTopicClicked(view));
                break;
        }
    }

    private void onExpertClicked(View view) {
        // Passes the "Expert" tag with true to the navigator. onTopicClicked does the same with
        // "Topic".
        this.navigator.updateFavorite("Expert", true);
    }

    private void onTopicClicked(View view) {
        this.navigator.updateFavorite("Topic", true);
    }

    @Override
    public int getItemCount() {
        // Fixed at 2, so the card count never depends on outside data.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to the inner ViewHolder and the binding run inside a try. A failure, such as a
        // holder of another type, is logged instead of stopping the list.
        try {
            bindSearchType((ViewHolder) holder, position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaSearchTypeAdapter", "FenmeViaWeeklyThemMainAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new DeviceDao is built for each created holder and handed to its constructor, which
        // reads the screen size from it.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        View view = inflater.inflate(R.layout.health_forum_search_type_item, parent, false);
        return new ViewHolder(view, deviceDao);
    }

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_searchTypeIcon)
        AppCompatImageView ivSearchTypeIcon;
        @BindView(R.id.tv_searchType)
        AppCompatTextView tvSearchType;
        @BindView(R.id.cv_searchTypeView)
        CardView cvSearchTypeView;
        @BindView(R.id.ll_searchTypeItem)
        LinearLayout llSearchTypeItem;

        public ViewHolder(View itemView, DeviceDao deviceDao) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // loadDevice is called once for each dimension. Both values come from the stored
            // device record.
            int screenHeight = deviceDao.loadDevice().getScreenHeight();
            int screenWidth = deviceDao.loadDevice().getScreenWidth();
            // Height scales against an 800-unit screen height and width against a 480-unit width.
            // A 1600x1080 screen gives 1600*100/800 = 200 px high and 1080*225/480 = 506 px wide
            // after integer division.
            llSearchTypeItem.getLayoutParams().height = (screenHeight * 100) / 800;
            llSearchTypeItem.getLayoutParams().width = (screenWidth * 225) / 480;
        }
    }
}
