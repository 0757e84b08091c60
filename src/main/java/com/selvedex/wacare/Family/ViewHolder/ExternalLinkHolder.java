/*
 * Holds the eight views of an external-link card item, including a second close icon,
 * ivArticleClose. The constructor binds them from the item view and sets the picture's height to
 * 220/800 of the screen height taken from deviceDao. Width is left unchanged.
 */
package com.selvedex.wacare.Family.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import app.display2.DeviceDao;

import lombok.Data;

import org.jetbrains.annotations.NotNull;

@Data
public class ExternalLinkHolder {
    @BindView(R.id.iv_externalLinkPic)
    AppCompatImageView ivExternalLinkPic;
    @BindView(R.id.tv_externalLinkTitle)
    AppCompatTextView tvExternalLinkTitle;
    @BindView(R.id.tv_externalLinkContent)
    AppCompatTextView tvExternalLinkContent;
    @BindView(R.id.tv_externalLinkSource)
    AppCompatTextView tvExternalLinkSource;
    @BindView(R.id.ll_externalLinkMain)
    LinearLayout llExternalLinkMain;
    @BindView(R.id.cv_externalLinkView)
    CardView cvExternalLinkView;
    @BindView(R.id.iv_externalLinkClose)
    AppCompatImageView ivExternalLinkClose;
    @BindView(R.id.iv_articleClose)
    AppCompatImageView ivArticleClose;

    public ExternalLinkHolder(@NotNull View itemView, @NotNull DeviceDao deviceDao) {
        // Binding has to happen before the layout params are read, since the fields are null until
        // then.
        ButterKnife.bind(this,itemView);
        int hImg = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();

        // For example, a 1600 px screen gives 1600*220/800 = 440 px. This is taller than the
        // 142/800 ratio that ExternalLeftImageLinkHolder uses for the same picture ID.
        ivExternalLinkPic.getLayoutParams().height = hImg*220/800;
    }
}
