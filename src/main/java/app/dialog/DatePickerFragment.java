/*
 * Shows a date picker inside an alert dialog and reports the confirmed year, month and day to the
 * OnDateSetListener held by the base class. newInstance packs an id, a min/max date range and an
 * optional initial date into the arguments bundle. onCreateDialog reads these back through the
 * static getters, inflates the layout and hands the values to initPicker, which keeps the
 * DatePicker in a field. The confirm button reads that field, so initPicker must run before any
 * click. show adds the fragment with a commit that tolerates saved state.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.family3.ErrorUtil;
import util.Optional;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import java.util.Calendar;
import java.util.Objects;

public class DatePickerFragment extends BaseDialogFragment<DatePickerFragment.OnDateSetListener> {

    /**
     * Each date getter returns -1 when its key is missing, which happens when newInstance gets no
     * birthday; -1 is the sentinel initPicker checks before moving the picker.
     */
    private static Integer getYear(Bundle bundle) {
        return bundle.getInt("year", -1);
    }

    private static Integer getMonth(Bundle bundle) {
        return bundle.getInt("month", -1);
    }


    private static Integer getDay(Bundle bundle) {
        return bundle.getInt("day", -1);
    }

    /**
     * Assigned by initPicker during onCreateDialog and read by onConfirmClicked, so it is null
     * until the dialog has been created.
     */
    private DatePicker datePicker;

    /**
     * Missing range keys fall back to the same epoch-millisecond bounds that newInstance uses as
     * defaults.
     */
    private static Long getMaxDate(Bundle bundle) {
        return bundle.getLong("maxDate", 4133894400000L);
    }

    private static Long getMinDate(Bundle bundle) {
        return bundle.getLong("minDate", -2208988800000L);
    }

    /**
     * The month is passed on as the picker reports it, zero-based like Calendar.MONTH, so a date
     * in March arrives as 2.
     */
    private void onConfirmClicked(DialogInterface dialogInterface, int which) {
        getListener().onDateSet(this, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        dismiss();
    }

    private void onCancelClicked(DialogInterface dialogInterface, int which) {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Each value gets its default twice: here when the arguments bundle is null, and inside
        // the getter when the key is absent.
        Long maxDate = Optional.ofNullable(getArguments()).map(DatePickerFragment::getMaxDate).orElse(4133894400000L);
        Long minDate = Optional.ofNullable(getArguments()).map(DatePickerFragment::getMinDate).orElse(-2208988800000L);
        int year =  Optional.ofNullable(getArguments()).map(DatePickerFragment::getYear).orElse(-1);
        int month =  Optional.ofNullable(getArguments()).map(DatePickerFragment::getMonth).orElse(-1);
        int day =  Optional.ofNullable(getArguments()).map(DatePickerFragment::getDay).orElse(-1);

        // Inflated with a null parent because the view is handed to the dialog builder through
        // setView, which attaches it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dialog_date_picker_fragment, null);
        initPicker(view, maxDate, minDate, year, month, day);
        
        AlertDialog alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setView(view)
                .setPositiveButton(getString(R.string.familyPhotoAlbumMain_textView_addPhotoToConfirm), this::onConfirmClicked)
                .setNegativeButton(getString(R.string.familyPhotoAlbumMain_textView_addPhotoToCancel), this::onCancelClicked)
                .create();
        styleAlertDialog(alertDialog);
        return alertDialog;
    }

    private void styleButtons(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    private void styleAlertDialog(AlertDialog alertDialog) {
        // Button colors are set in the show listener because AlertDialog.getButton only returns
        // the buttons once the dialog is shown.
        alertDialog.setOnShowListener(dialogInterface -> styleButtons(alertDialog, dialogInterface));
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window).requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss lets the fragment be added even after the host has saved its
        // state. Any IllegalStateException from the transaction is logged instead of reaching the
        // caller, and the dialog is then simply not shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            ErrorUtil.logExceptionWithTag("===DatePickerFragment", "GeneralDialogFragment error in show dialog:", exception);
        }
    }

    public static DatePickerFragment newInstance(String id, Long minDate, Long maxDate, Calendar birthday) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        // default range: 1900-01-01 to 2100-12-31 (UTC)
        args.putLong("maxDate", CommonHelper.isNotNull(maxDate) ? maxDate : 4133894400000L);
        args.putLong("minDate", CommonHelper.isNotNull(minDate) ? minDate : -2208988800000L);
        // Calendar.MONTH is zero-based, as DatePicker expects, so a birthday of 5 March 2000
        // stores year 2000, month 2 and day 5. With no birthday, all three keys are left out of
        // the bundle.
        if (CommonHelper.isNotNull(birthday)){
            args.putInt("year", birthday.get(Calendar.YEAR));
            args.putInt("month", birthday.get(Calendar.MONTH));
            args.putInt("day", birthday.get(Calendar.DAY_OF_MONTH));
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void initPicker(View view, Long maxDate, Long minDate, int year, int month, int day) {
        datePicker=view.findViewById(R.id.dp_datePickerDialog);
        // Only a complete date moves the picker; if any part is -1, the picker keeps its initial
        // date.
        if (year!=-1&&month!=-1&&day!=-1){
            datePicker.updateDate(year, month, day);
        }
        // Repeats the range defaults so that a null bound passed in directly still gets a limit.
        maxDate = CommonHelper.isNotNull(maxDate) ? maxDate : 4133894400000L;
        minDate = CommonHelper.isNotNull(minDate) ? minDate : -2208988800000L;
        datePicker.setMaxDate(maxDate);
        datePicker.setMinDate(minDate);
    }

    /**
     * Callback for the confirm button. It receives the fragment itself, so one listener can tell
     * several pickers apart, for example by the stored id.
     */
    public interface OnDateSetListener {
        public void onDateSet(DatePickerFragment datePickerFragment, int year, int month, int day);
    }
}
