package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import app.optional.Optional;
import app.family3.ErrorUtil;

import java.util.Calendar;
import java.util.Objects;

/**
 * Shows a time picker and reports the chosen time to the listener as hour 0–23 plus minute, in
 * 12-hour view as well as 24-hour view.
 */
public class   TimePickerDialogFragment extends BaseDialogFragment<TimePickerDialogFragment.TimeSetListener> {

    public interface TimeSetListener {
        void onTimeSet(TimePickerDialogFragment dialog, int hour, int minute);
    }

    private TimePicker timePicker;

    /**
     * 依指示按下"取消"
     */
    private void onNegativeClick(DialogInterface dialogInterface, int id) {
        dismiss();
    }

    /**
     * Runs from the show listener because an AlertDialog has no buttons until it is shown; -1 is
     * the positive button and -2 the negative.
     */
    private void styleButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        //OK
        dialog.getButton(-1).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        //Cancel
        dialog.getButton(-2).setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    public static TimePickerDialogFragment newInstance(String id, boolean is24Hour, Calendar time) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();

        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("is24Hour", is24Hour);
        // With a null time neither key is stored, so the hour and minute arguments read back as
        // -1.
        if (CommonHelper.isNotNull(time)) {
            args.putInt("hour", time.get(Calendar.HOUR_OF_DAY));
            args.putInt("minute", time.get(Calendar.MINUTE));
        }

        fragment.setArguments(args);

        return fragment;
    }

    private void setupPicker(View view, boolean is24Hour, int hour, int minute) {
        timePicker = view.findViewById(R.id.tp_timePickerDialog);
        // Before API 23 only setCurrentHour/setCurrentMinute exist; setHour/setMinute replace them
        // from API 23 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // -1 means no value was passed, so the picker keeps the time it already shows.
            if (hour != -1) {
                timePicker.setCurrentHour(hour);
            }
            if (minute != -1) {
                timePicker.setCurrentMinute(minute);
            }
        } else {
            if (hour != -1) {
                timePicker.setHour(hour);
            }
            if (minute != -1) {
                timePicker.setMinute(minute);
            }
        }
        timePicker.setIs24HourView(is24Hour);
    }

    private static Boolean getIs24Hour(Bundle arguments) {
        return arguments.getBoolean("is24Hour", true);
    }

    private static Integer getHourArg(Bundle arguments) {
        return arguments.getInt("hour", -1);
    }

    private static Integer getMinuteArg(Bundle arguments) {
        return arguments.getInt("minute", -1);
    }


    /**
     * 依指示按下"確定"
     */
    private void onPositiveClick(DialogInterface dialogInterface, int id) {
        int hour;
        int minute;
        // Same API 23 split as in setupPicker. The hour read back is on the 24-hour clock, e.g. 3
        // PM gives 15 even in 12-hour view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hour = (int) Optional.of(timePicker).map(TimePicker::getCurrentHour).orElse(0);
            minute = (int) Optional.of(timePicker).map(TimePicker::getCurrentMinute).orElse(0);
        } else {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        }

        getListener().onTimeSet(this, hour, minute);

        // 隱藏對話窗
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the picker opens in 24-hour view on its own current time.
        boolean is24Hour = (boolean) Optional.of(getArguments()).map(TimePickerDialogFragment::getIs24Hour).orElse(true);
        int hour = (int) Optional.of(getArguments()).map(TimePickerDialogFragment::getHourArg).orElse(-1);
        int minute = (int) Optional.of(getArguments()).map(TimePickerDialogFragment::getMinuteArg).orElse(-1);

        // 取得基礎建構器
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

        // 取得 view 元件
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.activity_dialog_time_picker_fragment, null);
        setupPicker(v, is24Hour, hour, minute);

        // 將自定義元件放進建構器
        builder.setView(v);
        builder.setPositiveButton(getString(R.string.familyPhotoAlbumMain_textView_addPhotoToConfirm),
                (dialogInterface, i) -> onPositiveClick(dialogInterface, i)
        );
        builder.setNegativeButton(getString(R.string.familyPhotoAlbumMain_textView_addPhotoToCancel),
                (dialogInterface, i) -> onNegativeClick(dialogInterface, i)
        );

        final AlertDialog dialog = builder.create();

        // Button colours can only be set once the dialog is shown; see styleButtons.
        dialog.setOnShowListener(
                (dialogInterface) -> styleButtons(dialog, dialogInterface));

        // The title feature has to be requested before the dialog is shown, because a window
        // feature cannot be requested after its content is set.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // An IllegalStateException from the transaction is only logged, so the dialog does not
        // appear and the caller gets no error.
        try {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(this, tag);
            beginTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException error) {
            ErrorUtil.logExceptionWithTag("===TimePickerFragment", "GeneralDialogFragment error in show dialog:", error);
        }
    }
}
