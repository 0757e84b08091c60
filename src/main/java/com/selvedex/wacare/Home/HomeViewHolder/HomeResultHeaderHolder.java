package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Search header of the home search results: the search box, its back and search buttons and the
 * empty-result text.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HomeResultHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ed_homeResultSearch)
    AppCompatEditText edHomeResultSearch;
    @BindView(R.id.tv_homeResultRecommend)
    AppCompatTextView tvHomeResultRecommend;
    @BindView(R.id.tv_homeResultEmpty)
    AppCompatTextView tvHomeResultEmpty;
    @BindView(R.id.iv_homeResultBack)
    AppCompatImageView ivHomeResultBack;
    @BindView(R.id.iv_homeResultSearch)
    AppCompatImageView ivHomeResultSearch;
    @BindView(R.id.ll_homeResultHeader)
    LinearLayout llHomeResultHeader;

    /**
     * The header row is 60/800 of the screen height, like the other home title bars.
     */
    public HomeResultHeaderHolder(View itemView, WaCareCore core) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        llHomeResultHeader.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 60 / 800;
    }
}
