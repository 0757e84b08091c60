/*
 * Binds a list row that shows exactly two photos, with one row container whose height follows the
 * stored screen height. The constructor loads the two URLs into the First and Second image views
 * through getImageViewById. It gives each view a tap handler that passes the whole list and that
 * view's position to ViewUtil.showPhotoSlide. If the context is null, only view binding happens.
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

public class PhotoListTwoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_photoListTwoFirst)
    AppCompatImageView ivPhotoListTwoFirst;
    @BindView(R.id.iv_photoListTwoSecond)
    AppCompatImageView ivPhotoListTwoSecond;
    @BindView(R.id.ll_photoListTwoFirstRow)
    LinearLayout llPhotoListTwoFirstRow;

    public PhotoListTwoViewHolder(View itemView, Context context, String id, @NotNull DeviceDao deviceDao, List<String> photoList) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (CommonHelper.isNull(context)){ return; }
        int height = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // On a 1600-pixel screen height this gives 1600*240/800 = 480 pixels, the same row height
        // the four-photo holder uses.
        llPhotoListTwoFirstRow.getLayoutParams().height = height*240/800;
        // A list of any other size leaves both views empty but still clickable; photoList must not
        // be null at this point.
        if (photoList.size() == 2){
            for (int i = 0; i< photoList.size();i++){
                AppCompatImageView imageView = getImageViewById(i);
                if (CommonHelper.isNotNull(imageView)) {
                    WaCareCore.loadImageWithGlide(context, photoList.get(i), imageView, null);
                }
            }
        }
        // The captured list and id are passed through unchanged, so the viewer gets the same list
        // that filled the row.
        ivPhotoListTwoFirst.setOnClickListener(view -> openFirstPhoto(context, id, photoList, view));
        ivPhotoListTwoSecond.setOnClickListener(view -> openSecondPhoto(context, id, photoList, view));
    }

    private static void openFirstPhoto(Context context, String id, List photoList, View view) {
        ViewUtil.showPhotoSlide(context, id, photoList, 0);
    }

    private static void openSecondPhoto(Context context, String id, List photoList, View view) {
        ViewUtil.showPhotoSlide(context, id, photoList, 1);
    }

    /**
     * Index 0 maps to the first view, 1 to the second, and anything else to null.
     */
    @Nullable
    private AppCompatImageView getImageViewById(int i) {
        AppCompatImageView imageView=null;
        switch (i){
            case 0:
                imageView = ivPhotoListTwoFirst;
                break;
            case 1:
                imageView = ivPhotoListTwoSecond;
                break;
        }
        return imageView;
    }
}
