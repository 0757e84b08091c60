/*
 * Lets the user pick experts from the locally stored list and returns the picks to the caller as
 * JSON. onCreate binds the views and then runs four steps in order: it creates the fields, reads
 * the intent (the title and the experts to pre-check), wires the back and confirm taps, and builds
 * the list before filling it from expertStore. The injected waCareCore and expertStore are
 * dereferenced inside onCreate, so they must be assigned before it runs. Back finishes with
 * RESULT_CANCELED. Confirm finishes with RESULT_OK and the adapter's selected experts, stored
 * under the same consult-list key that the input used.
 */
package com.selvedex.wacare.Family.SolreRoExpert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;
import app.display2.LightSummaryDao;
import app.expert4.ExpertDao;
import app.family3.SpaceItemDecoration;
import app.friends.FriendSelectAdapter;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.ClickGuard;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.ArrayList;
import java.util.List;

import util.Optional;
import stream.ListStream;

public class SolreRoExpertActivity extends AppInjectBaseActivity {
    @BindView(R.id.tv_solreRoFriendBack)  AppCompatTextView tvSolreRoFriendBack;
    @BindView(R.id.solreRoTitle)          AppCompatTextView solreRoTitle;
    @BindView(R.id.rv_solreRoFriend)      RecyclerView      rvSolreRoFriend;
    @BindView(R.id.tv_solreRoNoFriend)    AppCompatTextView tvSolreRoNoFriend;
    @BindView(R.id.tv_solreRoFriendConfirm) AppCompatTextView tvSolreRoFriendConfirm;

    protected WaCareCore waCareCore;
    protected LightSummaryDao expertPresenter;
    protected DeviceDao expertView;
    protected ExpertDao expertStore;

    private Context               context;
    private List<Expert>          experts;
    private FriendSelectAdapter expertAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_light_expert);
        ButterKnife.bind(this);

        // readIntentData may replace the empty list that initFields creates, so the two cannot
        // swap places: swapped, the passed-in experts would be reset to an empty list.
        // setupContent runs last, so showExperts sees the intent's list when it marks rows as
        // checked.
        initFields();
        readIntentData();
        bindClickListeners();
        setupContent();
    }

    private void initFields() {
        context  = this;
        experts  = new ArrayList<>();
    }

    private void setupContent() {
        setupRecyclerView();
        loadLocalExperts();
    }

    private void readIntentData() {
        // The experts field is replaced only when the extra is not blank. Otherwise it stays the
        // empty list from initFields, and no row starts checked.
        if (CommonHelper.isNotBlank(getIntent().getStringExtra(waCareCore.getExtraTagModel().getConsultList()))) {
            experts = new Gson().fromJson(
                    getIntent().getStringExtra(waCareCore.getExtraTagModel().getConsultList()),
                    new TypeToken<List<Expert>>() { }.getType());
        }
        // The orElse supplies an empty string when no title is found, and that string is formatted
        // into the title resource.
        String titleName = Optional.ofNullable(getIntent())
                .map(this::readTitleName)
                .orElse("");
        solreRoTitle.setText(getString(R.string.solreRoFriend_TextView_titleName, titleName));
    }

    private String readTitleName(Intent intent) {
        return intent.getStringExtra(waCareCore.getExtraTagModel().getTitleName());
    }

    private void bindClickListeners() {
        tvSolreRoFriendBack.setOnClickListener(this::onBackClick);
        ClickGuard.preventRepeatedClick(tvSolreRoFriendConfirm, this::onConfirmClick);
    }

    private void onBackClick(View unused) {
        // The Intent has no extras, so the caller gets back no consult list.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private void onConfirmClick(View unused) {
        // The adapter is created in setupRecyclerView during onCreate, so this guard only drops a
        // tap that arrives before that.
        if (CommonHelper.isNull(expertAdapter))
            return;

        Intent i = new Intent();
        // The output uses the same extra key as the input, so a caller can pass the returned JSON
        // straight back in to pre-check the same experts on the next launch.
        i.putExtra(waCareCore.getExtraTagModel().getConsultList(),
                new Gson().toJson(expertAdapter.getSelectedFriends()));
        setResult(RESULT_OK, i);
        finish();
    }

    private void setupRecyclerView() {
        rvSolreRoFriend.setHasFixedSize(true);
        rvSolreRoFriend.setItemAnimator(new DefaultItemAnimator());
        rvSolreRoFriend.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        expertAdapter = new FriendSelectAdapter(context);
        rvSolreRoFriend.setAdapter(expertAdapter);

        int spacePx   = 3;
        int dividerBg = getResources().getColor(R.color.waCare_efefef);
        rvSolreRoFriend.addItemDecoration(
                new SpaceItemDecoration(spacePx, dividerBg, 0));
    }

    private void loadLocalExperts() {
        // When the store is empty, showExperts never runs and tvSolreRoNoFriend keeps its
        // layout state.
        List<Expert> rows = expertStore.getAllExperts();
        if (CommonHelper.isNotEmptyCollection(rows)) {
            postShowExperts(rows);
        }
    }

    private void postShowExperts(List<Expert> experts) {
        // onCreate runs on the UI thread, and there Activity.runOnUiThread runs the action at once
        // instead of queuing it.
        runOnUiThread(() -> showExperts(experts));
    }

    private void showExperts(List<Expert> vals) {
        if (CommonHelper.isNotEmptyCollection(vals)) {
            CommonHelper.setVisibilitySafe(tvSolreRoNoFriend, View.GONE);
            // The rows shown come from vals, the store's list, while the checked ids come from the
            // field experts, the intent's list. For example, with stored rows A, B and C and an
            // intent list holding only B, all three rows are shown and only B's consult id is
            // marked.
            if (CommonHelper.isNotNull(expertAdapter)) {
                // Pre-check the experts passed in through the intent
                expertAdapter.setFriendsAndChecked(vals,
                       ListStream.of(experts)
                                    .map(Expert::getConsultId)
                                    .toList());
            }
        } else {
            // This branch is not reached from loadLocalExperts, which only posts a non-empty list.
            CommonHelper.setVisibilitySafe(tvSolreRoNoFriend, View.VISIBLE);
        }
    }
}
