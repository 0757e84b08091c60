/*
 * Shows a searchable list of health-light groups for the user passed in the intent. onCreate may
 * set FLAG_SECURE from a stored preference, binds the views, then styles the search field, reads
 * the user, wires the search listeners, and finally builds the presenter and the list. The
 * presenter, built with a new RecommendStatusRepository, calls back through the
 * HealthLightRecommendView methods. Each of those starts a short thread that only posts its work
 * to the UI thread, so the adapter and the views are changed only there. Typing in the SearchView
 * replaces the adapter's items with the presenter's search result. Picking a status sends it back
 * through the presenter.
 */
package com.selvedex.wacare.Family.SolreRoRecommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.HealthLightGroupListAdapter;
import app.family3.SpaceItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.Family.Model.SolreRoGroupModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.List;

import recommend.HealthLightRecommendView;

public class SolreRoRecommend extends AppCompatActivity implements HealthLightRecommendView {
    private HealthLightGroupListAdapter adapter;
    private Context context;
    private SolreRoRecommendPresenter presenter;
    private UserInfoModel userInfo;
    private WaCareCore waCareCore;

    @BindView(R.id.iv_search)
    AppCompatImageView ivSearch;
    @BindView(R.id.tv_solreRoTitle)
    TextView tvSolreRoTitle;
    @BindView(R.id.sv_SolreRoSearch_search)
    SearchView svSolreRoSearchSearch;
    @BindView(R.id.fl_titleToolBar)
    FrameLayout flTitleToolBar;
    @BindView(R.id.iv_SolreRoSearch_back)
    ImageView ivSolreRoSearchBack;
    @BindView(R.id.rv_SolreRoSearch)
    RecyclerView rvSolreRoSearch;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.fl_RecommendMain)
    FrameLayout flRecommendMain;

    private void setupSearchView() {
        // context is assigned here rather than in onCreate. setupSearchView must therefore run
        // before setupToolbarAndPresenter, which passes context to the presenter and the adapter.
        context = this;
        // The SearchView's inner text field, looked up by its framework id
        EditText searchText = (EditText) svSolreRoSearchSearch.findViewById(svSolreRoSearchSearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchText.setHintTextColor(Color.WHITE);
        searchText.setTextColor(androidx.core.content.res.ResourcesCompat.getColor(getResources(), R.color.waCare_ffffff, null));
        searchText.setHint(getResources().getString(R.string.familyMMOFamilySearch_editText_hintText));
    }

    private void readUserInfo() {
        // When the extra is absent, userInfo stays null and setupToolbarAndPresenter skips the
        // initial load.
        if (getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag()) != null) {
            userInfo = (UserInfoModel) getIntent().getSerializableExtra(waCareCore.getExtraTagModel().getUserInfoTag());
        }
    }

    private void setupToolbarAndPresenter() {
        // The multiplication happens before the integer division, so the toolbar is 3/40 of the
        // screen height, rounded down. For example, 1920 px gives 5760 / 40 = 144, and 1921 px
        // gives 5763 / 40 = 144.
        flTitleToolBar.getLayoutParams().height = waCareCore.loadScreenInfo().getScreenHeight() * 3 / 40;
        presenter = new SolreRoRecommendPresenter(this, new RecommendStatusRepository(),this.context);
        setupRecyclerView();

        // With no user id, no load is started, so the list stays empty and pbLoading keeps its
        // layout state.
        if (userInfo != null && waCareCore.isNotEmpty(userInfo.getUserId()))
            presenter.loadUserLights(userInfo);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void setupSearchListeners() {
        ivSolreRoSearchBack.setOnClickListener(this::onBackClick);
        // Opening the search swaps the title for ivSearch, and the close listener below swaps them
        // back.
        svSolreRoSearchSearch.setOnSearchClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
               tvSolreRoTitle.setVisibility(View.GONE);
              ivSearch.setVisibility(View.VISIBLE);
            }
        });

        svSolreRoSearchSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                tvSolreRoTitle.setVisibility(View.VISIBLE);
                ivSearch.setVisibility(View.GONE);
                // Returning false lets the SearchView carry out its own close handling after the
                // swap.
                return false;
            }
        });

        svSolreRoSearchSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to the SearchView's default handling. Filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change, including a cleared query, replaces the adapter's items with
                // whatever searchLights returns for the current text.
                adapter.setItems(presenter.searchLights(newText));
                return true;
            }
        });
    }

    private void setupRecyclerView() {
        rvSolreRoSearch.setHasFixedSize(true);
        rvSolreRoSearch.setItemAnimator(new DefaultItemAnimator());
        rvSolreRoSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new HealthLightGroupListAdapter(context, this);
        rvSolreRoSearch.setAdapter(adapter);

        int divider = Color.parseColor("#EFEFEF");
        rvSolreRoSearch.addItemDecoration(new SpaceItemDecoration(3, divider, 0));
    }

    @Override
    public void showLights(List<SolreRoGroupModel> items) {
        // The new thread does no work of its own. It only posts to the UI thread, so the presenter
        // can call this from any thread while the adapter is touched only on the UI thread.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    adapter.setItems(items);
                });
            }
        }.start();

    }

    @Override
    public void onGroupsChanged() {
        new Thread() {
           @Override
           public void run() {
                runOnUiThread(() -> {
                    adapter.addMissingGroups();
                });
           }
        }.start();
    }

    @Override
    public void showError(String errorText) {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    pbLoading.setVisibility(View.GONE);
                    // The progress bar is hidden whether or not there is text, but a toast appears
                    // only for non-empty text.
                    if (waCareCore.isNotEmpty(errorText)) {
                        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();

    }

    @Override
    public void hideLoading() {
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    pbLoading.setVisibility(View.GONE);
                });
            }
        }.start();

    }

    @Override
    public void onStatusSelected(String status) {
        // A status is sent only when the user id is non-empty.
        if (waCareCore.isNotEmpty(userInfo.getUserId())) {
            presenter.updateLightStatus(userInfo.getUserId(), status);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waCareCore = (WaCareCore)getApplicationContext();
        // A missing preference reads as false, so FLAG_SECURE is set only when the stored flag is
        // true. This check runs before setContentView.
        SharedPreferences sharedPreferences = getSharedPreferences(waCareCore.getSharePreferencesModel().getAllSharePerference(), MODE_PRIVATE);
        boolean screenshot = sharedPreferences.getBoolean(waCareCore.getSharePreferencesModel().getIsOpenScreenshot(), false);
        if (screenshot) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_health_light_recommend);
        ButterKnife.bind(this);

        setupSearchView();
        readUserInfo();
        setupSearchListeners();
        setupToolbarAndPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
