/*
 * Builds a non-cancelable alert dialog whose title and message come from string resources rendered
 * as HTML, with one or two buttons whose clicks are forwarded to the OnButtonClickListener from
 * the base class. newInstance stores every option in the arguments bundle. onCreateDialog reads
 * the options back and picks either a two-button layout or a single-button one. Button colors and
 * the optional underline are applied from a show listener, and show adds the fragment with a
 * commit that tolerates saved state.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;

public class GeneralDialogFragment extends BaseDialogFragment<GeneralDialogFragment.OnButtonClickListener> {

    /**
     * These handlers only notify the listener; the fragment itself is passed along so the listener
     * can tell dialogs apart.
     */
    private void onPositiveClicked(DialogInterface dialogInterface, int which) {
        getListener().onPositiveClicked(this);
    }

    private void onNegativeClicked(DialogInterface dialogInterface, int which) {
        getListener().onNegativeClicked(this);
    }

    /**
     * The only button of the one-button layout reports as a positive click, so listeners see the
     * same callback as for the two-button dialog's positive button.
     */
    private void onOkClicked(DialogInterface dialogInterface, int which) {
        getListener().onPositiveClicked(this);
    }

    /**
     * Color arguments are resource ids, resolved here with a null theme. The method runs from the
     * show listener, once the buttons exist.
     */
    private void styleButtons(AlertDialog alertDialog, int negativeColor, boolean isShowUnderLine, int positiveColor, DialogInterface dialogInterface) {
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), negativeColor, null));
        // OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping the paint's existing
        // flags.
        if (isShowUnderLine) alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getPaint().setFlags(alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), positiveColor, null));
    }

    /**
     * Both color arguments are color resource ids, not color values. The two Boolean flags must be
     * non-null, because putBoolean takes a primitive and unboxing a null throws.
     */
    public static GeneralDialogFragment newInstance(String id, int titleResourceId, int messageResourceId, int type, @NonNull String positiveButtonText,
                                                    @NonNull String negativeButtonText, @ColorRes int positiveButtonColorResourceId, @ColorRes int negativeButtonColorResourceId, Boolean isShowNegativeButton, Boolean isShowUnderLine) {
        GeneralDialogFragment fragment = new GeneralDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("title", titleResourceId);
        args.putInt("message", messageResourceId);
        args.putInt("type", type);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);
        args.putBoolean("isShowNegative", isShowNegativeButton);
        args.putInt("positiveColor", positiveButtonColorResourceId);
        args.putInt("negativeColor", negativeButtonColorResourceId);
        args.putBoolean("isShowUnderLine", isShowUnderLine);
        args.putString("synonymContent", "");
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnButtonClickListener {
        public void onPositiveClicked(GeneralDialogFragment shotDialogFragment);

        public void onNegativeClicked(GeneralDialogFragment shotDialogFragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Boolean options default to false and int options to 0 when their keys are absent from
        // the bundle.
        boolean isShowNegativeButton = getArguments().getBoolean("isShowNegative");
        boolean isShowUnderLine = getArguments().getBoolean("isShowUnderLine");
        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");
        int negativeColor = getArguments().getInt("negativeColor");
        int positiveColor = getArguments().getInt("positiveColor");
        int type = getArguments().getInt("type");
        String synonymContent = getArguments().getString("synonymContent");
        AlertDialog.Builder alertDialogBuilder;
        // In the two-button branch, synonymContent can be inserted into the title as a format
        // argument; the one-button branch always uses the plain title.
        if (isShowNegativeButton) {
            alertDialogBuilder = new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml(CommonHelper.isBlank(synonymContent) ? getString(title) : getString(title, synonymContent)))
                    .setMessage(Html.fromHtml(getString(message)))
                    .setCancelable(false)
                    .setPositiveButton(getArguments().getString("positiveButtonText"), this::onPositiveClicked)
                    .setNegativeButton(getArguments().getString("negativeButtonText"), this::onNegativeClicked);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml(getString(title)))
                    .setMessage(Html.fromHtml(getString(message)))
                    .setCancelable(false)
                    .setPositiveButton(getArguments().getString("positiveButtonText"), this::onOkClicked);
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The styling is deferred to the show listener because getButton returns null until the
        // dialog is shown.
        alertDialog.setOnShowListener(dialogInterface -> styleButtons(alertDialog, negativeColor, isShowUnderLine, positiveColor, dialogInterface));

        // Only type -1 explicitly turns off dismissal by touches outside the dialog.
        if (type == -1) alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return alertDialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // As in the date picker, commitAllowingStateLoss permits adding the fragment after state
        // has been saved. Any IllegalStateException is logged, and in that case the dialog is not
        // shown.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            ErrorUtil.logExceptionWithTag("===GeneralDialogFragment", "GeneralDialogFragment error in show dialog:", exception);
        }
    }
}
