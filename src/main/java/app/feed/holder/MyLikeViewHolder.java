/*
 * Caches the views of one like entry (nickname, time and avatar plus three spacer layouts) and
 * sizes those layouts from the screen height given by the core object. Lombok supplies getters for
 * every field.
 */
package app.feed.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.ClickCircleImageView;
import com.selvedex.wacare.OverridePalette.PersonalInfoTextView;
import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class MyLikeViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout likeLayout1;
    private LinearLayout likeLayout2;
    private LinearLayout likeLayout3;
    private PersonalInfoTextView likeNickName;
    private TextView likeTime;
    private ClickCircleImageView likePic;
    /**
     * Integer arithmetic truncates each height: on a 1920-pixel screen the first spacer is
     * 23040/800 = 28 (not 28.8), the second 144 and the third 240. The lookups must run first,
     * since the resizing dereferences the three layouts.
     */
    public MyLikeViewHolder(View view, WaCareCore core) {
        super(view);
        likeLayout1 = view.findViewById(R.id.likeLayout1);
        likeLayout2 = view.findViewById(R.id.likeLayout2);
        likeLayout3 = view.findViewById(R.id.likeLayout3);
        likeNickName = view.findViewById(R.id.likeNickName);
        likePic = view.findViewById(R.id.likePic);
        likeTime = view.findViewById(R.id.likeTime);

        //設定間距高 = 螢幕長 * 12/800
        likeLayout1.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 12) / 800;

        //設定上方留言的距離 = 螢幕長 * 60/800
        likeLayout2.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 60) / 800;

        //設定留言的下方距離 = 螢幕長 * 1/8
        likeLayout3.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 1) / 8;

    }


}
