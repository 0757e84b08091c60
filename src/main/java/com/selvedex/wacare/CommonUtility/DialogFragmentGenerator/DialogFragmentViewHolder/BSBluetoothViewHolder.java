/*
 * Holds the views of one list row that shows a device, a time and a single reading. It sets the
 * row's minimum height from the stored screen height, using the same rule as the two-reading
 * holder.
 */
package com.selvedex.wacare.CommonUtility.DialogFragmentGenerator.DialogFragmentViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import app.display2.DeviceDao;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equality includes the ViewHolder superclass.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BSBluetoothViewHolder  extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_bsbluetoothDevice)
    AppCompatTextView tvbsbluetoothDevice;
    @BindView(R.id.tv_bsbluetoothTime)
    AppCompatTextView tvbsbluetoothTime;
    @BindView(R.id.tv_bsbluetoothValue)
    AppCompatTextView tvBsbluetoothValue;
    @BindView(R.id.ll_bsbluetoothItem)
    LinearLayout llbsbluetoothItem;

    public BSBluetoothViewHolder(View itemView, DeviceDao deviceDao) {
        super(itemView);
        // ButterKnife assigns the annotated fields here; the layout field used two lines below
        // stays null until then.
        ButterKnife.bind(this, itemView);
        int m = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // With integer math, a height of 1280 gives 1280*60/800 = 96 pixels, and any height under
        // 14 gives 0.
        llbsbluetoothItem.setMinimumHeight(m*60/800);
    }
}
