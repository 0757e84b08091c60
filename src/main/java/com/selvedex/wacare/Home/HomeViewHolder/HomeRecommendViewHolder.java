package com.selvedex.wacare.Home.HomeViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Header of a recommended article: its video or picture, type, title, text, source and link,
 * above the list of related items.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HomeRecommendViewHolder extends RecyclerView.ViewHolder {

    YouTubePlayerView youtubePlayerView;
    AppCompatImageView ivHomeArticleImage;
    AppCompatTextView tvHomeRecommendType;
    AppCompatTextView tvHomeRecommendTitle;
    AppCompatTextView tvHomeRecommendContent;
    AppCompatTextView tvHomeRecommendSource;
    AppCompatTextView tvHomeRecommendWeb;
    AppCompatTextView tvHomeRecommendHobby;
    LinearLayout llItemList;

    /**
     * The picture is 216/800 of the screen height, the height the recommend screen gives its player.
     */
    public HomeRecommendViewHolder(View itemView, WaCareCore core) {
        super(itemView);
        youtubePlayerView = itemView.findViewById(R.id.youtube_playerView);
        ivHomeArticleImage = itemView.findViewById(R.id.iv_homeArticleImage);
        tvHomeRecommendType = itemView.findViewById(R.id.tv_homeRecommendType);
        tvHomeRecommendTitle = itemView.findViewById(R.id.tv_homeRecommendTitle);
        tvHomeRecommendContent = itemView.findViewById(R.id.tv_homeRecommendContent);
        tvHomeRecommendSource = itemView.findViewById(R.id.tv_homeRecommendSource);
        tvHomeRecommendWeb = itemView.findViewById(R.id.tv_homeRecommendWeb);
        tvHomeRecommendHobby = itemView.findViewById(R.id.tv_homeRecommendHobby);
        llItemList = itemView.findViewById(R.id.ll_itemList);
        ivHomeArticleImage.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 216 / 800;
    }
}
