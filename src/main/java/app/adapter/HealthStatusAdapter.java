/*
 * Renders a health history form from three row kinds chosen by each item's view type: titles (1),
 * checkbox subjects (2) and subjects with a text field (3). Toggling a row updates the item's
 * enable flag and reports a PatchHealthStatusModel to HealthStatusListener as checked or
 * unchecked. That model carries the client ID, the item's subject and category IDs and any text.
 * When subjectType equals textareaType, single-choice mode is on: ticking a row first unchecks and
 * reports the row ticked before it. That row is tracked separately for positions below 8 and from
 * 8 up, and bind calls refresh the tracking from items already enabled.
 */
package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.SubjectCheckHolder;
import app.holder.SubjectEditHolder;
import app.holder.TitleHolder;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.Setting.Model.SettingHealthStatusModel;

import java.util.ArrayList;

public class HealthStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Replaced by the caller's list; enable flags and typed text are written back into these
     * items.
     */
    private ArrayList<SettingHealthStatusModel> items = new ArrayList<>();
    private WaCareCore core;
    private HealthStatusListener listener;

    /**
     * lastSubjectIndex tracks the last ticked row below position 8 and any text row, lastTextIndex
     * the last ticked row from 8 up; both start at 0 until a bind or a tick sets them.
     */
    private int lastSubjectIndex = 0, lastTextIndex = 0, subjectType = 0, textareaType = 4;
    private boolean isSubjectMode = false;

    /**
     * onItemChecked gets fromTextChange true only when the report comes from an edit in a text
     * field.
     */
    public interface HealthStatusListener {
        void onItemChecked(PatchHealthStatusModel model, int position, boolean fromTextChange);
        void onItemUnchecked(PatchHealthStatusModel model, int position);
    }

    public HealthStatusAdapter(Context context, ArrayList<SettingHealthStatusModel> items, int subjectType,HealthStatusListener listener) {
        this.context = context;
        this.items = items;
        this.core = (WaCareCore) context.getApplicationContext();
        this.listener = listener;
        this.subjectType = subjectType;

        // Single-choice mode is on only when subjectType is 4.
        isSubjectMode = subjectType == textareaType;
    }

    /**
     * The view is the CheckBox itself, already toggled by the click. In single-choice mode,
     * ticking row 3 reports lastSubjectIndex unchecked, sets lastSubjectIndex to 3, then reports
     * row 3 checked; unticking row 3 only reports row 3 unchecked.
     */
    private void onSubjectChecked(int position, SubjectCheckHolder holder, View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isSubjectMode) {
            // Position 8 splits the rows into two groups, each with its own single choice.
            if (position >= 8) {
                // Only the earlier item's flag changes here; its checkbox shows the change when
                // that row is bound again.
                items.get(lastTextIndex).setEnable(false);
                notifyHealthChanged(false, items.get(lastTextIndex), lastTextIndex, null, null, false);
                lastTextIndex = position;
            } else {
                items.get(lastSubjectIndex).setEnable(false);
                notifyHealthChanged(false, items.get(lastSubjectIndex), lastSubjectIndex, null, null, false);
                lastSubjectIndex = position;
            }
            if (isChecked) {
                notifyHealthChanged(holder.getCbSubject().isChecked(), items.get(position), position, null, null, false);
            }
        }
        else {
            // Without single-choice mode every toggle is reported as it is, with no other row
            // touched.
            notifyHealthChanged(holder.getCbSubject().isChecked(), items.get(position), position, null, null, false);
        }

        // Writing the flag keeps the state for later binds, and the box is set to the same value.
        items.get(position).setEnable(isChecked);
        holder.getCbSubject().setChecked(isChecked);
    }
    /**
     * A tap anywhere on the row clicks the checkbox, so its listener does the work after the state
     * flips.
     */
    private static void triggerSubjectClick(SubjectCheckHolder holder, View view) {
        holder.getCbSubject().performClick();
    }
    /**
     * Text rows share lastSubjectIndex with the subject rows below 8. The report for the earlier
     * row passes this row's field and disables it, and the report that follows enables or disables
     * it again by this row's real state, so that order is needed.
     */
    private void onTextareaChecked(SubjectEditHolder holder, int position, View view) {
        boolean isChecked = ((CheckBox) view).isChecked();
        if (isSubjectMode) {
            items.get(lastSubjectIndex).setEnable(false);
            notifyHealthChanged(false, items.get(lastSubjectIndex), lastSubjectIndex, holder.getEtTextarea().getText().toString(), holder.getEtTextarea(), false);
            items.get(position).setEnable(isChecked);
            lastSubjectIndex = position;
        }

        notifyHealthChanged(holder.getCbSubject().isChecked(), items.get(position), position, holder.getEtTextarea().getText().toString(), holder.getEtTextarea(), false);

        items.get(position).setEnable(isChecked);
        holder.getCbSubject().setChecked(isChecked);
    }
    private static void triggerTextareaClick(SubjectEditHolder holder, View view) {
        holder.getCbSubject().performClick();
    }
    /**
     * Builds a new patch model for each report; a null or empty text is sent as an empty string,
     * and a given EditText is enabled for a checked report and disabled for an unchecked one.
     */
    private void notifyHealthChanged(Boolean isChecked, SettingHealthStatusModel item, int position, String text, EditText editText, boolean isEditTextChange) {
        PatchHealthStatusModel healthStatusModel = new PatchHealthStatusModel();
        healthStatusModel.setUserId(core.getClientModel().getClientID());
        healthStatusModel.setEnable(isChecked);
        healthStatusModel.setHistoryId(item.getSubjectID());
        healthStatusModel.setHistoryGroupId(item.getSubjectCateID());
        healthStatusModel.setContent((text == null || text.equals("")) ? "" : text);

        if (isChecked) {
            listener.onItemChecked(healthStatusModel, position, isEditTextChange);

            // Subject rows pass no field, so only text rows have one to toggle.
            if (editText == null) return;
            editText.setEnabled(true);
        }
        else {
            listener.onItemUnchecked(healthStatusModel,position);

            if (editText == null) return;
            editText.setEnabled(false);
        }
    }

    /**
     * Restores the box from the item's flag and records a ticked row in its group's index, so
     * single-choice mode knows which row to clear next.
     */
    private void bindSubject(SubjectCheckHolder holder, int position) {
        holder.getTvSubject().setText(items.get(position).getText());

        if (items.get(position).isEnable()) {
            holder.getCbSubject().setChecked(true);
            if (position >= 8) {
                lastTextIndex = position;
            }
            else {
                lastSubjectIndex = position;
            }
        }
        else {
            holder.getCbSubject().setChecked(false);
        }

        // Click listeners, not checked-change listeners, are used, so setting the box during bind
        // reports nothing.
        holder.getCbSubject().setOnClickListener(view -> {
            // 切換狀態
            onSubjectChecked(position,holder,view);
        });
        holder.getLinContent().setOnClickListener(view -> {
            triggerSubjectClick(holder,view);
        });
    }

    private void bindTextarea(SubjectEditHolder holder, int position) {
        holder.getTvSubject().setText(items.get(position).getText());
        holder.getEtTextarea().setHint(items.get(position).getEditTextHint());

        // Every edit is kept in the item, so that a later bind restores it, and reports the item
        // with fromTextChange true, using the checkbox's current state. A recycled holder still
        // carries the watcher of its last position in the tag, so that one is removed first.
        if (holder.getEtTextarea().getTag() instanceof TextWatcher) holder.getEtTextarea().removeTextChangedListener((TextWatcher) holder.getEtTextarea().getTag());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int before) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                items.get(position).setEditTextContent(editable.toString());
                notifyHealthChanged(holder.getCbSubject().isChecked(), items.get(position), position, holder.getEtTextarea().getText().toString(), holder.getEtTextarea(), true);
            }
        };
        holder.getEtTextarea().addTextChangedListener(watcher);
        holder.getEtTextarea().setTag(watcher);

        // The watcher is added before this setText, so restoring the text fires afterTextChanged.
        // That reports the row checked with fromTextChange true and also re-enables the field,
        // which a recycled holder may have left disabled.
        if (items.get(position).isEnable()) {
            holder.getCbSubject().setChecked(true);
            // Text rows always use lastSubjectIndex, whatever their position.
            lastSubjectIndex = position;

            holder.getEtTextarea().setText(items.get(position).getEditTextContent());
        }
        else {
            holder.getCbSubject().setChecked(false);
            // The field is disabled, but its text is not reset here.
            holder.getEtTextarea().setEnabled(false);
        }

        holder.getCbSubject().setOnClickListener(view -> {
            onTextareaChecked(holder,position,view);
        });
        holder.getLinContent().setOnClickListener(view -> {
            triggerTextareaClick(holder,view);
        });
    }

    private void bindTitle(TitleHolder holder, int position) {
        holder.getTvTitle().setText(items.get(position).getText());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Each view type gets its own layout and holder; any other type returns no holder.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_health_status_title_item, parent, false);
                return new TitleHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_health_status_subject_item, parent, false);
                return new SubjectCheckHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.setting_health_status_textarea_item, parent, false);
                return new SubjectEditHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type; a type outside 1 to 3 binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                bindTitle((TitleHolder) holder, position);
                break;
            case 2:
                bindSubject((SubjectCheckHolder) holder, position);
                break;
            case 3:
                bindTextarea((SubjectEditHolder) holder, position);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own view type picks its layout and binding.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
