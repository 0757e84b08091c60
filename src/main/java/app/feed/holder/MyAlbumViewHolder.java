/*
 * Caches the views of an album feed card: a ViewPager for photos, text for content, time, memo and
 * message count, an avatar, a name view and several spacer layouts. The constructor sizes the
 * pager from the screen width and the spacers from the screen height, both read from the core
 * object, so the card scales with the device. Lombok supplies getters for every field.
 */
package app.feed.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
public class MyAlbumViewHolder extends RecyclerView.ViewHolder {
    private ViewPager homeAlbumViewPager;
    private TextView homeAlbumContent;
    private TextView homeAlbumTime;
    private ClickCircleImageView familyPic;
    private FrameLayout homeAlmumLayout1;
    private LinearLayout homeAlmumLayout2;
    private FrameLayout homeAlmumLayout3;
    private LinearLayout homeAlmumLayout4;
    private FrameLayout container;
    private FrameLayout homeAlmumLayout5;
    private TextView albumMemoTx;
    private TextView albumMemoTxMore;
    private TextView leaveMessageCount;
    private PersonalInfoTextView homeAlbumName;

    public MyAlbumViewHolder(View view, WaCareCore core) {
        super(view);
        homeAlbumViewPager = view.findViewById(R.id.homeAlbumViewPager);
        // Width and height use the same factor of about 11/24 of the screen width, so the pager is
        // square; the cast truncates the fraction, giving about 495 pixels on a 1080-wide screen.
        homeAlbumViewPager.getLayoutParams().height  = (int) (core.loadScreenInfo().getScreenWidth() * 0.4583333333333333);
        homeAlbumViewPager.getLayoutParams().width = (int) (core.loadScreenInfo().getScreenWidth() * 0.4583333333333333);
        homeAlbumContent = view.findViewById(R.id.homeAlbumContent);
        homeAlbumTime = view.findViewById(R.id.homeAlbumTime);
        familyPic = view.findViewById(R.id.familyPic);
        homeAlbumName = view.findViewById(R.id.homeAlbumName);
        // Only layouts 1, 2, 3 and 5 are resized below; layout 4 and container are looked up but
        // keep their XML size. For a 1920-pixel screen, spacers 1 and 3 become 48 and layouts 2
        // and 5 become 144.
        homeAlmumLayout1 = view.findViewById(R.id.homeAlmumLayout1);
        homeAlmumLayout2 = view.findViewById(R.id.homeAlmumLayout2);
        homeAlmumLayout3 = view.findViewById(R.id.homeAlmumLayout3);
        homeAlmumLayout4 = view.findViewById(R.id.homeAlmumLayout4);
        homeAlmumLayout5 = view.findViewById(R.id.homeAlmumLayout5);
        albumMemoTxMore = view.findViewById(R.id.albumMemoTxMore);
        container = view.findViewById(R.id.container);
        albumMemoTx = view.findViewById(R.id.albumMemoTx);
        leaveMessageCount = view.findViewById(R.id.leaveMessageCount);


        //設定間距高 = 螢幕長 * 1/40
        homeAlmumLayout1.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 1) / 40;

        //設定上方留言的距離 = 螢幕長 * 3/40
        homeAlmumLayout2.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 3) / 40;

        //設定間距高 = 螢幕長 * 1/40
        homeAlmumLayout3.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 1) / 40;

        //設定上方留言的距離 = 螢幕長 * 3/40
        homeAlmumLayout5.getLayoutParams().height = (core.loadScreenInfo().getScreenHeight() * 3) / 40;
    }
}
