/*
 * Binds a list row that shows exactly three photos: a first image with its own height and a
 * second-row container, both scaled from the stored screen height. The constructor loads each URL
 * into the slot that getImageViewById returns for its position. It then attaches tap handlers that
 * pass the full list and position 0, 1 or 2 to ViewUtil.showPhotoSlide. A null context stops
 * construction right after view binding.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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

public class PhotoListThreeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_photoListThreeFirst)
    AppCompatImageView ivPhotoListThreeFirst;
    @BindView(R.id.ll_photoListThreeSecondRow)
    LinearLayout llPhotoListThreeSecondRow;
    @BindView(R.id.iv_photoListThreeSecond)
    AppCompatImageView ivPhotoListThreeSecond;
    @BindView(R.id.iv_photoListThreeThird)
    AppCompatImageView ivPhotoListThreeThird;

    public PhotoListThreeViewHolder(View itemView, Context context, String id, @NotNull DeviceDao deviceDao, List<String> photoList) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (CommonHelper.isNull(context)){ return; }
        int height = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // Integer math with the multiplication first. A 1600-pixel screen height gives
        // 1600*360/800 = 720 for the first image and 1600*240/800 = 480 for the second row, so the
        // first image gets 1.5 times the row height.
        ivPhotoListThreeFirst.getLayoutParams().height = height*360/800;
        llPhotoListThreeSecondRow.getLayoutParams().height = height*240/800;
        // Only a list of exactly three entries is loaded; otherwise every slot stays empty while
        // the click handlers are still set.
        if (photoList.size() == 3){
            for (int i = 0; i< photoList.size();i++){
                AppCompatImageView imageView = getImageViewById(i);
                if (CommonHelper.isNotNull(imageView)) {
                    WaCareCore.loadImageWithGlide(context, photoList.get(i), imageView, null);
                }
            }
        }
        // The lambdas capture the constructor arguments, so each tap passes on the list this
        // holder was built with.
        ivPhotoListThreeFirst.setOnClickListener(view -> openFirstPhoto(context, id, photoList, view));
        ivPhotoListThreeSecond.setOnClickListener(view -> openSecondPhoto(context, id, photoList, view));
        ivPhotoListThreeThird.setOnClickListener(view -> openThirdPhoto(context, id, photoList, view));
    }

    /**
     * The open methods differ only in the starting position they pass to the viewer.
     */
    private static void openFirstPhoto(Context context, String id, List photoList, View view) {
        ViewUtil.showPhotoSlide(context, id, photoList, 0);
    }

    private static void openSecondPhoto(Context context, String id, List photoList, View view) {
        ViewUtil.showPhotoSlide(context, id, photoList, 1);
    }

    private static void openThirdPhoto(Context context, String id, List photoList, View view) {
        ViewUtil.showPhotoSlide(context, id, photoList, 2);
    }

    @Nullable
    private AppCompatImageView getImageViewById(int i) {
        AppCompatImageView imageView=null;
        // Positions outside 0..2 fall through and return null, which the loader's isNotNull check
        // skips.
        switch (i){
            case 0:
                imageView = ivPhotoListThreeFirst;
                break;
            case 1:
                imageView = ivPhotoListThreeSecond;
                break;
            case 2:
                imageView = ivPhotoListThreeThird;
                break;
        }
        return imageView;
    }
}
