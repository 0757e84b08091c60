/*
 * A grid adapter for one year's months. Each cell shows a DataYearMonth label styled by its check
 * flag, and a tap passes the cell's position to the OnYearMonthSelectListener before the grid
 * redraws. The adapter never changes the flags itself: the listener changes the model, and
 * notifyDataSetChanged then repaints the cells from the updated flags.
 */
package com.calvazo.mhbsdk.medicaldata;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;

import java.util.List;

/**
 * Grid Adapter
 */

public final class YearMonthGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private OnYearMonthSelectListener listener;
    private List<DataYearMonth> yearMonthList;


    public YearMonthGridAdapter(Activity activity,
                                List<DataYearMonth> yearMonthList) {
        this.activity = activity;
        this.yearMonthList = yearMonthList;
    }

    public int getCount() {
        // A null list gives zero cells.
        return yearMonthList == null ? 0 : yearMonthList.size();
    }

    public Object getItem(int position) {
        return yearMonthList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is created again on every call; the constructor does not set it.
        inflater = LayoutInflater.from(activity);
        final ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.medical_data_dynamic_grid_item,
                    null);
            viewHolder = new ItemViewHolder();
            viewHolder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.nhisdk_data_dynamic_grid_item_layout
                    );
            viewHolder.text = (TextView) convertView
                    .findViewById(R.id.nhisdk_data_dynamic_grid_item_txt
                    );
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        if (yearMonthList != null && yearMonthList.size() > 0) {

            TextView textView = viewHolder.text;
            // Uses the same styles as the select-all buttons: filled with white text when checked,
            // outlined with gray text otherwise.
            if (yearMonthList.get(position).getCheck()) {
                textView.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
                textView.setTextColor(activity.getResources().getColor(android.R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
                textView.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
            }

            viewHolder.text.setText(yearMonthList.get(position).getYearMonth());

            // The click listener is attached on every bind so a recycled cell reports its current
            // position.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onYearMonthSelect(position);
                    }
                    // The redraw runs even when no listener is set, so the cells always match the
                    // model after a tap.
                    notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.text.setText("");
        }
        return convertView;
    }

    static final class ItemViewHolder {
        private RelativeLayout layout;
        private TextView text;
    }

    /**
     * With no listener set, a tap only redraws the grid.
     */
    public void setListener(OnYearMonthSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped cell's position, which is an index into the list given to the
     * constructor.
     */
    public interface OnYearMonthSelectListener {
        void onYearMonthSelect(int index);
    }
}
