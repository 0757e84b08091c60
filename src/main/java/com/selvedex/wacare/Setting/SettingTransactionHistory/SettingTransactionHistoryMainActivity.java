/*
 * Shows a transaction history screen with five tabs, each a text view that, when tapped, restyles
 * all five tabs and swaps which of five history fragments is visible in one shared container.
 * onCreate inflates the layout, binds the views, registers the tab handlers and then adds all five
 * fragments at once, leaving only the unpaid page shown. Switching tabs never adds or removes a
 * fragment: each handler begins a fresh transaction on the shared fragmentManager, hides four
 * fragments and shows one. The handlers rely on fragmentManager and the fragment fields, which
 * only setupFragments assigns.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.AppInjectBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionConsultHistory.SettingTransactionConsultHistoryFragment;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.SettingTransactionConsultVideoHistoryFragment;

import app.lifecycle.ConsultHistoryFragment;

import java.util.Arrays;

public class SettingTransactionHistoryMainActivity extends AppInjectBaseActivity {

    /**
     * Each fragment field starts null and is filled in setupFragments; the null checks there keep
     * an existing instance if that method runs again.
     */
    private SettingTransactionConsultHistoryFragment consultHistoryFragment = null;
    private SettingTransactionConsultVideoHistoryFragment liveHistoryFragment = null;
    private SettingTransactionConsultVideoHistoryFragment videoHistoryFragment = null;
    private ConsultHistoryFragment giftHistoryFragment = null;

    /**
     * Same class as the live and video pages, built with a different type list and the extra
     * argument "historyUnPay"; this is the page visible when the screen opens.
     */
    private SettingTransactionConsultVideoHistoryFragment unPayHistoryFragment = null;


    /**
     * Assigned in setupFragments; every tab handler begins its transactions on it, so a handler
     * running before setupFragments would hit a null reference.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds only the latest transaction; each handler overwrites it with a new one and commits it
     * straight away, so nothing carries over between clicks.
     */
    private FragmentTransaction transaction;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.call_fragment_container)
    FrameLayout call_fragment_container;

    @BindView(R.id.paymentConsultTx)
    AppCompatTextView paymentConsultTx;
    @BindView(R.id.paymentVideoTx)
    AppCompatTextView paymentVideoTx;
    @BindView(R.id.paymentGiftTx)
    AppCompatTextView paymentGiftTx;
    @BindView(R.id.paymentLiveTx)
    AppCompatTextView  paymentLiveTx;

    @BindView(R.id.unPayTx)
    AppCompatTextView  unPayTx;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_transaction_history_main);
        // Binding has to come after setContentView so the ids resolve, and before
        // setupClickListeners, which dereferences the bound views.
        ButterKnife.bind(this);
        // Handlers are registered before the fragments exist; this works because no click can be
        // delivered until onCreate has returned, by which point setupFragments has run.
        setupClickListeners();
        setupFragments();

    }

    /**
     * Gives all five tabs one pattern: the tapped tab gets waCare_ffffff text on
     * bg_orange_rounded, the other four get waCareOrange text on outline_orange, then one
     * transaction hides four fragments and shows the matching one.
     */
    private void setupClickListeners() {
        // The try covers only registering the listeners; an exception thrown later, while a
        // handler itself runs, is not caught here.
        try {
            ivBack.setOnClickListener(v -> finish());

            // Returns the screen to its opening state from setupFragments: unPayTx highlighted and
            // unPayHistoryFragment the only visible page.
            unPayTx.setOnClickListener(v -> {
                paymentConsultTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentConsultTx.setBackgroundResource(R.drawable.outline_orange);

                paymentVideoTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentVideoTx.setBackgroundResource(R.drawable.outline_orange);

                paymentGiftTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentGiftTx.setBackgroundResource(R.drawable.outline_orange);

                paymentLiveTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentLiveTx.setBackgroundResource(R.drawable.outline_orange);


                unPayTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCare_ffffff, null));
                unPayTx.setBackgroundResource(R.drawable.bg_orange_rounded);

                // commit schedules the transaction rather than applying it immediately, so the
                // visible page changes on a later pass of the main thread.
                transaction = fragmentManager.beginTransaction();
                transaction.hide(consultHistoryFragment);
                transaction.hide(videoHistoryFragment);
                transaction.hide(giftHistoryFragment);
                transaction.hide(liveHistoryFragment);

                transaction.show(unPayHistoryFragment);
                transaction.commit();
            });

            // Highlights the consult tab and shows consultHistoryFragment, hiding the video, gift,
            // live and unpaid pages.
            paymentConsultTx.setOnClickListener(v -> {
                paymentConsultTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCare_ffffff, null));
                paymentConsultTx.setBackgroundResource(R.drawable.bg_orange_rounded);

                paymentVideoTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentVideoTx.setBackgroundResource(R.drawable.outline_orange);

                paymentGiftTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentGiftTx.setBackgroundResource(R.drawable.outline_orange);

                paymentLiveTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentLiveTx.setBackgroundResource(R.drawable.outline_orange);


                unPayTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                unPayTx.setBackgroundResource(R.drawable.outline_orange);

                transaction = fragmentManager.beginTransaction();
                transaction.show(consultHistoryFragment);
                transaction.hide(videoHistoryFragment);
                transaction.hide(giftHistoryFragment);
                transaction.hide(liveHistoryFragment);
                transaction.hide(unPayHistoryFragment);
                transaction.commit();
            });


            // Highlights the live tab and shows liveHistoryFragment, hiding the consult, video,
            // gift and unpaid pages.
            paymentLiveTx.setOnClickListener(v -> {
                paymentConsultTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentConsultTx.setBackgroundResource(R.drawable.outline_orange);

                paymentVideoTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentVideoTx.setBackgroundResource(R.drawable.outline_orange);

                paymentGiftTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentGiftTx.setBackgroundResource(R.drawable.outline_orange);

                paymentLiveTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCare_ffffff, null));
                paymentLiveTx.setBackgroundResource(R.drawable.bg_orange_rounded);


                unPayTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                unPayTx.setBackgroundResource(R.drawable.outline_orange);

                // The order of the hide calls differs between handlers. Only the fragment passed to show
                // matters.
                transaction = fragmentManager.beginTransaction();
                transaction.hide(videoHistoryFragment);
                transaction.hide(consultHistoryFragment);
                transaction.hide(giftHistoryFragment);
                transaction.show(liveHistoryFragment);

                transaction.hide(unPayHistoryFragment);
                transaction.commit();
            });


            // Highlights the video tab and shows videoHistoryFragment, hiding the consult, gift,
            // live and unpaid pages.
            paymentVideoTx.setOnClickListener(v -> {
                paymentConsultTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentConsultTx.setBackgroundResource(R.drawable.outline_orange);

                paymentVideoTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCare_ffffff, null));
                paymentVideoTx.setBackgroundResource(R.drawable.bg_orange_rounded);

                paymentGiftTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentGiftTx.setBackgroundResource(R.drawable.outline_orange);

                paymentLiveTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentLiveTx.setBackgroundResource(R.drawable.outline_orange);


                unPayTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                unPayTx.setBackgroundResource(R.drawable.outline_orange);

                transaction = fragmentManager.beginTransaction();
                transaction.show(videoHistoryFragment);
                transaction.hide(consultHistoryFragment);
                transaction.hide(giftHistoryFragment);
                transaction.hide(liveHistoryFragment);

                transaction.hide(unPayHistoryFragment);
                transaction.commit();
            });

            // For example, a tap here leaves paymentGiftTx as the only tab with white text and
            // giftHistoryFragment as the only one of the five fragments not hidden.
            paymentGiftTx.setOnClickListener(v -> {
                paymentConsultTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentConsultTx.setBackgroundResource(R.drawable.outline_orange);

                paymentVideoTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentVideoTx.setBackgroundResource(R.drawable.outline_orange);

                paymentGiftTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCare_ffffff, null));
                paymentGiftTx.setBackgroundResource(R.drawable.bg_orange_rounded);

                paymentLiveTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                paymentLiveTx.setBackgroundResource(R.drawable.outline_orange);


                unPayTx.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.waCareOrange, null));
                unPayTx.setBackgroundResource(R.drawable.outline_orange);

                transaction = fragmentManager.beginTransaction();
                transaction.hide(videoHistoryFragment);
                transaction.hide(consultHistoryFragment);
                transaction.show(giftHistoryFragment);
                transaction.hide(liveHistoryFragment);

                transaction.hide(unPayHistoryFragment);
                transaction.commit();
            });
        } catch (Exception e) {
            // The failure is only logged; the screen stays open with whatever listeners were set
            // before the exception.
            e.printStackTrace();
        }

    }

    // Adds every history page to the container and shows the unpaid one first.
    public void setupFragments() {
        // Consult and gift pages take no arguments; the other three share one class configured by
        // a list of type strings and a second string.
        if (consultHistoryFragment == null) consultHistoryFragment = new SettingTransactionConsultHistoryFragment();
        if(videoHistoryFragment == null) videoHistoryFragment = new SettingTransactionConsultVideoHistoryFragment(Arrays.asList("Vimeo", "Package", "PointVideo"), "");
        if (giftHistoryFragment == null) giftHistoryFragment = new ConsultHistoryFragment();
        if (liveHistoryFragment == null) liveHistoryFragment = new SettingTransactionConsultVideoHistoryFragment(Arrays.asList("LiveStreaming", "LivePackage"), "");

        // Its list shares entries with both the live list and the video list, and "historyUnPay"
        // is the only non-empty second argument of the three.
        if (unPayHistoryFragment == null) unPayHistoryFragment = new SettingTransactionConsultVideoHistoryFragment(Arrays.asList("LiveStreaming", "LivePackage", "PointVideo"), "historyUnPay");

        // Taken here, after the fragments are built, and kept in the field the click handlers
        // read.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Pages restored from saved state are removed so that only the pages held in the fields
        // occupy the container.
        for (Fragment restored : fragmentManager.getFragments()) {
            // Matching getId against the container id picks out only fragments that sit in this
            // container, leaving any other fragments in the manager untouched.
            if (restored.getId() == R.id.call_fragment_container) transaction.remove(restored);
        }
        // All five fragments are passed with the same container id. Which one is visible is
        // decided by the hide and show calls below.
        transaction.add(R.id.call_fragment_container, liveHistoryFragment);
        transaction.add(R.id.call_fragment_container, videoHistoryFragment);
        transaction.add(R.id.call_fragment_container, giftHistoryFragment);
        transaction.add(R.id.call_fragment_container, consultHistoryFragment);

        transaction.add(R.id.call_fragment_container, unPayHistoryFragment);

        // Add, hide and show share one transaction, so the five pages are attached with only the
        // unpaid one visible from the first draw.
        transaction.hide(consultHistoryFragment);
        transaction.hide(videoHistoryFragment);
        transaction.hide(giftHistoryFragment);
        transaction.hide(liveHistoryFragment);

        transaction.show(unPayHistoryFragment);
        transaction.commit();
    }

}
