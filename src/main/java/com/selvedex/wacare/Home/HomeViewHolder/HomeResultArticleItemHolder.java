package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One article row of the home search and recommendation lists: title, summary and picture.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HomeResultArticleItemHolder extends RecyclerView.ViewHolder {

    AppCompatTextView tvHomeResultArticleItemTitle;
    AppCompatTextView tvHomeResultArticleItemContent;
    AppCompatImageView ivHomeResultArticleItemImage;
    LinearLayout llHomeResultArticleItem;

    /**
     * The picture is 100/800 of the screen height, the same as the video rows' image.
     */
    public HomeResultArticleItemHolder(View itemView, WaCareCore core) {
        super(itemView);
        tvHomeResultArticleItemTitle = itemView.findViewById(R.id.tv_homeResultArticleItemTitle);
        tvHomeResultArticleItemContent = itemView.findViewById(R.id.tv_homeResultArticleItemContent);
        ivHomeResultArticleItemImage = itemView.findViewById(R.id.iv_homeResultArticleItemImage);
        llHomeResultArticleItem = itemView.findViewById(R.id.ll_homeResultArticleItem);
        ivHomeResultArticleItemImage.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 100 / 800;
    }
}
