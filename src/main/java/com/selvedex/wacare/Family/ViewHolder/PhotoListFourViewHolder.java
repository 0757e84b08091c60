/*
 * Binds a list row that shows exactly four photos, with two row containers whose heights follow
 * the stored screen height. The constructor binds the views, scales both rows, loads each URL into
 * the slot that getImageViewById returns for its position, and attaches one tap handler per slot.
 * Each handler passes the full list and a fixed position from 0 to 3 to ViewUtil.showPhotoSlide.
 * The holder keeps only the bound views, so the row's data lives in the listener lambdas.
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

public class PhotoListFourViewHolder extends RecyclerView.ViewHolder {
    /**
     * ButterKnife.bind fills these fields from the layout ids in the annotations. Their
     * declaration order does not matter, because getImageViewById maps list positions 0 to 3 onto
     * First, Second, Third and Fourth explicitly.
     */
    @BindView(R.id.iv_photoListFourFirst)
    AppCompatImageView ivPhotoListFourFirst;
    @BindView(R.id.iv_photoListFourThird)
    AppCompatImageView ivPhotoListFourThird;
    @BindView(R.id.iv_photoListFourFourth)
    AppCompatImageView ivPhotoListFourFourth;
    @BindView(R.id.ll_photoListFourFirstRow)
    LinearLayout llPhotoListFourFirstRow;
    @BindView(R.id.ll_photoListFourSecondRow)
    LinearLayout llPhotoListFourSecondRow;
    @BindView(R.id.iv_photoListFourSecond)
    AppCompatImageView ivPhotoListFourSecond;

    /**
     * All the work happens here, once per holder. There is no separate bind step, so a holder
     * always shows the photos it was constructed with.
     */
    public PhotoListFourViewHolder(View itemView, Context context, String id, @NotNull DeviceDao deviceDao, List<String> photoList) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // With no context the holder keeps its bound views but gets no sizing, no images and no
        // tap handlers.
        if (CommonHelper.isNull(context)){ return; }
        int height = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // Multiplying before dividing keeps integer precision, since 240/800 alone would be 0. A
        // screen height of 1600 gives 1600*240 = 384000, and 384000/800 = 480 pixels per row.
        llPhotoListFourFirstRow.getLayoutParams().height = height*240/800;
        llPhotoListFourSecondRow.getLayoutParams().height = height*240/800;
        // Images load only when the list has exactly four entries; with any other size every slot
        // stays empty, yet the tap handlers below are still attached. photoList must be non-null
        // here.
        if (photoList.size() == 4){
            for (int i = 0; i< photoList.size();i++){
                AppCompatImageView imageView = getImageViewById(i);
                if (CommonHelper.isNotNull(imageView)) {
                    WaCareCore.loadImageWithGlide(context, photoList.get(i), imageView, null);
                }
            }
        }
        // Each lambda captures context, id and the whole list, so a tap on any slot hands the
        // complete list to the viewer together with that slot's position.
        ivPhotoListFourFirst.setOnClickListener(view -> openFirstPhoto(context, id, photoList, view));
        ivPhotoListFourSecond.setOnClickListener(view -> openSecondPhoto(context, id, photoList, view));
        ivPhotoListFourThird.setOnClickListener(view -> openThirdPhoto(context, id, photoList, view));
        ivPhotoListFourFourth.setOnClickListener(view -> openFourthPhoto(context, id, photoList, view));
    }

    /**
     * The four open methods differ only in the starting position they pass; this one passes 0.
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

    private static void openFourthPhoto(Context context, String id, List photoList, View view) {
        ViewUtil.showPhotoSlide(context, id, photoList, 3);
    }

    @Nullable
    private AppCompatImageView getImageViewById(int i) {
        AppCompatImageView imageView=null;
        // Any index outside 0..3 falls through and returns null, which the caller's isNotNull
        // check skips.
        switch (i){
            case 0:
                imageView = ivPhotoListFourFirst;
                break;
            case 1:
                imageView = ivPhotoListFourSecond;
                break;
            case 2:
                imageView = ivPhotoListFourThird;
                break;
            case 3:
                imageView = ivPhotoListFourFourth;
                break;
        }
        return imageView;
    }
}
