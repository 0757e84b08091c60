/*
 * Lists the user's records for the service in a RecyclerView and lets each row be deleted or
 * exported from a popup menu. onCreate binds the views, inflates a header layout that is passed to
 * the adapter, creates the presenter and wires the back and confirm buttons. Each onResume asks
 * the presenter to reload the list. The presenter reports back through the PelvoLixRecordListener
 * methods, which update the adapter and progress bar on the UI thread. selectedPosition carries
 * the row chosen for deletion until onLoadFinished removes it.
 */
package com.selvedex.wacare.Setting.PelvoLixRecord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixLogin;
import com.selvedex.wacare.Setting.PelvoLixLogin.PelvoLixModel;

import java.util.List;

import pelvolix.ui.PelvoLixRecordAdapter;
import pelvolix.ui.PelvoLixRecordListener;

import app.family3.SpaceItemDecoration;

public class PelvoLixRecord extends AppCompatActivity implements PelvoLixRecordListener {


    @BindView(R.id.iv_bankRecordBack)
    AppCompatImageView ivBankRecordBack;
    @BindView(R.id.rv_bankRecord)
    RecyclerView rvBankRecord;
    @BindView(R.id.tv_bankRecordComfirm)
    TextView tvBankRecordComfirm;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    private Context context;
    private WaCareCore appCore;
    private PelvoLixRecordAdapter adapter;
    private PelvoLixRecordPresenter presenter;
    /**
     * The popup currently on screen; a new one is built on every item click, and both menu actions
     * dismiss it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Row index chosen for deletion; written by onDeleteItem and read by onLoadFinished.
     */
    private int selectedPosition = 0;

    private View footerView;
    private PelvoLixRecordViewHolder viewHolder;

    private void initHeaderView() {
        // context is first assigned here, so initHeaderView must run before initPresenter and
        // initRecyclerView, which pass it on.
        context = this;
        View holderView = getLayoutInflater().inflate(R.layout.health_bank_record_header, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footerView = holderView;
        footerView.setLayoutParams(params);
        viewHolder = new PelvoLixRecordViewHolder();
        // Binds the header's own field through the holder, separately from the activity's binding.
        ButterKnife.bind(viewHolder, footerView);
    }

    private void initPresenter() {
        presenter = new PelvoLixRecordPresenter(this, new PelvoLixRecordInteractor(), context);
        // Header height is 3/40 of the screen height: a 1600 px screen gives 4800 / 40 = 120 px.
        // Multiplying before the integer division avoids losing the fraction early.
        viewHolder.llBankRecordHeader.getLayoutParams().height = (appCore.loadScreenInfo().getScreenHeight() * 3) / 40;
        initRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences sharedPreferences = getSharedPreferences(
                appCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        // Block screenshots of this screen when the preference is set
        if (sharedPreferences.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_health_bank_record);
        // Must follow setContentView, because the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        initHeaderView();
        initPresenter();
        bindListeners();
    }

    private void showPopupMenu(View view, final PelvoLixModel pelvoLixModel, final int position) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.remove_device_dialog, null);
            TextView ibDelete = popupView.findViewById(R.id.remove_device);
            TextView ibExport = popupView.findViewById(R.id.connect_device);
            ibExport.setText(context.getString(R.string.pelvolixRecord_textView_listItemExport));
            ibDelete.setText(context.getString(R.string.pelvolixRecord_textView_listItemDelete));
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // Records with consent cannot be deleted, so only the export item is shown
            if(pelvoLixModel.isConsent()){
                ibDelete.setVisibility(View.GONE);
                // Consented rows show one item, so the popup is 3/40 of the screen high; the
                // two-item menu below is 3/20, twice as tall. For a 1600 px screen that is 120 px
                // versus 240 px, with a width of a quarter of the screen.
                popupWindow = new PopupWindow(popupView, appCore.loadScreenInfo().getScreenWidth() / 4, (appCore.loadScreenInfo().getScreenHeight() * 3) / 40, true);
            }else{
                ibDelete.setVisibility(View.VISIBLE);
                popupWindow = new PopupWindow(popupView, appCore.loadScreenInfo().getScreenWidth() / 4, (appCore.loadScreenInfo().getScreenHeight() * 3) / 20, true);
            }
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            // Shifts the popup left by one and a half anchor widths and up by a third of the
            // anchor height; an 80 by 60 px anchor gives offsets of -120 and -20.
            popupWindow.showAsDropDown(view, -(view.getWidth() * 3 / 2), -(view.getHeight() / 3));
            popupWindow.update();

            ibDelete.setOnClickListener(v -> {
                onDeleteItem(position, pelvoLixModel, v);
            });

            ibExport.setOnClickListener(v -> {
                onExportClick(pelvoLixModel, v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void onDeleteItem(int position, PelvoLixModel item, View view) {
        // Stored before the request so that onLoadFinished knows which row to remove.
        selectedPosition = position;
        if (item.getDataId() != null) {
            presenter.requestRecord(item.getDataId());
        }
        popupWindow.dismiss();
    }

    private void onExportClick(PelvoLixModel pelvoLixModel, View v) {
        // The progress bar stays visible until a listener callback hides it.
        pbLoading.setVisibility(View.VISIBLE);
        if (pelvoLixModel.getDataId() != null) {
            presenter.requestConsentRecord(pelvoLixModel.getDataId());
        }
        popupWindow.dismiss();
    }

    private void openPelvoLixLogin(View view){
        Intent intent = new Intent();
        intent.setClass(context, PelvoLixLogin.class);
        startActivity(intent);

    }

    private void bindListeners() {
        ivBankRecordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvBankRecordComfirm.setOnClickListener(v -> {
            openPelvoLixLogin(v);
        });
    }

    private void initRecyclerView() {
        rvBankRecord.setHasFixedSize(true);
        rvBankRecord.setItemAnimator(new DefaultItemAnimator());
        rvBankRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PelvoLixRecordAdapter(context, footerView, this);
        rvBankRecord.setAdapter(adapter);
        rvBankRecord.addItemDecoration(new SpaceItemDecoration(3, getResources().getColor(R.color.waCare_efefef), 0));
    }


    @Override
    public void onItemClick(View view, PelvoLixModel item, int position) {
        showPopupMenu(view, item, position);
    }

    @Override
    public void onItemsUpdated(List<PelvoLixModel> items) {
        new Thread() {
            public void run() {
                // The worker thread only posts updateItems to the UI thread, where the progress
                // bar is hidden and the adapter gets the new list.
                runOnUiThread(() -> updateItems(items));
            }

            private void updateItems(List<PelvoLixModel> items) {
                pbLoading.setVisibility(View.GONE);
                adapter.setItems(items);
            }
        }.start();
    }

    @Override
    public void onError(final String message) {
        new Thread() {
            public void run() {
                runOnUiThread(() -> showMessage(message));
            }

            private void showMessage(String message) {
                pbLoading.setVisibility(View.GONE);
                // An empty message only hides the progress bar and shows no toast.
                if (appCore.isNotEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    @Override
    public void onRefresh() {
        new Thread() {
            public void run() {
                runOnUiThread(() -> hideProgress());
            }
            private void hideProgress() {
                pbLoading.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, including after the login
        // screen closes.
        presenter.requestPelvoLixList();
    }

    @Override
    public void onLoadFinished() {
        // Removes the row recorded by onDeleteItem; selectedPosition starts at 0 if no delete was
        // chosen.
        adapter.removeItem(selectedPosition);
    }

    /**
     * Its field is filled by ButterKnife.bind in initHeaderView.
     */
    class PelvoLixRecordViewHolder {
        @BindView(R.id.ll_bankRecordHeader)
        LinearLayout llBankRecordHeader;
    }


}
