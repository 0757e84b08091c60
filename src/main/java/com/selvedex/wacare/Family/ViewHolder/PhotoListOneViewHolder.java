/*
 * Binds a list row that shows a single photo, capping its height from the stored screen height and
 * loading the first URL of the list. Tapping the image hands the whole list with position 0 to
 * ViewUtil.showPhotoSlide. All the work happens in the constructor and is skipped after view
 * binding when the context is null.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.content.Context;
import android.view.View;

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

public class PhotoListOneViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_photoListOne)
    AppCompatImageView ivPhotoListOne;

    public PhotoListOneViewHolder(View itemView, Context context, String id, @NotNull DeviceDao deviceDao, List<String> photoList) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        if (CommonHelper.isNull(context)){ return; }
        int height = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // This caps the height rather than fixing it; for a screen height of 1600 the cap is
        // 1600*600/800 = 1200 pixels.
        ivPhotoListOne.setMaxHeight(height * 600/800);
        // Unlike the two-, three- and four-photo holders, any non-empty list is accepted here, and
        // only its first entry is shown.
        if (CommonHelper.isNotEmptyCollection(photoList)) {
            WaCareCore.loadImageWithGlide(context, photoList.get(0), ivPhotoListOne, null);
        }
        ivPhotoListOne.setOnClickListener(view -> openPhoto(context, id, photoList, view));
    }

    private static void openPhoto(Context context, String id, List photoList, View view) {
        ViewUtil.showPhotoSlide(context, id, photoList, 0);
    }
}
