/*
 * Shows measurement-time labels as selectable chips for either blood pressure or blood sugar,
 * choosing the layout and width by comparing subjectType with values from the app's shared
 * preference model. Tapping a chip records its index and reads the time and date at that index
 * from the matching pair of string-array resources. It then enables actionButton and rebinds all
 * rows so only the chosen chip is highlighted. Callers read the choice through the getters, which
 * return null until a chip of that subject has been tapped.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

public class MeasureTimeAdapter extends RecyclerView.Adapter<MeasureTimeAdapter.MeasureTimeViewHolder> {

    private WaCareCore app;

    /**
     * Labels shown on the chips. Their indexes must line up with the resource arrays read on
     * click.
     */
    private ArrayList<String> items;
    private Context context;
    /**
     * Must equal one of the two subject-type values from the shared preference model.
     */
    private int subjectType;
    /**
     * Enabled and turned orange on the first selection; this adapter never disables it again.
     */
    private TextView actionButton;
    /**
     * These four start as null, and a tap sets only the pair for the active subject.
     */
    private String bloodPressureTime;
    private String bloodSugarTime;
    private String bloodSugarDate;
    private String bloodPressureDate;


    /**
     * -1 means no chip is highlighted.
     */
    private int selectedPosition = -1; // No selection by default

    // Constructor to receive the list of items and type flag
    public MeasureTimeAdapter(ArrayList<String> items, int subjectType, Context context, TextView actionButton) {
        this.items = items;
        this.context = context;
        this.subjectType = subjectType;
        this.app = (WaCareCore) context.getApplicationContext();
        this.actionButton = actionButton;
    }

    public static class MeasureTimeViewHolder extends RecyclerView.ViewHolder {
        public MeasureTimeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public String getBloodPressureDate() {
        return bloodPressureDate;
    }

    public String getBloodSugarDate() {
        return bloodSugarDate;
    }

    public String getBloodSugarTime() {
        return bloodSugarTime;
    }

    @Override
    public void onBindViewHolder(@NonNull MeasureTimeViewHolder holder, int position) {
        TextView tvMeasureTime = holder.itemView.findViewById(R.id.tv_measure_time);
        LinearLayout linItemContent = holder.itemView.findViewById(R.id.lin_item_content);

        // The selected chip gets white text on a filled background, and the others get orange text
        // on an outline.
        tvMeasureTime.setTextColor(ContextCompat.getColor(this.context, selectedPosition == position ? R.color.waCareWhite : R.color.waCareOrange));
        tvMeasureTime.setBackgroundResource(selectedPosition == position ? R.drawable.orange_rounded_5dp : R.drawable.orange_hover_rounded_5dp);

        if (subjectType == app.getSharePreferencesModel().getAdapterSubjectTypeBloodPressure()) {
            // Blood pressure chips are 7/24 of the screen width and blood sugar chips 13/48, in
            // integer math. On a 1080 px wide screen that is 315 px and 292 px.
            linItemContent.getLayoutParams().width = app.loadScreenInfo().getScreenWidth() * 7 / 24;
        } else if (subjectType == app.getSharePreferencesModel().getAdapterSubjectTypeBloodSugar()) {
            linItemContent.getLayoutParams().width = app.loadScreenInfo().getScreenWidth() * 13 / 48;
        }

        tvMeasureTime.setText(this.items.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is valid here because notifyDataSetChanged
                // rebinds every row after each tap.
                selectedPosition = position;
                if (subjectType == app.getSharePreferencesModel().getAdapterSubjectTypeBloodPressure()) {//血壓
                    String[] bloodPressureMeasureTimeValues = context.getResources().getStringArray(R.array.myHealthHistoryFragment_textView_addBloodPressureMeasureTimeValues);
                    String[] bloodPressureMeasureDateValues = context.getResources().getStringArray(R.array.myHealthHistoryFragment_textView_addBloodPressureMeasureDateValues);
                    // Indexes the resource arrays by chip position, so each array must be at least
                    // as long as items, or the lookup throws ArrayIndexOutOfBoundsException.
                    bloodPressureTime = bloodPressureMeasureTimeValues[position];
                    bloodPressureDate = bloodPressureMeasureDateValues[position];
                    actionButton.setEnabled(true);
                    actionButton.setTextColor(context.getResources().getColor(R.color.waCareOrange));

                } else if (subjectType == app.getSharePreferencesModel().getAdapterSubjectTypeBloodSugar()) {//血糖
                    String[] bloodSugarMeasureTimeValues = context.getResources().getStringArray(R.array.myHealthHistoryFragment_textView_addBloodSugarMeasureTimeValues);
                    String[] bloodSugarMeasureDateValues = context.getResources().getStringArray(R.array.myHealthHistoryFragment_textView_addBloodSugarMeasureDateValues);

                    bloodSugarTime = bloodSugarMeasureTimeValues[position];
                    bloodSugarDate = bloodSugarMeasureDateValues[position];
                    actionButton.setEnabled(true);
                    actionButton.setTextColor(context.getResources().getColor(R.color.waCareOrange));
                }

                // A full rebind is what clears the previous chip's highlight.
                notifyDataSetChanged(); // Notify adapter to refresh the views
            }
        });
    }

    @NonNull
    @Override
    public MeasureTimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;

        // Inflate different layouts based on the adapter type
        if (subjectType == app.getSharePreferencesModel().getAdapterSubjectTypeBloodPressure()) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.family_health_history_blood_pressure_measure_time_item, parent, false);
        } else if (subjectType == app.getSharePreferencesModel().getAdapterSubjectTypeBloodSugar()) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.family_health_history_blood_sugar_measure_time_item, parent, false);
        }

        return new MeasureTimeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getBloodPressureTime() {
        return bloodPressureTime;
    }
}
