/*
 * Shows a list of report reasons, taken from a string array, under an inflated header. onCreate
 * optionally sets FLAG_SECURE, binds views, stores the context and calls setupRecycler.
 * setupRecycler first creates the confirmation dialog, then hands it, the header and the reason
 * models to the adapter. The activity receives the dialog's button callbacks; only the positive
 * one acts, by showing a toast.
 */
package com.selvedex.wacare.Family;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.GeneralDialogFragment;
import app.family.adapter.ChatRoomReportAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ReportModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.List;

import java.util.stream.Collectors;
import stream.IntRange;

public class FamilyChatRoomReportActivity extends AppCompatActivity
    implements GeneralDialogFragment.OnButtonClickListener {

    @BindView(R.id.iv_toolbar_back)
    ImageView ivBack;
    @BindView(R.id.fra_toolbar)
    FrameLayout fraToolbar;
    @BindView(R.id.rv_main)
    RecyclerView rvMain;

    private Context context;
    private WaCareCore core;
    private ChatRoomReportAdapter reportAdapter;
    private View headerView;
    private GeneralDialogFragment dialog;

    /**
     * Only builds the dialog instance without showing it. The adapter receives it, and this
     * activity is its button listener.
     */
    private void showReportDialog() {
        dialog = GeneralDialogFragment.newInstance("examDelete",
            R.string.chatroomReportDialog_textView_dialogTitleReport,
            R.string.chatroomReportDialog_textView_dialogItemReportInfo, 0,
            getString(R.string.chatroomReportDialog_textView_dialogCancel),
            getString(R.string.chatroomReportDialog_textView_dialogButtonReport),
            R.color.waCareOrange, R.color.waCareRed, true, false);
    }

    private void setupRecycler() {
        // Must precede the adapter constructor, since dialog is passed into it and would otherwise
        // still be null.
        showReportDialog();
        // Inflated without a parent, so layout params are set explicitly: full width, and height
        // wrapped to content.
        headerView = getLayoutInflater().inflate(R.layout.activity_chat_room_report_header, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        String[] reports = getResources().getStringArray(R.array.chatrommReport_textView_reportArray);

        // Each index of the string array becomes one ReportModel whose title is that entry, in
        // array order.
        List<ReportModel> reportModels = IntRange.range(0, reports.length)
            .map(o -> createReportModel(reports, o))
            .collect(Collectors.toList());

        reportAdapter = new ChatRoomReportAdapter(context, headerView, dialog, reportModels);

        // The recycler is only configured when rvMain is non-null.
        if (CommonHelper.isNotNull(rvMain)) {
            rvMain.setHasFixedSize(true);
            rvMain.setLayoutManager(new LinearLayoutManager(this));
            rvMain.setAdapter(reportAdapter);
        }
    }

    /**
     * Static and sets only the title; other ReportModel fields keep their defaults.
     */
    private static ReportModel createReportModel(String[] reports, int index) {
        ReportModel reportModel = new ReportModel();

        reportModel.setReportTitle(reports[index]);

        return reportModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        core = (WaCareCore) getApplicationContext();
        SharedPreferences setting = getSharedPreferences(core.getSharePreferencesModel().getAllSharePerference(), 0);
        Boolean isOpenScreenshot = setting.getBoolean(core.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (isOpenScreenshot) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_family_chat_room_report);
        ButterKnife.bind(this);
        // Assigned before setupRecycler, which passes context to the adapter.
        context = this;
        setupRecycler();
    }

    /**
     * The generated binding calls this through a debouncing click listener.
     */
    @OnClick(R.id.iv_toolbar_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Cancel is handled here with no action.
     */
    @Override
    public void onNegativeClicked(GeneralDialogFragment dialogFragment) {

    }

    @Override
    public void onPositiveClicked(GeneralDialogFragment dialogFragment) {
        // This callback only shows a short toast with a fixed literal text; nothing else is done
        // here.
        CommonHelper.showToast(context, "已檢舉", Toast.LENGTH_SHORT);
    }
}
