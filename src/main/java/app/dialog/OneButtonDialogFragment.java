package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;

/**
 * Single-button dialog whose only exit is the OK button, reported to the listener.
 */
public class OneButtonDialogFragment extends BaseDialogFragment<OneButtonDialogFragment.OneButtonListener> {

    public interface OneButtonListener {
        void onOkClicked(OneButtonDialogFragment dialog);
    }

    private void onOkClick(DialogInterface dialog, int which) {
        getListener().onOkClicked(this);
    }

    /**
     * Set by show; this class never changes them otherwise.
     */
    boolean isShown;
    boolean isDismissed;

    public OneButtonDialogFragment() {

    }

    /**
     * The button exists only after show, hence the call from the show listener.
     */
    private void tintPositiveButton(AlertDialog dialog, int positiveColor, DialogInterface isCancel) {
        dialog.getButton(-1).setTextColor(ResourcesCompat.c(getResources(), positiveColor, null));
    }
    /**
     * Title and message are string resource IDs rendered as HTML. Type -1 also disables
     * touch-outside dismissal.
     */
    public static OneButtonDialogFragment newInstance(String id, int title, int message, int itemsArrayRes, String positiveText, int positiveColor) {
        OneButtonDialogFragment frag = new OneButtonDialogFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("type", itemsArrayRes);
        args.putString("positiveButtonText", positiveText);
        args.putInt("positiveColor", positiveColor);

        args.putString("synonymContent","");
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");
        int positiveColor = getArguments().getInt("positiveColor");
        int type = getArguments().getInt("type");
        getArguments().getString("synonymContent");
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(Html.fromHtml(getString(title)))
                .setMessage(Html.fromHtml(getString(message)))
                .setCancelable(false)
                .setPositiveButton(getArguments().getString("positiveButtonText"), this::onOkClick)
                .create();
        alertDialog.setOnShowListener(dialogInterface -> tintPositiveButton(alertDialog,positiveColor,dialogInterface));

        // setCancelable(false) above already blocks back and outside touches. This adds a guard
        // for type -1.
        if (type == -1) {
            alertDialog.setCanceledOnTouchOutside(false);
        }
        // requestFeature must come before the window content is set on show.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    /*
    /
    / To control dialog show or hide
    /
    */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Flags are set before adding and stay set if adding fails. Exceptions are logged here,
        // not passed to the caller.
        try {
            isDismissed = false;
            isShown = true;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===GeneralDialogOneButtonFragment", "GeneralDialogOneButtonFragment error", e);
        }
    }
}
