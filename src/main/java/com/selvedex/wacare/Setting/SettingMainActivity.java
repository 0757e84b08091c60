/*
 * Hosts the settings fragment: onCreate sets the container layout and, on a fresh start only, adds
 * a new SettingMain into the nmain container. On recreation the fragment manager restores the
 * existing fragment, so adding another would stack a duplicate.
 */
package com.selvedex.wacare.Setting;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.AppInjectBaseActivity;

import com.selvedex.wacare.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingMainActivity extends AppInjectBaseActivity {
    @Nullable
    private FragmentManager fragmentManager;

    @Nullable
    private FragmentTransaction fragmentTransaction;

    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Adds the fragment in one transaction and commits it; both steps are guarded for a null
     * manager or transaction.
     */
    public final void showSettingMain() {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        this.fragmentManager = supportFragmentManager;
        FragmentTransaction transaction;
        if (supportFragmentManager != null) {
            transaction = supportFragmentManager.beginTransaction();
        } else {
            transaction = null;
        }

        this.fragmentTransaction = transaction;
        if (transaction != null) {
            transaction.add(R.id.nmain, new SettingMain());
        }

        FragmentTransaction currentTransaction = this.fragmentTransaction;
        if (currentTransaction != null) {
            currentTransaction.commit();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_main_activity);
        if (savedInstanceState == null) {
            this.showSettingMain();
        }
    }
}
