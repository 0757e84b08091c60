/*
 * Shows a row of up to five photos in two rows of image views, plus a "more" label. The
 * constructor binds the views, sizes both rows from the screen height, and loads the first five
 * URLs into the five image views through WaCareCore with Glide. It then wires each image to open a
 * photo slide over the whole URL list, starting at that image's index. The "more" label is visible
 * only for lists longer than five, and tapping it replays the fifth image's click.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.List;

import app.emotion2.ViewUtil;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

public class PhotoListFiveViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_photoListFiveFirst)
    AppCompatImageView ivPhotoListFiveFirst;
    @BindView(R.id.iv_photoListFiveSecond)
    AppCompatImageView ivPhotoListFiveSecond;
    @BindView(R.id.ll_photoListFiveFirstRow)
    LinearLayout llPhotoListFiveFirstRow;
    @BindView(R.id.iv_photoListFiveThird)
    AppCompatImageView ivPhotoListFiveThird;
    @BindView(R.id.iv_photoListFiveFourth)
    AppCompatImageView ivPhotoListFiveFourth;
    @BindView(R.id.iv_photoListFiveFifth)
    AppCompatImageView ivPhotoListFiveFifth;
    @BindView(R.id.tv_photoListFiveMore)
    AppCompatTextView tvPhotoListFiveMore;
    @BindView(R.id.ll_photoListFiveSecondRow)
    LinearLayout llPhotoListFiveSecondRow;

    public PhotoListFiveViewHolder(View view, Context context, String photoId, @NotNull DeviceDao deviceDao
            , List<String> photoUrlList) {
        super(view);
        // Fills every @BindView field, so it has to precede all later uses of the views.
        ButterKnife.bind(this, view);

        // With a null context the holder returns right after binding, which leaves rows unsized,
        // images unloaded and no click listeners attached.
        if (CommonHelper.isNull(context)) {
            return;
        }
        int height = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // Rows take 240/800 and 160/800 of the screen height, multiplying before dividing. On an
        // 800 px screen that gives 240 and 160; on a 1600 px screen it gives 480 and 320.
        llPhotoListFiveFirstRow.getLayoutParams().height = height * 240 / 800;
        llPhotoListFiveSecondRow.getLayoutParams().height = height * 160 / 800;

        // Six or more URLs show the label, and exactly five hides it.
        CommonHelper.setVisibleFlag(tvPhotoListFiveMore, photoUrlList.size() > 5);
        // With fewer than five URLs no image is loaded, although the listeners below are still
        // attached.
        if (photoUrlList.size() >= 5) {
            // Index i selects both the URL and the image view, so the first five list entries
            // appear in order across the two rows.
            for (int i = 0; i < 5; i++) {
                AppCompatImageView imageView = null;
                switch (i) {
                    case 0:
                        imageView = ivPhotoListFiveFirst;
                        break;
                    case 1:
                        imageView = ivPhotoListFiveSecond;
                        break;
                    case 2:
                        imageView = ivPhotoListFiveThird;
                        break;
                    case 3:
                        imageView = ivPhotoListFiveFourth;
                        break;
                    case 4:
                        imageView = ivPhotoListFiveFifth;
                        break;
                }
                if (CommonHelper.isNotNull(imageView)) {
                    WaCareCore.loadImageWithGlide(context, photoUrlList.get(i), imageView, null);
                }
            }
        }

        // Each listener captures the context, photo id and list reference. A slide opened later
        // reflects the list object as it is at click time.
        ivPhotoListFiveFirst.setOnClickListener(v -> openFirstPhoto(
                context, photoId, photoUrlList, v));

        ivPhotoListFiveSecond.setOnClickListener(v -> openSecondPhoto(
                context, photoId, photoUrlList, v));

        ivPhotoListFiveThird.setOnClickListener(v -> openThirdPhoto(
                context, photoId, photoUrlList, v));

        ivPhotoListFiveFourth.setOnClickListener(v -> openFourthPhoto(
                context, photoId, photoUrlList, v));

        ivPhotoListFiveFifth.setOnClickListener(v -> openFifthPhoto(
                context, photoId, photoUrlList, v));

        tvPhotoListFiveMore.setOnClickListener(this::onMoreClick);
    }

    /**
     * Opens the slide on the full list at index 0. The four siblings below differ only in their
     * starting index, 1 to 4.
     */
    private static void openFirstPhoto(Context context, String photoId, List<String> photoUrlList, View view) {
        ViewUtil.showPhotoSlide(context, photoId, photoUrlList, 0);
    }

    private static void openSecondPhoto(Context context, String photoId, List<String> photoUrlList, View view) {
        ViewUtil.showPhotoSlide(context, photoId, photoUrlList, 1);
    }

    private static void openThirdPhoto(Context context, String photoId, List<String> photoUrlList, View view) {
        ViewUtil.showPhotoSlide(context, photoId, photoUrlList, 2);
    }

    private static void openFourthPhoto(Context context, String photoId, List<String> photoUrlList, View view) {
        ViewUtil.showPhotoSlide(context, photoId, photoUrlList, 3);
    }

    private static void openFifthPhoto(Context context, String photoId, List<String> photoUrlList, View view) {
        ViewUtil.showPhotoSlide(context, photoId, photoUrlList, 4);
    }

    /**
     * Delegates to the fifth image's listener, so the slide opens at index 4 over the full list.
     */
    private void onMoreClick(View view) {
        ivPhotoListFiveFifth.performClick();
    }
}
