/*
 * Builds a confirmation dialog whose message contains one highlighted, clickable phrase that opens
 * the SettingConnect screen. newInstance packs resource ids, button texts, colors and flags into
 * the arguments. onCreateDialog turns them into a padded message view and an AlertDialog with one
 * or two buttons. The dialog cannot be cancelled by back or outside taps, so a button must be
 * pressed. The show listener colors the buttons, and each button click is forwarded to the host
 * listener as a positive or negative confirmation. show adds the fragment through its own
 * transaction and tolerates saved state.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Setting.SettingConnect.SettingConnect;

import app.family3.ErrorUtil;

import util.Optional;

import app.ui3.LinkSpan;

public class ClickableDialogFragment extends BaseDialogFragment<ClickableDialogFragment.ClickableDialogListener> {
    /**
     * This static helper lets onCreateDialog read the key through Optional.map.
     */
    private static String getSynonymContent(Bundle bundle) {
        return bundle.getString("synonymContent");
    }

    public interface ClickableDialogListener {
        void onPositiveConfirmed(ClickableDialogFragment dialog);

        void onNegativeConfirmed(ClickableDialogFragment dialog);
    }

    /**
     * Tapping the highlighted phrase starts SettingConnect with request code 1 through the
     * fragment, so the result comes back to this fragment.
     */
    private LinkSpan settingsLink = new LinkSpan("text") {
        @Override
        @SuppressLint("MissingPermission")
        public void onClick(View widget) {
            Intent i = new Intent();
            i.setClass(widget.getContext(), SettingConnect.class);
            startActivityForResult(i, 1);
        }
    };

    private void onPositiveClicked(DialogInterface dialog, int which) {
        getListener().onPositiveConfirmed(this);
    }

    private void onNegativeClicked(DialogInterface dialog, int which) {
        getListener().onNegativeConfirmed(this);
    }

    /**
     * In single-button mode the only button reports through the same positive callback as the
     * two-button layout.
     */
    private void onSingleButtonClicked(DialogInterface dialog, int which) {
        getListener().onPositiveConfirmed(this);
    }

    /**
     * Runs from the show listener, once the buttons exist. The underline flag is added to the
     * negative button's existing paint flags.
     */
    private void styleButtons(AlertDialog alertDialog, int negativeColor, boolean isShowUnderLine, int positiveColor, android.content.DialogInterface dialog) {
        // Colors are resource ids resolved with no theme.
        Button negativeButton = alertDialog.getButton(android.app.Dialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ResourcesCompat.getColor(getResources(), negativeColor, null));
        if (isShowUnderLine) {
            negativeButton.getPaint().setFlags(negativeButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        Button positiveButton = alertDialog.getButton(android.app.Dialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ResourcesCompat.getColor(getResources(), positiveColor, null));
    }

    /**
     * The title is a string resource, formatted with the synonym text in two-button mode.
     * messageId and specialTextId are string resources, and colorTextId is passed on to the
     * highlighter. isShowNegative and isShowUnderLine must not be null, because they are unboxed
     * into putBoolean.
     */
    public static ClickableDialogFragment newInstance(String id,
                                                      int title,
                                                      int messageId,
                                                      int specialTextId,
                                                      int colorTextId,
                                                      String positiveButtonText,
                                                      String negativeButtonText,
                                                      int positiveColor,
                                                      int negativeColor,
                                                      Boolean isShowNegative,
                                                      Boolean isShowUnderLine) {
        ClickableDialogFragment fragment = new ClickableDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("title", title);
        args.putInt("message", messageId);
        args.putInt("specialText", specialTextId);
        args.putInt("colorText", colorTextId);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);
        args.putBoolean("isShowNegative", isShowNegative);
        args.putInt("positiveColor", positiveColor);
        args.putInt("negativeColor", negativeColor);
        args.putBoolean("isShowUnderLine", isShowUnderLine);
        //synonym
        args.putString("synonymContent", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog;

        boolean isShowNegative = getArguments().getBoolean("isShowNegative");
        boolean isShowUnderLine = getArguments().getBoolean("isShowUnderLine");
        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");
        int specialText = getArguments().getInt("specialText");
        int colorText = getArguments().getInt("colorText");
        int negativeColor = getArguments().getInt("negativeColor");
        int positiveColor = getArguments().getInt("positiveColor");
        String synonymContent = Optional.ofNullable(getArguments())
                .map(ClickableDialogFragment::getSynonymContent)
                .orElse("");
        //動態給予dp後進行轉換，明確依照padding設定距離邊界的內距
        Context context = getContext();
        // With a context the padding is 20 dp converted to pixels, for example 60 at density 3.
        // Without one it falls back to 50 raw pixels.
        int dp;
        if (CommonHelper.isNotNull(context)) {
            dp = CommonHelper.dpToPx(context, 20);
        } else {
            dp = 50;
        }
        // The message view is built in code, and its padding sets the gap between the text and the
        // dialog edges.
        AppCompatTextView messageView = new AppCompatTextView(context);
        messageView.setPadding(dp, dp, dp, dp);
        // The specialText string marks the part of the message that gets colored and made
        // clickable through settingsLink.
        CommonHelper.setHighlightedText(messageView, getString(message), getString(specialText), colorText, settingsLink);
        AlertDialog.Builder builder;
        // The two-button form formats synonymContent into the title string, while the
        // single-button form uses the title as it is. Both parse the title as HTML.
        if (isShowNegative) {
            builder = new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml(getString(title, synonymContent)))
                    .setView(messageView)
                    .setCancelable(false)
                    .setPositiveButton(getArguments().getString("positiveButtonText"),
                            (dialog1, which) -> onPositiveClicked(dialog1, which))
                    .setNegativeButton(getArguments().getString("negativeButtonText"),
                            (dialog1, which) -> onNegativeClicked(dialog1, which));
        } else {
            builder = new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml(getString(title)))
                    .setView(messageView)
                    .setCancelable(false)
                    .setPositiveButton(getArguments().getString("positiveButtonText"),
                            (dialog1, which) -> onSingleButtonClicked(dialog1, which));
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog1 -> styleButtons(alertDialog, negativeColor, isShowUnderLine,
                positiveColor, dialog1));
        dialog = alertDialog;
        // The no-title feature is requested before the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // This adds the fragment with commitAllowingStateLoss instead of calling super.show, so a
        // show after state is saved still commits. An IllegalStateException is logged with a tag.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            ErrorUtil.logExceptionWithTag("===GeneralClickableDialogFragment", "GeneralClickableDialogFragment error in show dialog:", e);
        }
    }
}
