/*
 * Caches the child views of one feed card by looking each up by ID once, then resizes the picture,
 * a spacer and the round avatar in proportion to the screen height reported by the core object, so
 * the card scales with the device. Lombok generates a getter for every field, which is how outside
 * code reaches these views after construction.
 */
package app.feed.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class FirstNewsFeedViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout emotionLayout1;
    private LinearLayout home2_item;
    private FrameLayout fraImage;
    private LinearLayout linHead;
    private TextView tvSharePermissionItemTitle;
    private TextView tvContent;
    private ImageView ivImage;
    private TextView homeNewsTime;
    private CircleImageView civWacare;

    /**
     * All lookups must come before the resizing below, which dereferences ivImage, emotionLayout1
     * and civWacare; with integer division a 1920-pixel screen gives a 600 image, a 24 spacer and
     * a 144 avatar (1920*60/800).
     */
    public FirstNewsFeedViewHolder(View view, WaCareCore core) {
        super(view);
        emotionLayout1 = view.findViewById(R.id.emotionLayout1);
        home2_item = view.findViewById(R.id.home2_item);
        linHead = view.findViewById(R.id.lin_head);
        fraImage = view.findViewById(R.id.fra_image);
        tvSharePermissionItemTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        ivImage = view.findViewById(R.id.iv_image);
        homeNewsTime = view.findViewById(R.id.homeNewsTime);
        civWacare = view.findViewById(R.id.civ_wacare);


        //設定圖片長 = 螢幕長 * 5/16
        ivImage.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 5) / 16;

        //設定間距高 = 螢幕長 / 80
        emotionLayout1.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() / 80;


        //設定大頭貼 = 螢幕長 * 6/80
        civWacare.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 60) / 800;

    }

}
