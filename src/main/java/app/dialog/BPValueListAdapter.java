/*
 * Lists blood pressure readings in a RecyclerView, one row per reading, with a numbered device
 * label, the reading time as hour and minute, and systolic and diastolic values. The constructor
 * keeps the given list as the backing data, and addItems appends to it, removes duplicates and
 * refreshes every row. Each row is bound through BPBluetoothViewHolder, and tapping a row hands
 * that row's reading to the DeviceDialogListener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.family3.ErrorUtil;
import app.display2.DeviceDao;

import com.selvedex.wacare.CommonUtility.DialogFragmentGenerator.DialogFragmentViewHolder.BPBluetoothViewHolder;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

/**
 * Adapter listing blood pressure values read over bluetooth
 */
public class BPValueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Application object cast in the constructor, used only to format reading times.
     */
    private WaCareCore core;
    private Context context;
    /**
     * Never null: the constructor swaps a null list for an empty one, so getItemCount and addItems
     * need no null check.
     */
    private List<AddTaiDataModel<TaiDataAnalysisModel>> items;
    private BloodPressureDeviceDialogFragment.DeviceDialogListener listener;

    public BPValueListAdapter(Context context,
                              List<AddTaiDataModel<TaiDataAnalysisModel>> list,
                              BloodPressureDeviceDialogFragment.DeviceDialogListener listener) {
        this.context = context;
        // Requires the application class to be WaCareCore, otherwise the cast throws here.
        this.core = (WaCareCore) context.getApplicationContext();
        this.items = Optional.ofNullable(list).orElse(new ArrayList<>());
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so onCreateViewHolder ignores viewType and the cast in
        // onBindViewHolder always meets a BPBluetoothViewHolder.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is logged and swallowed, so a bad reading leaves that row
        // showing whatever it held before.
        try {
            if (CommonHelper.isNull(holder)) {
                return;
            }

            bindViewHolder((BPBluetoothViewHolder) holder, position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===BPValueListAdapter", "BPValueListAdapter error: ", e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each new view holder gets its own DeviceDao.
        DeviceDao sqliteDataAccessor = new DeviceDao(context.getApplicationContext());
        View view = inflater.inflate(R.layout.bp_bluetooth_value_item, parent, false);
        return new BPBluetoothViewHolder(view, sqliteDataAccessor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindViewHolder(BPBluetoothViewHolder holder, int position) {
        CommonHelper.setTextAsync(holder.getTvBpbluetoothDevice(),
            context.getString(R.string.familyBloodPressureBluetooth_TextView_share_textView_deviceName, position + 1));
        CommonHelper.setTextAsync(holder.getTvBpbluetoothTime(),
            core.formatDateTimeString(items.get(position).getDataTime(), "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        CommonHelper.setTextAsync(holder.getTvBpbluetoothSystolic(),
            String.valueOf(Optional.ofNullable(items.get(position).getData())
                .map(TaiDataAnalysisModel::getSystolicBloodPressure).orElse(0)));
        CommonHelper.setTextAsync(holder.getTvBpbluetoothDiastolic(),
            String.valueOf(Optional.ofNullable(items.get(position).getData())
                .map(TaiDataAnalysisModel::getDiastolicBloodPressure).orElse(0)));
        // The position is captured at bind time; notifyDataSetChanged in addItems rebinds every
        // row, so the captured positions stay in step with items.
        holder.getLlBpbluetoothItem().setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        listener.onDeviceSelected(items.get(position));
    }

    public void addItems(List<AddTaiDataModel<TaiDataAnalysisModel>> list) {
        if (CommonHelper.isNotEmptyCollection(list)) {
            items.addAll(list);
            // Duplicates are removed after appending, so re-adding readings already listed does
            // not repeat rows.
            CommonHelper.removeDuplicates(items);
            notifyDataSetChanged();
        }
    }
}
