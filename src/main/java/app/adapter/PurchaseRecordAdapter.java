/*
 * Shows three rows from purchase_record_item. The holder looks up four layouts and six text views
 * and gives the four layouts a height from the main activity's stored screen height; binding
 * writes no data.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class PurchaseRecordAdapter extends RecyclerView.Adapter<PurchaseRecordAdapter.PurchaseRecordViewHolder> {

    @Override
    public PurchaseRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_record_item, parent, false);
        return new PurchaseRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseRecordViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any data.
        return 3;
    }

    public static class PurchaseRecordViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout usePointLayout, lengthLayout, personLayout, timeLayout;
        public TextView timeText, personText, lengthText, useTime1Text, usePointText, usePoint1Text;
        public PurchaseRecordViewHolder(View itemView) {
            super(itemView);
            usePointLayout = itemView.findViewById(R.id.usePointLayout);
            lengthLayout = itemView.findViewById(R.id.lengthLayout);
            personLayout = itemView.findViewById(R.id.personLayout);
            timeLayout = itemView.findViewById(R.id.timeLayout);

            // This ID comes from butterknife.R instead of the app's R; findViewById returns null
            // if no view in the row has it.
            timeText = itemView.findViewById(butterknife.R.id.time);
            personText = itemView.findViewById(R.id.person);
            lengthText = itemView.findViewById(R.id.length);
            useTime1Text = itemView.findViewById(R.id.useTime1);
            usePointText = itemView.findViewById(R.id.usePoint);
            usePoint1Text = itemView.findViewById(R.id.usePoint1);

            // Each of the four layouts gets one twentieth of the screen height, e.g. 1600 * 4 / 80
            // = 80 px. The value is read from a static field when the holder is created, so it
            // must be set before the list is shown.
            usePointLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 4 /80;
            lengthLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 4 /80;
            personLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 4 /80;
            timeLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 4 /80;

        }
    }
}
