/*
 * Holds the views of one list row that shows a device, a time and two numeric readings. It also
 * sets the row's minimum height from the stored screen height once the views are bound.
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
 * Lombok supplies accessors for the bound views, and its equality check also consults the
 * ViewHolder superclass.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BPBluetoothViewHolder  extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_bpbluetoothDevice)
    AppCompatTextView tvBpbluetoothDevice;
    @BindView(R.id.tv_bpbluetoothTime)
    AppCompatTextView tvBpbluetoothTime;
    @BindView(R.id.tv_bpbluetoothSystolic)
    AppCompatTextView tvBpbluetoothSystolic;
    @BindView(R.id.tv_bpbluetoothDiastolic)
    AppCompatTextView tvBpbluetoothDiastolic;
    @BindView(R.id.ll_bpbluetoothItem)
    LinearLayout llBpbluetoothItem;

    public BPBluetoothViewHolder(View itemView, DeviceDao deviceDao) {
        super(itemView);
        // ButterKnife fills the annotated fields here, so this must run before the layout field is
        // used below.
        ButterKnife.bind(this, itemView);
        int m = deviceDao.loadDevice().getScreenHeight();
        deviceDao.loadDevice().getScreenWidth();
        // Multiplying before dividing keeps integer precision: a stored height of 1600 gives
        // 1600*60/800 = 120 pixels, and 1000 gives 75.
        llBpbluetoothItem.setMinimumHeight(m*60/800);
    }
}
