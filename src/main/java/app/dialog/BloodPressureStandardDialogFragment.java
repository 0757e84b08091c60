/*
 * Shows a dialog for choosing a blood-pressure reference standard from a Spinner and previews the
 * systolic and diastolic upper and lower limits in four EditTexts. bindViews restores the last
 * saved choice from shared preferences by matching the stored value against the options value
 * array. The Spinner's selection listener then fills the fields: the first three options load
 * fixed limits, while the fourth loads limits saved in the same preferences and is the only one
 * that leaves the fields editable. The OK and Cancel buttons only forward to the
 * StandardDialogListener, and this class writes nothing back to the preferences.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.HashMap;
import java.util.Map;

public class BloodPressureStandardDialogFragment extends BaseDialogFragment<BloodPressureStandardDialogFragment.StandardDialogListener> {

    public interface StandardDialogListener {
        void onStandardCancel(BloodPressureStandardDialogFragment dialog);

        void onStandardConfirm(BloodPressureStandardDialogFragment dialog);
    }

    /**
     * Fallback for missing saved limits and for the saved option value, and the text shown for
     * blank or zero limits.
     */
    private String defaultValue = "0";

    private void bindViews(View v) {
        WaCareCore waCareCore = (WaCareCore) getActivity().getApplicationContext();
        // 取得 view 裡的元件
        LinearLayout contentLayout = v.findViewById(R.id.linDialogContent);
        LinearLayout standardContent = v.findViewById(R.id.lin_bp_standard_content);

        Spinner standardSpinner = v.findViewById(R.id.spn_bp_standard);

        // showValueMap holds the text to show per key and is overwritten on each selection;
        // containerMap maps the same four keys to their EditTexts, so the key strings must match
        // in both maps and in the preference keys read for the custom option.
        Map<String, String> showValueMap = new HashMap<>();
        Map<String, EditText> containerMap = new HashMap<>();

        Object systolicEditText = v.findViewById(R.id.et_systolic_upper);
        Object systolicEditText2 = v.findViewById(R.id.et_systolic_lower);
        Object diastolicEditText = v.findViewById(R.id.et_diastolic_upper);
        Object diastolicEditText2 = v.findViewById(R.id.et_diastolic_lower);

        containerMap.put("SystolicBloodPressureUpper", (EditText) systolicEditText);
        containerMap.put("SystolicBloodPressureLower", (EditText) systolicEditText2);
        containerMap.put("DiastolicBloodPressureUpper", (EditText) diastolicEditText);
        containerMap.put("DiastolicBloodPressureLower", (EditText) diastolicEditText2);

        // Same 360/800 proportion of the screen height, e.g. 1600 px gives 720 px.
        contentLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 360 / 800;
        // Option values line up by index with the option texts loaded into the adapter below; the
        // preference stores one of these values, not the index.
        String[] spinnerValueArr =
                getResources().getStringArray(R.array.familyBloodPressureWeb_TextView_bpStandardDialogOptionsValue);
        SharedPreferences settings = getActivity().getSharedPreferences(
                ((WaCareCore) getActivity().getApplicationContext()).getSharePreferencesModel().getAllSharePerference(),
                Context.MODE_PRIVATE);

        String savedSpinnerItemString = settings.getString("BloodPressureStandard", "");

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(),
                R.array.familyBloodPressureWeb_TextView_bpStandardDialogOptionsText,
                android.R.layout.simple_spinner_dropdown_item);
        standardSpinner.setAdapter(adapter);
        // The position i selects the limits; positions above 3 fall into default and leave the
        // fields as they were.
        standardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows the limits block and reapplies the content height each time a standard is
                // picked.
                standardContent.setVisibility(View.VISIBLE);
                contentLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 360 / 800;
                switch (i) {
                    case 0:
                        // Fixed limits, shown read-only: systolic 90 to 119, diastolic 60 to 79.
                        showValueMap.put("SystolicBloodPressureUpper", "119");
                        showValueMap.put("SystolicBloodPressureLower", "90");
                        showValueMap.put("DiastolicBloodPressureUpper", "79");
                        showValueMap.put("DiastolicBloodPressureLower", "60");
                        fillFields(waCareCore, i, showValueMap, containerMap);
                        break;
                    case 1:
                        // Same fixed limits as position 0.
                        showValueMap.put("SystolicBloodPressureUpper", "119");
                        showValueMap.put("SystolicBloodPressureLower", "90");
                        showValueMap.put("DiastolicBloodPressureUpper", "79");
                        showValueMap.put("DiastolicBloodPressureLower", "60");
                        fillFields(waCareCore, i, showValueMap, containerMap);
                        break;
                    case 2:
                        // Same fixed limits as position 0.
                        showValueMap.put("SystolicBloodPressureUpper", "119");
                        showValueMap.put("SystolicBloodPressureLower", "90");
                        showValueMap.put("DiastolicBloodPressureUpper", "79");
                        showValueMap.put("DiastolicBloodPressureLower", "60");
                        fillFields(waCareCore, i, showValueMap, containerMap);
                        break;
                    // Custom range: each limit comes from its own preference key, falling back to
                    // "0" when never saved.
                    case 3://自訂範圍
                        showValueMap.put("SystolicBloodPressureUpper", settings.getString("SystolicBloodPressureUpper", defaultValue));
                        showValueMap.put("SystolicBloodPressureLower", settings.getString("SystolicBloodPressureLower", defaultValue));
                        showValueMap.put("DiastolicBloodPressureUpper", settings.getString("DiastolicBloodPressureUpper", defaultValue));
                        showValueMap.put("DiastolicBloodPressureLower", settings.getString("DiastolicBloodPressureLower", defaultValue));
                        fillFields(waCareCore, i, showValueMap, containerMap);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Only a toast is shown; the fields keep whatever the last selection wrote.
                CommonHelper commonHelper = new CommonHelper();
                commonHelper.showToast(getActivity(), getString(R.string.familyBloodPressureWeb_TextView_optionsSelectNone), Toast.LENGTH_SHORT);
            }
        });
        //index
        String savedSelectedIndex = settings.getString("BloodPressureStandard", defaultValue);

        int selectedIndex = 0;
        int spinnerIndexValue = 0;
        // Linear search for the saved value; e.g. if it equals the third entry, selectedIndex
        // becomes 2. With no match the first option is selected.
        for (String spinnerValue : spinnerValueArr) {
            if (spinnerValue.equals(savedSelectedIndex)) {
                selectedIndex = spinnerIndexValue;
                break;
            }
            spinnerIndexValue++;
        }
        // Called after the listener is attached, so the Spinner's selection callback fills the
        // fields for the restored option.
        standardSpinner.setSelection(selectedIndex);
    }

    /**
     * 依指示按下"確定"
     */
    private void onPositiveClick(DialogInterface dialogInterface, int id) {
        // Registered through the builder, so the AlertDialog dismisses itself after this handler
        // returns.
        getListener().onStandardConfirm(this);
    }

    /**
     * 依指示按下"取消"
     */
    private void onNegativeClick(DialogInterface dialogInterface, int id) {
        getListener().onStandardCancel(this);
    }

    /**
     * Runs in the show listener because the buttons exist only once the dialog is shown; only the
     * text color changes, and click handling stays with the builder listeners.
     */
    private void styleButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(-2).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        dialog.getButton(-1).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    /**
     * The four strings go into the arguments bundle; onCreateDialog reads back only the two button
     * texts.
     */
    public static BloodPressureStandardDialogFragment newInstance(String title, String msg, String positiveButtonText, String negativeButtonText) {

        BloodPressureStandardDialogFragment frag = new BloodPressureStandardDialogFragment();

        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);

        frag.setArguments(args);
        return frag;
    }

    /**
     * For each field, enables it only at position 3, then writes the mapped value, replacing a
     * value that app.isNotEmpty rejects, or "0", with defaultValue. E.g. the custom option with
     * nothing saved shows "0" in all four fields, editable.
     */
    private void fillFields(WaCareCore app, int position, Map<String, String> showValueMap, Map<String, EditText> containerMap) {
        if (containerMap == null) return;

        for (Map.Entry<String, EditText> field : containerMap.entrySet()) {
            EditText container = field.getValue();
            String key = field.getKey();
            String value = showValueMap.get(key);

            container.setEnabled(position == 3);

            if (!app.isNotEmpty(value) || value.equals(defaultValue))
                value = defaultValue;

            container.setText(value);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // 取得 view 元件
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.activity_family_blood_pressure_standard_dialog_fragment, null);
        bindViews(v);

        // 取得基礎建構器
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // 將自定義元件放進建構器
        builder.setView(v);

        builder.setPositiveButton(getArguments().getString("positiveButtonText"),
                (dialogInterface, i) -> onPositiveClick(dialogInterface, i)
        );
        builder.setNegativeButton(getArguments().getString("negativeButtonText"),
                (dialogInterface, i) -> onNegativeClick(dialogInterface, i)
        );

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(
                (dialogInterface) -> styleButtons(dialog, dialogInterface));

        // Must run before the dialog's content is installed on first show, hence right after
        // create().
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    /**
     * Removes this dialog from the fragment manager before calling the original show().
     * Any exception is printed instead of thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The removal is scheduled before the add that super.show commits.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
