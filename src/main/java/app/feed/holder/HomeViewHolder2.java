/*
 * Caches the child views of a second feed card layout by ID and, in the constructor, sets the
 * heights of the header row and the image frame as fixed fractions of the screen height from the
 * core object. Lombok supplies getters for every field.
 */
package app.feed.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class HomeViewHolder2 extends RecyclerView.ViewHolder {
    private LinearLayout home2_item;
    private FrameLayout fraImage;
    private LinearLayout linHead;
    private TextView tvSharePermissionItemTitle;
    private TextView tvContent;
    private ImageView ivImage;
    private TextView homeNewsTime;

    /**
     * Here the frame around the picture is sized rather than the ImageView itself; for a
     * 1920-pixel screen, integer arithmetic gives the header 1920*12/80 = 288 and the frame
     * 1920*5/16 = 600.
     */
    public HomeViewHolder2(View view, WaCareCore core) {
        super(view);
        home2_item = view.findViewById(R.id.home2_item);
        linHead = view.findViewById(R.id.lin_head);
        fraImage = view.findViewById(R.id.fra_image);
        tvSharePermissionItemTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        ivImage = view.findViewById(R.id.iv_image);
        homeNewsTime = view.findViewById(R.id.homeNewsTime);

        // 圖案 + 文字 = 螢幕長 12/80
        linHead.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 12) / 80;
        // 圖片長 = 螢幕長 5/16
        fraImage.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 5) / 16;
    }


}
