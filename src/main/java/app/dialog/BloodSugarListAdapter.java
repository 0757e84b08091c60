/*
 * Fills a RecyclerView with blood sugar readings. Each row shows a numbered device label, the
 * reading time cut to hours and minutes, and the blood sugar value. Tapping a row passes that
 * reading and the tapped view to the device dialog's listener. The adapter keeps one item list.
 * The constructor sets it up, addData grows it and removes duplicates, and binding and clicks both
 * index into it by position.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;
import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.DialogFragmentGenerator.DialogFragmentViewHolder.BSBluetoothViewHolder;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

public class BloodSugarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WaCareCore app;

    private Context context;
    private List<AddTaiDataModel<TaiDataAnalysisModel>> items;
    private BloodSugarDeviceDialog.BloodSugarDeviceListener listener;

    public BloodSugarListAdapter(Context context, List<AddTaiDataModel<TaiDataAnalysisModel>> items, BloodSugarDeviceDialog.BloodSugarDeviceListener listener) {
        this.context = context;
        this.app = (WaCareCore) context.getApplicationContext();
        // A null list becomes an empty ArrayList, so getItemCount and addAll always have a list to
        // work on.
        this.items = Optional.ofNullable(items).orElse(new ArrayList<>());
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same type, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each holder gets its own DeviceDao built on the application context.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        View itemView = layoutInflater.inflate(R.layout.bs_bluetooth_value_item, parent, false);
        return new BSBluetoothViewHolder(itemView, deviceDao);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure during binding is logged rather than thrown, such as a failed cast or an index
        // outside the list. The row keeps whatever it showed before.
        try {
            if (CommonHelper.isNull(holder)) {
                return;
            }
            bindItem((BSBluetoothViewHolder) holder, position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===BSValueListAdapter", "BSValueListAdapter error: ", e);
        }
    }

    private void bindItem(BSBluetoothViewHolder holder, final int position) {
        // The label number is the position plus one, so the first row shows 1.
        CommonHelper.setTextAsync(holder.getTvbsbluetoothDevice(), context.getString(R.string.familyBloodPressureBluetooth_TextView_share_textView_deviceName, (position + 1)));
        // The stored time is parsed with a date-and-seconds pattern and shown as HH:mm. A value
        // ending in T08:05:00 shows as 08:05.
        CommonHelper.setTextAsync(holder.getTvbsbluetoothTime(), app.formatDateTimeString(items.get(position).getDataTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        // A reading with no data shows 0.
        CommonHelper.setTextAsync(holder.getTvBsbluetoothValue(), String.valueOf(Optional.ofNullable(items.get(position).getData())
                .map(TaiDataAnalysisModel::getBloodSugar)
                .orElse(0)));
        // The click handler keeps the position it was bound with and looks that item up again on
        // tap.
        holder.getLlbsbluetoothItem().setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addData(List<AddTaiDataModel<TaiDataAnalysisModel>> taiDataModels) {
        // A null or empty list changes nothing and triggers no refresh.
        if (CommonHelper.isNotEmptyCollection(taiDataModels)) {
            items.addAll(taiDataModels);
            // Duplicates are removed after the append, so positions may shift; the whole list is
            // refreshed instead of only the added range.
            CommonHelper.removeDuplicates(items);
            notifyDataSetChanged();
        }
    }

    private void onItemClick(int position, View view) {
        listener.onDeviceSelected(items.get(position), view);
    }
}
