/*
 * Edits the date, time, value and memo of one Exam record in a dialog that cannot be dismissed by
 * back or outside taps. newInstance stores the Exam as JSON in the arguments. onCreateDialog
 * rebuilds it, binds the views, and calls setupInputFilter, which sizes the layout, picks a value
 * filter from the unit type stored for that exam, and fills the fields via setEditData. Tapping
 * the date field asks the listener to show a picker; the host reports back through onDateSet and
 * onTimeSet. Those methods update the shared calendar, the exam's date-time string and the visible
 * date text. Save checks the value against the exam's unit type, writes value and memo into the
 * exam, and passes it to onSave.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.RegexInputFilter;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.dorteNia.repository.ExamDataBase;

import dortenia.dao.ExamDao;
import app.display2.DeviceDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 檢驗資料編輯彈窗
 */
public class ExamEditDialog extends BaseDialogFragment<ExamEditDialog.ExamEditListener> {
    private EditText dateEdit;
    private EditText valueEdit;
    private TextView nameText;
    private TextView unitText;
    private EditText memoEdit;
    private LinearLayout dialogContent;
    private Context context;
    private WaCareCore core;
    private Exam exam;
    /**
     * Holds the date and time currently being edited. setEditData fills it from the exam, and the
     * date and time callbacks change it. It keeps the current time when the exam has no parseable
     * date.
     */
    private Calendar calendar = Calendar.getInstance();
    private Integer hour, minute;

    public interface ExamEditListener {
        void onDatePicked(ExamEditDialog dialog, Calendar selected);

        void onDatePickerRequested(ExamEditDialog dialog, Calendar currentSelection);

        void onSave(ExamEditDialog dialog, Exam updatedExam);

        void onCancel(ExamEditDialog dialog);
    }

    /**
     * These empty handlers only let the builder create the buttons; styleButtons replaces them
     * once the dialog is shown.
     */
    private static void ignoreNegative(DialogInterface dialog, int which) {
    }

    private static void ignorePositive(DialogInterface dialog, int which) {
    }

    /**
     * -2 is the negative button and -1 the positive. Setting click listeners directly on the
     * buttons means taps no longer close the dialog automatically, so a failed validation leaves
     * it open. The underline is added by OR-ing the flag into the paint's existing flags, which
     * keeps the other flags.
     */
    private void styleButtons(AlertDialog dialog, int negativeColor, boolean isShowUnderLine, int positiveColor, DialogInterface dialogInterface) {
        dialog.getButton(-2).setTextColor(ResourcesCompat.getColor(getResources(), negativeColor, null));
        dialog
                .getButton(-2)
                .setOnClickListener(
                        view -> onCancelClick(view));

        if (isShowUnderLine) {
            dialog.getButton(-2).getPaint().setFlags(dialog.getButton(-2).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        dialog.getButton(-1).setTextColor(ResourcesCompat.getColor(getResources(), positiveColor, null));
        dialog
                .getButton(-1)
                .setOnClickListener(
                        view -> onPositiveClick(view));
    }

    /**
     * 建立彈窗並帶入參數
     */
    public static ExamEditDialog newInstance(
            String id, int title, int message, int type,
            String leftBtnStr, String
                    rightBtnStr, int positiveColor, int negativeColor,
            Exam model, Boolean isShowUnderLine) {

        ExamEditDialog fragment = new ExamEditDialog();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("type", type);
        args.putString("positiveButtonText", leftBtnStr);
        args.putString("negativeButtonText", rightBtnStr);
        args.putInt("positiveColor", positiveColor);
        args.putInt("negativeColor", negativeColor);
        // The Exam travels as a JSON string and is turned back into an Exam in onCreateDialog, so
        // the dialog edits that rebuilt object, not the caller's instance.
        args.putString("examModel", new Gson().toJson(model));
        args.putBoolean("isShowUnderLine", isShowUnderLine);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * 初始化 UI 控件
     *
     * @param root
     */
    private void bindViews(View root) {
        dialogContent = root.findViewById(R.id.linDialogContent);
        dateEdit = root.findViewById(R.id.et_exam_date);
        valueEdit = root.findViewById(R.id.et_exam_value);
        nameText = root.findViewById(R.id.tv_exam_name);
        unitText = root.findViewById(R.id.tv_exam_unit);
        memoEdit = root.findViewById(R.id.et_exam_memo);
    }

    /**
     * 綁定事件
     */
    private void bindListeners() {
        dateEdit.setOnClickListener(this::onDateFieldClick);
    }

    /**
     * Sizes the dialog and sets the value input filter for the exam's data type.
     *
     * @param examGlobalModel
     */
    private void setupInputFilter(Exam examGlobalModel) {
        // The layout height below is computed from this screen height.
        int height = new DeviceDao(context.getApplicationContext()).loadDevice().getScreenHeight();
        new DeviceDao(context.getApplicationContext()).loadDevice().getScreenWidth();

        new CommonHelper().logMessage("===ExamEditDialogFragment", "", 2);
        // Example for a 1600-pixel screen: the content height is 1600 * 440 / 800 = 880, and the
        // memo minimum height is 1600 * 3 / 20 = 240.
        dialogContent.getLayoutParams().height = height * 440 / 800;

        memoEdit.setMinHeight(height * 3 / 20);

        ExamDao examDao = ExamDataBase.getInstance(context).examDao();

        // data type of the exam
        String dataType = "";
        // Looks up the stored exam row by this exam's id. A blank unit type there falls back to
        // "string", which keeps the default filter of up to 20 characters.
        if (CommonHelper.isBlank(examDao.findByExamId(examGlobalModel.getExamId()).getUnitType())) {
            dataType = "string";
        } else {
            dataType = examDao.findByExamId(examGlobalModel.getExamId()).getUnitType();
        }

        new CommonHelper().logMessage("===ExamEditDialogFragment", "dataType:" + dataType, 2);
        // input filter for the data type
        String filter = "^.{0,20}$";
        // The unit type is compared without regard to case. For "int", input is limited to one to
        // three digits, so "120" is accepted and "1200" is not.
        if ("int".equalsIgnoreCase(dataType)) {
            filter = "^[0-9]{1,3}$";
        } else if ("float".equalsIgnoreCase(dataType)) {
            filter = "^([0-9]{1,3}\\.?+([0-9]{1,2})?)|([0-9]{1,6})$";
        } else if ("percent".equalsIgnoreCase(dataType)) {
            filter = "^([0-9]{1,2}\\.?)|(([0-9]{1,2})(\\.[0-9]{1,2})?)|(100)$";
        }
        valueEdit.setFilters(new InputFilter[]{new RegexInputFilter(filter)});


        //parameter init
        setEditData(examGlobalModel);
    }


    /**
     * 設定 Dialog 資料
     *
     * @param editData
     */
    public void setEditData(Exam editData) {
        exam = editData;
        new CommonHelper().logMessage("===ExamEditDialogFragment", "setEditData:" + new Gson().toJson(editData), 2);
        // Returns before touching any view if the exam or a required view is missing; the exam
        // field has already been replaced at this point.
        if (CommonHelper.isNull(exam) || CommonHelper.isNull(dateEdit) || CommonHelper.isNull(unitText) || CommonHelper.isNull(nameText) || CommonHelper.isNull(valueEdit))
            return;


        String dateTimeWA = CommonHelper.normalizeValue(editData.getDataDateTime());

        //from string to data
        if (CommonHelper.isNotBlank(dateTimeWA)) {
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            try {
                // A string in this pattern sets the calendar that later supplies the hour and
                // minute. On a parse failure the stack trace is printed and the calendar keeps its
                // earlier time.
                calendar.setTime(formatDate.parse(dateTimeWA));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        SimpleDateFormat form  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat toForm = new SimpleDateFormat("yyyy/MM/dd");
        String toDate = dateTimeWA;
        try {

            String formattedDate = toForm.format(form.parse(toDate));
            // Builds the text as yyyy/MM/dd(weekday) HH:mm, with the weekday name from the core
            // helper. If parsing fails, toDate stays as the raw date-time string.
            toDate = formattedDate + "("+core.getWeekdayName(core.getDayOfWeekIndex(dateTimeWA, "yyyy-MM-dd'T'HH:mm:ss"))+") "+String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) +":"+String.format("%02d",calendar.get(Calendar.MINUTE)) ;

        } catch (ParseException e) {
            e.printStackTrace();
        }


        Object inputValue = editData.getExamValue();
        // show whole numbers without decimals
        new CommonHelper().logMessage("===ExamEditDialogFragment", "setEditData inputValue:" + inputValue, 2);
        try {
            // Whole numbers drop the decimal part: "12.0" becomes 12, while "12.5" stays 12.5.
            // Text that is not a number is left unchanged.
            Double objRes = Double.parseDouble(String.valueOf(inputValue));
            if (objRes == objRes.longValue()) {
                inputValue = objRes.longValue();
            } else {
                inputValue = objRes;
            }
        } catch (NumberFormatException e) {
            // not numeric, keep the value as it is
        }

        dateEdit.setText(toDate);
        nameText.setText(CommonHelper.normalizeValue(editData.getHead()));
        // The field is cleared and then appended to, rather than set directly, so the final text
        // is exactly the converted value.
        valueEdit.setText("");
        new CommonHelper().logMessage("===ExamEditDialogFragment", "etDialogExamValue 設定資料:" + CommonHelper.toSafeString(String.valueOf(inputValue)), 2);
        valueEdit.append(CommonHelper.toSafeString(String.valueOf(inputValue)));
        unitText.setText((CommonHelper.isBlank(editData.getUnit())) ? "" : String.valueOf(editData.getUnit()));

        String memoToSet = editData.getMemo();
        // Only exams tagged exactly "Other" with a blank memo get the default memo string
        // resource. Any other exam shows its own memo, or an empty field when the memo is absent.
        if (CommonHelper.isNotBlank(editData.getExamTag()) && "Other".equals(editData.getExamTag())) {
            if (CommonHelper.isBlank(editData.getMemo())) {
                memoToSet = getString(R.string.dorteNiaDetail_textView_dialogExamMemoPelvoLix);
            } else {
                memoToSet = editData.getMemo();
            }
        }
        memoEdit.setText((CharSequence) CommonHelper.ofString(memoToSet).orElse(""));
    }

    /**
     * 確認按鈕
     */
    private void onPositiveClick(View v) {
        new CommonHelper().logMessage("===ExamEditDialogFragment", "trigger PositiveButton", 2);
        // Save does nothing unless the views exist and the exam has a date-time. In that case
        // onSave is not called and the dialog stays open.
        if (
                CommonHelper.isNull(dateEdit)
                        || CommonHelper.isNull(nameText)
                        || CommonHelper.isNull(valueEdit)
                        || !CommonHelper.isNotNull(exam)
                        || !CommonHelper.isNotBlank(exam.getDataDateTime())
        ) {
            return;
        }
        String inputValue = CommonHelper.toSafeString(valueEdit.getText());
        new CommonHelper().logMessage("===ExamEditDialogFragment", "PositiveButton inputValue:" + inputValue, 2);
        new CommonHelper().logMessage("===ExamEditDialogFragment", "examGlobalModel.getUnitType():" + exam.getUnitType(), 2);

        if (CommonHelper.isNotNull(exam)) {
            // A blank unit type becomes "" so the toLowerCase call in the switch has a string to
            // work on, and the value falls through to the string default.
            if (CommonHelper.isBlank(exam.getUnitType())) {
                exam.setUnitType("");
            }

            Object parsedValue;
            //輸入資料的型態判斷
            switch (exam.getUnitType().toLowerCase(Locale.ROOT)) {
                case "percent":
                    if (!String.valueOf(inputValue).matches("^([0-9]{1,2}?)|(([0-9]{1,2})(\\.[0-9]{1,2})?)|(100)$")) {
                        valueEdit.setError(context.getString(R.string.dorteNiaDetail_textView_dialogExamWrongFormat));
                        return;
                    }
                    // Whole percentages are stored as Long: "50" becomes 50, while "12.5" stays a
                    // Double.
                    Double objRes = Double.parseDouble(String.valueOf(inputValue));
                    if (objRes == objRes.longValue()) {
                        parsedValue = objRes.longValue();
                    } else {
                        parsedValue = objRes;
                    }
                    new CommonHelper().logMessage("===ExamEditDialogFragment", "inputValue objRes:" + parsedValue, 2);
                    break;
                case "int":
                    if (!String.valueOf(inputValue).matches("^[0-9]{1,3}$")) {
                        valueEdit.setError(context.getString(R.string.dorteNiaDetail_textView_dialogExamWrongFormat));
                        return;
                    }
                    // The one-to-three-digit check above means the parse always yields a whole
                    // number, e.g. "075" becomes 75.
                    int objResInt = (int) Double.parseDouble(String.valueOf(inputValue));
                    new CommonHelper().logMessage("===ExamEditDialogFragment", "inputValue objResInt:" + objResInt, 2);
                    parsedValue = objResInt;
                    break;
                case "float":
                    if (!String.valueOf(inputValue).matches("^([0-9]{1,3}+(\\.?[0-9]{1,2})?)|([0-9]{1,6})$")) {
                        valueEdit.setError(context.getString(R.string.dorteNiaDetail_textView_dialogExamWrongFormat));
                        return;
                    }
                    Double objRes1 = Double.parseDouble(String.valueOf(inputValue));
                    if (objRes1 == objRes1.longValue()) {
                        parsedValue = objRes1.longValue();
                    } else {
                        parsedValue = objRes1;
                    }
                    new CommonHelper().logMessage("===ExamEditDialogFragment", "inputValue objRes:" + parsedValue, 2);
                    break;

                default:
                    // Unit types other than percent, int and float keep the raw text as the value.
                    parsedValue = String.valueOf(inputValue);
                    break;
            }
            exam.setExamValue(CommonHelper.normalizeValue(parsedValue));
            // A blank memo is stored as an empty string.
            exam.setMemo(
                    (CommonHelper.isNotBlank(
                                    String.valueOf(memoEdit.getText())
                            )
                    ) ? String.valueOf(memoEdit.getText()) : ""
            );
        }

        // The listener gets the same exam instance that this dialog edits, with its value, memo
        // and any chosen date-time already changed.
        getListener().onSave(this, exam);
    }

    /**
     * 取消按鈕
     */
    private void onCancelClick(View v) {
        getListener().onCancel(this);
    }

    /**
     * 日期點击
     */
    private void onDateFieldClick(View v) {
        // Without an exam date-time there is nothing to prefill, so the picker is not requested.
        if (CommonHelper.isNull(exam) || CommonHelper.isBlank(exam.getDataDateTime()))
            return;
        requestDatePicker();
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isShowUnderLine = getArguments().getBoolean("isShowUnderLine");
        getArguments().getInt("title");
        getArguments().getInt("message");
        int negativeColor = getArguments().getInt("negativeColor");
        int positiveColor = getArguments().getInt("positiveColor");
        Gson gson = new Gson();

        exam = gson.fromJson(getArguments().getString("examModel"), Exam.class);
        new CommonHelper().logMessage("===ExamEditDialogFragment", "examGlobalModel:" + new Gson().toJson(exam), 2);

        // context and core are set here before bindViews and setupInputFilter run; both of those,
        // and the later date formatting, depend on them.
        context = getActivity();
        core = (WaCareCore) context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.examination_light_edit_dialog, null);

        // 取出各 View
        bindViews(view);

        setupInputFilter(exam);
        bindListeners();

        String leftBtnStr = getArguments().getString("positiveButtonText");
        String rightBtnStr = getArguments().getString("negativeButtonText");

        // setCancelable(false) blocks back-press and outside-tap dismissal, so the dialog closes
        // only if the host acts on onSave or onCancel.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(leftBtnStr, (dialog1, which) -> ignorePositive(dialog1, which))
                .setNegativeButton(rightBtnStr, (dialog1, which) -> ignoreNegative(dialog1, which))
                .create();

        // buttons get their own click handling so the dialog is not dismissed automatically
        dialog.setOnShowListener(dialogInterface -> styleButtons(dialog, negativeColor, isShowUnderLine, positiveColor, dialogInterface));

        // requestFeature must run before the dialog's content is built on first show.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * 選擇日期後更新資料
     */
    public void onDateSet(int year, int month, int date) {
        // The month is zero-based, as in Calendar. The hour, minute and second already in the
        // calendar are kept, so only the date part changes.
        calendar.set(year, month, date);

        String selectedDateStr = String.valueOf(year);
        // Adds one to the month for display, so month 2 shows as "03".
        selectedDateStr += "/" + String.format(Locale.getDefault(), "%02d", (month + 1))
                + "/" + String.format(Locale.getDefault(), "%02d", date);

        //for dateTimeWA
        String dateTimeStr = year
                + "-" + String.format(Locale.getDefault(),"%02d", (month + 1))
                + "-" + String.format(Locale.getDefault(),"%02d", date)
                + "T" +  String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) +
                ":" + String.format("%02d",calendar.get(Calendar.MINUTE)) +
                ":" + String.format("%02d",calendar.get(Calendar.SECOND));
        try {
            selectedDateStr += "(" + core.getWeekdayName(core.getDayOfWeekIndex(selectedDateStr, "yyyy/MM/dd")) + ")"
                    + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) +
                    ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the date field is missing, the calendar has already changed but the exam's date-time
        // and the listener are left alone.
        if (CommonHelper.isNull(dateEdit))
            return;

        exam.setDataDateTime(dateTimeStr);
        dateEdit.setText(selectedDateStr);
        // Only a date change is reported to the listener; onTimeSet updates fields silently.
        dispatchDatePicked();

    }

    /**
     * 選擇時間後更新資料
     */
    public void onTimeSet(int hour, int minute) {
        // Updates the calendar before the exam check, so it changes even when the exam is skipped
        // below.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        this.hour = hour;
        this.minute = minute;

        String selectedDate;     // yyyy/MM/dd
        String selectedTime;     // HH:mm
        String selectedDateStr; // yyyy-MM-ddTHH:mm:ss
        // 轉換日期的時候是用（yyyy-MM-ddTHH:mm:ss）
        selectedTime = String.format("%02d", this.hour) + ":" + String.format("%02d", this.minute);

        if (CommonHelper.isNull(exam) || CommonHelper.isBlank(exam.getDataDateTime())) {
            return;
        }
        selectedDate = core.formatDateTimeString(exam.getDataDateTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd");
        // Keeps the exam's date part and sets seconds to zero. Example: an exam at T08:15:30 with
        // hour 9 and minute 5 becomes T09:05:00.
        selectedDateStr = exam.getDataDateTime().split("T")[0]+"T"+String.format("%02d", this.hour) + ":" + String.format("%02d", this.minute) + ":00";

        try {
            selectedDate += "(" + core.getWeekdayName(core.getDayOfWeekIndex(selectedDate, "yyyy/MM/dd")) + ") " + selectedTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateEdit.setText(selectedDate);
        exam.setDataDateTime(selectedDateStr);
    }

    private void dispatchDatePicked() {
        new CommonHelper().logMessage("===ExamEditDialogFragment", "datePicker selectedDateStr:" + calendar.getTime(), 2);
        // Passes the calendar field itself, not a copy, so any change the listener makes to it
        // changes this dialog's state.
        getListener().onDatePicked(this, calendar);
    }


    private void requestDatePicker() {
        new CommonHelper().logMessage("===ExamEditDialogFragment", "datePicker selectedDateStr:" + calendar.getTime(), 2);
        // The calendar is passed so the host's picker can open on the date currently being edited.
        getListener().onDatePickerRequested(this, calendar);
    }
}
