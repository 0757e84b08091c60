/*
 * Screen for buying points: a back button, package rows sized from the screen height, and a price
 * button that opens a pay-method dialog. In the dialog, choosing the credit card or Google Play
 * radio reveals different fee and total rows. All sizes come from the static screenHeight and
 * screenWidth of WaCareMainActivity; if those are still 0 when this activity is created, the rows
 * get zero height.
 */
package com.selvedex.wacare.Setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;

public class PurchasePointActivity extends Activity {

    private ImageView backButton;
    private Button priceButton;
    private RadioGroup payMethodGroup;
    private RadioButton creditCardRadio, googlePlayRadio;
    /**
     * The dialog-related layouts among these are looked up again from the dialog view on every
     * radio click, so they always point at the latest dialog.
     */
    private LinearLayout purchasePointLayout, payMethod500Layout, payMethod1500Layout, payMethod1000Layout, feeLayout, totalLayout, total1Layout;
    private TextView totalFeeText, point500Text, point500FeeText;
    private WaCareCore appCore;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appCore = (WaCareCore) getApplicationContext();
        SharedPreferences preference = getSharedPreferences(appCore.getSharePreferencesModel().getAllSharePerference(), Context.MODE_PRIVATE);
        // Block screenshots of this screen when the user setting asks for it
        if (preference.getBoolean(appCore.getSharePreferencesModel().getIsOpenScreenshot(), false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // setContentView has to come before initBackButton and the lookups below, which search
        // this layout.
        setContentView(R.layout.wacare_purchase_point);
        initBackButton();
        purchasePointLayout = (LinearLayout) findViewById(R.id.purchasePointLayout);
        payMethod500Layout = (LinearLayout) findViewById(R.id.payMethod500);
        payMethod1500Layout = (LinearLayout) findViewById(R.id.payMethod1500);
        payMethod1000Layout = (LinearLayout) findViewById(R.id.payMethod1000);
        // For a 1600 px screen height the purchase header gets 1600*3/20 = 240 px and each
        // pay-method row gets 1600*3/40 = 120 px. Multiplying before dividing keeps the integer
        // result from dropping to 0.
        purchasePointLayout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3/20;
        payMethod500Layout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3/40;
        payMethod1500Layout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3/40;
        payMethod1000Layout.getLayoutParams().height = WaCareMainActivity.screenHeight * 3/40;
        priceButton = (Button) findViewById(R.id.priceButton);
        payMethodGroup = (RadioGroup) findViewById(R.id.method);

        priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(view.getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.wacare_paymethod);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LinearLayout buyMethound = (LinearLayout) dialog.findViewById(R.id.buyMethod);
                buyMethound.getLayoutParams().height = WaCareMainActivity.screenHeight *21/40;
                buyMethound.getLayoutParams().width = WaCareMainActivity.screenWidth *11/12;
                dialog.show();
            }
        });
        // Each click inflates a fresh wacare_paymethod view and shows it in an AlertDialog with an
        // orange title and cancel and confirm buttons.
        priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                // A null parent inflates the layout without a container; the AlertDialog's setView
                // supplies one.
                final View dialogView = inflater.inflate(R.layout.wacare_paymethod, null);
                // The title text is wrapped in a font tag so that Html.fromHtml renders it in
                // orange.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                        .setTitle(Html.fromHtml("<font color='#F08327'>"+view.getContext().getResources().getString(R.string.activity_paymethod) + "</font>"))
                        .setView(dialogView)
                        .setNegativeButton(R.string.activity_paymethod_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        })
                        .setPositiveButton(R.string.activity_paymethod_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });
                RadioGroup rg = (RadioGroup) view.findViewById(R.id.method);
                // The radios come from the freshly inflated dialogView, not the activity layout,
                // so every click of the price button wires up a new pair.
                creditCardRadio = (RadioButton) dialogView.findViewById(R.id.creditcard);
                googlePlayRadio = (RadioButton) dialogView.findViewById(R.id.googleplay);
                // Credit card shows the fee row and the total row.
                creditCardRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        feeLayout = (LinearLayout) dialogView.findViewById(R.id.fee);
                        feeLayout.setVisibility(View.VISIBLE);
                        totalLayout = (LinearLayout) dialogView.findViewById(R.id.total);
                        totalLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Google Play sets the total fee text to 1500 and shows the total1 row, the
                // point-500 label and fee, and the fee row. It hides the total row that the
                // credit-card choice shows.
                googlePlayRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        totalFeeText = (TextView)dialogView.findViewById(R.id.totalFee);
                        totalFeeText.setText("1500");
                        total1Layout = (LinearLayout) dialogView.findViewById(R.id.total1);
                        total1Layout.setVisibility(View.VISIBLE);
                        point500Text = (TextView)dialogView.findViewById(R.id.point500);
                        point500Text.setVisibility(View.VISIBLE);
                        point500FeeText = (TextView)dialogView.findViewById(R.id.point500Fee);
                        point500FeeText.setVisibility(View.VISIBLE);
                        feeLayout = (LinearLayout) dialogView.findViewById(R.id.fee);
                        feeLayout.setVisibility(View.VISIBLE);
                        totalLayout = (LinearLayout) dialogView.findViewById(R.id.total);
                        totalLayout.setVisibility(View.GONE);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // getButton returns the dialog buttons only after show(), so the orange text
                // colour is applied once the dialog is displayed.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
            }
        });
    }


    /**
     * Has to run after setContentView, because it finds backToMain in the inflated layout; the
     * back button only finishes the activity.
     */
    public void initBackButton() {
        backButton = (ImageView) findViewById(R.id.backToMain);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
