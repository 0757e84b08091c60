/*
 * Shows a list of blood sugar devices inside a title-less AlertDialog, with a loading spinner and
 * a help icon that opens a tooltip. Device data arrives through addDevices, and refreshEmptyState
 * re-checks whether the list has items; both post their work to the main thread. Each of those
 * paths ends in onLoadEnd, which enables the positive button and hides the spinner. The positive
 * button starts disabled, and clicking it calls showLoading before the listener's onConfirm. So
 * the button stays locked until the host delivers data or asks for a refresh. The negative button
 * only tells the listener that dismissal was requested.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import app.family3.SpaceItemDecoration;

public class BloodSugarDeviceDialog extends BaseDialogFragment<BloodSugarDeviceDialog.BloodSugarDeviceListener> {

    /**
     * Child 0 holds the device list and child 1 is shown when there are no devices, as chosen in
     * showDevices and updateEmptyState.
     */
    private ViewSwitcher switcher;
    private RecyclerView deviceList;
    private ProgressBar progressBar;
    private BloodSugarListAdapter adapter;
    private AppCompatImageView questionIcon;
    private LinearLayout dialogLayout;
    private Button positiveButton;
    private Button negativeButton;

    private void onNegativeClick(View v) {
        getListener().onDismissRequest(this);
    }

    /**
     * Disables the button before notifying the listener, so repeated taps cannot fire onConfirm
     * again until onLoadEnd re-enables it.
     */
    private void onPositiveClick(View v) {
        showLoading();
        getListener().onConfirm(this);
    }

    /**
     * Runs from the show listener because AlertDialog buttons only exist once the dialog is shown.
     * The handlers set here replace AlertDialog's own, so taps no longer close the dialog
     * automatically. Closing is left to the listener.
     */
    private void styleButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        // -1 is AlertDialog's positive button and -2 its negative button.
        positiveButton = dialog.getButton(-1);
        positiveButton.setEnabled(false);
        positiveButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        positiveButton.setOnClickListener(this::onPositiveClick);

        negativeButton = dialog.getButton(-2);
        negativeButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        negativeButton.setOnClickListener(this::onNegativeClick);
    }

    public static BloodSugarDeviceDialog newInstance(String title,
                                        String msg,
                                        String leftBtnStr,
                                        String rightBtnStr) {
        BloodSugarDeviceDialog fragment = new BloodSugarDeviceDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        // The left-button text is stored as the positive label and the right-button text as the
        // negative label.
        args.putString("positiveButtonText", leftBtnStr);
        args.putString("negativeButtonText", rightBtnStr);
        fragment.setArguments(args);

        return fragment;
    }

    private void showTooltip(View view, int gravity) {
        String msg = getString(R.string
                .familyBloodPressureBluetooth_TextView_share_textView_loading);

        // With no anchor view there is nothing to attach the tooltip to, so nothing is shown.
        if (CommonHelper.isNotNull(view)) {
            new com.tooltip.Tooltip.Builder(view)
                    .setText(msg)
                    .setTextColor(Color.WHITE)
                    .setGravity(gravity)
                    .setCancelable(true)
                    .setDismissOnClick(true)
                    .setBackgroundColor(Color.parseColor("#B3000000"))
                    .show();
        }
    }

    private void bindViews(View root) {
        WaCareCore core = (WaCareCore) getActivity().getApplicationContext();

        dialogLayout = root.findViewById(R.id.ll_BSDeviceDialog);
        switcher = root.findViewById(R.id.vs_BSDeviceMain);
        deviceList = root.findViewById(R.id.rv_BSDeviceList);
        progressBar = root.findViewById(R.id.pb_BSDeviceLoading);
        questionIcon = root.findViewById(R.id.iv_BSDeviceQuestion);

        // Integer math multiplies first and then divides, so a 1600-pixel-high screen gives 1600 *
        // 360 / 800 = 720 pixels for the dialog body.
        dialogLayout.getLayoutParams().height =
                core.loadScreenInfo().getScreenHeight() * 360 / 800;
        questionIcon.setOnClickListener(this::onQuestionClick);

        // The adapter starts empty and is handed the dialog's listener; rows only appear through
        // later addDevices calls.
        adapter = new BloodSugarListAdapter(getActivity(), new ArrayList<>(), getListener());
        deviceList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        deviceList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        deviceList.setAdapter(adapter);
        deviceList.addItemDecoration(
                new SpaceItemDecoration(
                        1,
                        getResources().getColor(R.color.waCare_efefef),
                        1));
    }

    /**
     * Appends to the existing rows rather than replacing them. onLoadEnd runs even when the
     * adapter is missing, so the spinner is always cleared.
     */
    private void showDevices(List<AddTaiDataModel<TaiDataAnalysisModel>> list) {
        if (CommonHelper.isNotNull(adapter)) {
            CommonHelper.showChild(switcher, 0);
            adapter.addData(list);
        }
        onLoadEnd();
    }

    private void onQuestionClick(View view) {
        showTooltip(view, Gravity.BOTTOM);
    }

    private void updateEmptyState() {
        // Example: an adapter with 3 rows shows child 0, the list; an empty or missing adapter
        // shows child 1.
        CommonHelper.showChild(switcher, (CommonHelper.isNotNull(adapter) && adapter.getItemCount() > 0) ? 0 : 1);
        onLoadEnd();
    }

    /**
     * The update is posted to the main thread instead of running inline.
     */
    public void refreshEmptyState() {
        Runnable action = this::updateEmptyState;

        BackgroundExecutor executor = new BackgroundExecutor();

        executor.mainThread().execute(action);
    }

    public void onLoadEnd() {
        CommonHelper.setViewEnabled(positiveButton, true);
        CommonHelper.setVisibilitySafe(progressBar, View.GONE);
    }

    public void showLoading() {
        CommonHelper.setViewEnabled(positiveButton, false);
        CommonHelper.setVisibilitySafe(progressBar, View.VISIBLE);
    }

    /**
     * Takes the list as given and defers showDevices to the main thread, so this can be called
     * from code off the UI thread.
     */
    public void addDevices(List<AddTaiDataModel<TaiDataAnalysisModel>> list) {
        new StringBuilder().append("addListData: ").append(new Gson().toJson(list));

        Runnable action = () -> showDevices(list);

        BackgroundExecutor executor = new BackgroundExecutor();

        executor.mainThread().execute(action);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout
                .activity_family_blood_sugar_device_dialog_fragment, null);

        bindViews(view);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(getArguments().getString("positiveButtonText"),
                        null)
                .setNegativeButton(
                        getArguments().getString("negativeButtonText"), null)
                .create();

        // Button styling must wait for the show event, when getButton starts returning real
        // buttons.
        dialog.setOnShowListener(dialogInterface -> styleButtons(dialog, dialogInterface));

        // requestFeature has to run before the dialog builds its content, which happens when it is
        // first shown, so it is placed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it again. Any exception from
            // either step is printed and swallowed, so a failed show leaves no dialog but does not
            // crash.
            manager.beginTransaction().remove(this).commit();

            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks the host implements. Row taps report a device and its view; the dialog buttons
     * report dismiss or confirm requests and pass this dialog so the host can call onLoadEnd or
     * dismiss.
     */
    public interface BloodSugarDeviceListener {
        void onDeviceSelected(AddTaiDataModel<TaiDataAnalysisModel> device, View view);

        void onDismissRequest(BloodSugarDeviceDialog dialog);

        void onConfirm(BloodSugarDeviceDialog dialog);
    }
}
