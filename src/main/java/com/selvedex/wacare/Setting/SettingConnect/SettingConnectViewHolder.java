/*
 * Holds the views of one row in the connected-device list. The constructor binds the row's
 * container, login image, status dot, success text, menu area and main-device label from the item
 * view, then gives the container a ripple background. The getters expose these views to the code
 * that fills each row.
 */
package com.selvedex.wacare.Setting.SettingConnect;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.ClickImageView;

public class SettingConnectViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_connectItem)
    LinearLayout llConnectItem;
    @BindView(R.id.iv_connectLogin)
    ClickImageView ivConnectLogin;
    @BindView(R.id.iv_connectDot)
    AppCompatImageView ivConnectDot;
    @BindView(R.id.tv_successConnect)
    AppCompatTextView tvSuccessConnect;
    @BindView(R.id.ll_ConnectMenu)
    LinearLayout llConnectMenu;
    @BindView(R.id.tv_mainDevice)
    AppCompatTextView tvMainDevice;

    public SettingConnectViewHolder(View itemView) {
        super(itemView);
        // Fields stay null until this bind runs, so it must come before any use of llConnectItem.
        ButterKnife.bind(this, itemView);
        // Every row gets the same gray ripple on a white background when pressed.
        llConnectItem.setBackgroundResource(R.drawable.ripple_gray_bg_white);
    }

    public AppCompatImageView getConnectDot() {
        return ivConnectDot;
    }

    public ClickImageView getConnectLogin() {
        return ivConnectLogin;
    }

    public LinearLayout getConnectItem() {
        return llConnectItem;
    }

    public LinearLayout getConnectMenu() {
        return llConnectMenu;
    }

    public AppCompatTextView getMainDevice() {
        return tvMainDevice;
    }

    public AppCompatTextView getSuccessConnect() {
        return tvSuccessConnect;
    }
}
