package com.selvedex.wacare.PhoneCountry;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows the chosen country's calling code, for example "+886", and lets the user pick another
 * country from the regions libphonenumber knows. Starts on the device's country, or Taiwan when
 * that is not a known region.
 */
public class CountryCodePicker extends AppCompatTextView {
    private static final String DEFAULT_NAME_CODE = "TW";

    private PhoneNumberUtil phoneNumberUtil;
    private String selectedNameCode = DEFAULT_NAME_CODE;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        phoneNumberUtil = PhoneNumberUtil.createInstance(context);
        String deviceCountry = Locale.getDefault().getCountry();
        setCountryForNameCode(phoneNumberUtil.getSupportedRegions().contains(deviceCountry) ? deviceCountry : DEFAULT_NAME_CODE);
        setOnClickListener(view -> showCountryDialog());
    }

    /**
     * An unknown name code leaves the current country as it is.
     */
    public void setCountryForNameCode(String nameCode) {
        if (nameCode == null) return;
        String upper = nameCode.toUpperCase(Locale.ROOT);
        if (!phoneNumberUtil.getSupportedRegions().contains(upper)) return;
        selectedNameCode = upper;
        setText(getSelectedCountryCodeWithPlus());
    }

    public String getSelectedCountryNameCode() {
        return selectedNameCode;
    }

    public String getSelectedCountryLowerNameCode() {
        return selectedNameCode.toLowerCase(Locale.ROOT);
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneNumberUtil.getCountryCodeForRegion(selectedNameCode);
    }

    private void showCountryDialog() {
        final List<String> nameCodes = new ArrayList<>(phoneNumberUtil.getSupportedRegions());
        Collections.sort(nameCodes, (a, b) -> displayName(a).compareTo(displayName(b)));
        String[] labels = new String[nameCodes.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = displayName(nameCodes.get(i)) + " (+" + phoneNumberUtil.getCountryCodeForRegion(nameCodes.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> setCountryForNameCode(nameCodes.get(which)))
                .show();
    }

    private static String displayName(String nameCode) {
        return new Locale("", nameCode).getDisplayCountry();
    }
}
