/*
 * Shows a dialog that lists blood-pressure devices in a RecyclerView and reports button presses to
 * a DeviceDialogListener. onCreateDialog inflates the layout and binds the views, then wires the
 * buttons once the dialog is shown. The OK button starts disabled and stays that way until
 * setDevices or loadDevices ends the loading state through hideLoading. Both of those hand their
 * view work to the executor returned by BackgroundExecutor.mainThread(). The ViewSwitcher shows
 * child 0 (the list) when there are entries and child 1 otherwise.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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

public class BloodPressureDeviceDialogFragment extends BaseDialogFragment<BloodPressureDeviceDialogFragment.DeviceDialogListener> {

    /**
     * onDeviceConfirm and onDeviceCancel come from the two buttons; this class never calls
     * onDeviceSelected itself and only passes the listener on to the adapter.
     */
    public interface DeviceDialogListener {
        void onDeviceConfirm(BloodPressureDeviceDialogFragment dialog);
        void onDeviceCancel(BloodPressureDeviceDialogFragment dialog);
        void onDeviceSelected(AddTaiDataModel<TaiDataAnalysisModel> data);
    }

    /**
     * Stays null until the show listener runs setupButtons; showLoading and hideLoading toggle it
     * after that.
     */
    private Button positiveButton;
    private Button negativeButton;
    private ViewSwitcher switcher;
    private BPValueListAdapter adapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private AppCompatImageView questionIcon;
    private LinearLayout contentLayout;

    /**
     * Enters the loading state before notifying the listener, so OK is disabled and a second press
     * cannot fire another confirm until hideLoading runs again.
     */
    private void onPositiveClick(View view) {
        showLoading();
        getListener().onDeviceConfirm(this);
    }

    /**
     * This handler replaces the dialog's own button handling, so Cancel does not dismiss the
     * dialog; closing it is left to onDeviceCancel.
     */
    private void onNegativeClick(View view) {
        getListener().onDeviceCancel(this);
    }

    /**
     * Runs from the show listener because AlertDialog buttons only exist once the dialog is shown;
     * -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    private void setupButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        positiveButton = dialog.getButton(-1);
        //OK
        positiveButton.setEnabled(false);
        positiveButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        // Setting the listener directly on the button replaces the builder's null handler, so the
        // dialog stays open after OK while devices load.
        positiveButton.setOnClickListener(this::onPositiveClick);

        negativeButton = dialog.getButton(-2);
        //Cancel
        negativeButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
        negativeButton.setOnClickListener(this::onNegativeClick);
    }

    /**
     * The four strings go into the arguments bundle; onCreateDialog reads back the two button
     * texts from it.
     */
    public static BloodPressureDeviceDialogFragment newInstance(String title, String msg, String positiveButtonText, String negativeButtonText) {

        BloodPressureDeviceDialogFragment frag = new BloodPressureDeviceDialogFragment();

        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("msg", msg);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);

        frag.setArguments(args);
        return frag;
    }

    private void showTooltip(View view, int position) {
        String text = getString(R.string.familyBloodPressureBluetooth_TextView_share_textView_loading);
        if (CommonHelper.isNotNull(view)) {
            new com.tooltip.Tooltip.Builder(view).setText(text)
                    .setTextColor(Color.WHITE).setGravity(position).setCancelable(true)
                    .setDismissOnClick(true).setBackgroundColor(Color.parseColor("#B3000000")).show();
        }
    }

    private void bindViews(View v) {
        // Assumes the application object is a WaCareCore; the cast throws otherwise.
        WaCareCore waCareCore = (WaCareCore)getActivity().getApplicationContext();

        // 取得 view 裡的元件
        contentLayout = (LinearLayout) v.findViewById(R.id.ll_BPDeviceDialog);
        switcher = v.findViewById(R.id.vs_BPDeviceMain);
        recyclerView = v.findViewById(R.id.rv_BPDeviceList);
        progressBar = v.findViewById(R.id.progress_BPLoadingBar);
        questionIcon = v.findViewById(R.id.iv_BPDeviceQuestion);
        // Fixes the content height to 360/800 of the screen height, e.g. a 1600 px tall screen
        // gives 1600 * 360 / 800 = 720 px.
        contentLayout.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 360 / 800;

        //問號懸浮事件
        questionIcon.setOnClickListener(this::onHelpClick);
        // Starts with an empty list; entries arrive later through setDevices, and the dialog's
        // listener is handed to the adapter.
        adapter = new BPValueListAdapter(getActivity(), new ArrayList<>(), getListener());

        // setHasFixedSize lets RecyclerView skip re-measuring itself when items change, which fits
        // the fixed height set above.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new SpaceItemDecoration(1, getResources().getColor(R.color.waCare_efefef), 1));
    }

    /**
     * The list child is shown only if the adapter was bound, but loading is hidden either way, so
     * OK becomes usable even without an adapter.
     */
    private void showDevices(List devices) {
        if (CommonHelper.isNotNull(adapter)) {
            CommonHelper.showChild(switcher, 0);
            adapter.addItems(devices);
        }
        hideLoading();
    }

    private void onHelpClick(View view) {
        showTooltip(view, 80);
    }

    /**
     * Picks child 0 when the adapter holds at least one item and child 1 otherwise, including a
     * null adapter; e.g. zero items leads to child 1.
     */
    private void updateSwitcher() {
        if (CommonHelper.isNotNull(adapter) && adapter.getItemCount() > 0) {
            CommonHelper.showChild(switcher, 0);
        } else {
            CommonHelper.showChild(switcher, 1);
        }
        hideLoading();
    }

    /**
     * Re-evaluates the switcher without adding items; the work goes through the executor's
     * mainThread() because it touches views.
     */
    public void loadDevices() {
        Runnable uploadRun = () -> updateSwitcher();
        BackgroundExecutor executor = new BackgroundExecutor();
        executor.mainThread().execute(uploadRun);
    }

    public void hideLoading() {
        CommonHelper.setViewEnabled(positiveButton, true);
        CommonHelper.setVisibilitySafe(progressBar, View.GONE);
    }

    public void showLoading() {
        CommonHelper.setViewEnabled(positiveButton, false);
        CommonHelper.setVisibilitySafe(progressBar, View.VISIBLE);
    }

    /**
     * Each call adds the given devices through the adapter's addItems and then ends the loading
     * state, via the mainThread() executor.
     */
    public void setDevices(List<AddTaiDataModel<TaiDataAnalysisModel>> devices) {
        Runnable uploadRun = () -> showDevices(devices);
        BackgroundExecutor executor = new BackgroundExecutor();
        executor.mainThread().execute(uploadRun);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 取得基礎建構器
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // 取得 view 元件
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.activity_family_blood_pressure_device_dialog_fragment, null);
        bindViews(v);

        // 將自定義元件放進建構器
        builder.setView(v);
        builder
                .setPositiveButton(getArguments().getString("positiveButtonText"), null)
                .setNegativeButton(getArguments().getString("negativeButtonText"), null);

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(
                (dialogInterface) -> setupButtons(dialog, dialogInterface));

        // requestFeature has to run before the dialog's content is installed, which for an
        // AlertDialog happens when it is first shown, so calling it right after create() works.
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
            // commit() schedules the removal ahead of the add that super.show commits, so both
            // transactions run in that order.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
