/*
 * Shows a one-button notice dialog with a title, a message and a close button that dismisses it.
 * newInstance stores three string resource ids and a style flag in the fragment arguments.
 * onCreateDialog reads them back, or uses fixed defaults when there are none, then inflates the
 * layout and hands it to bindContent. bindContent fills the texts and picks one of two button
 * styles. show first removes this fragment from the manager, then shows it again.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class BoardDialogFragment extends BaseDialogFragment {
    /**
     * title, content and closeText are string resource ids. When isTyleGreen is true, the button
     * gets the filled background with white text. Otherwise it gets the ripple background with a
     * different text color.
     */
    private void bindContent(View dialogView, int title, int content, int closeText, boolean isTyleGreen) {
        AppCompatTextView title_tv = dialogView.findViewById(R.id.tv_boardDialogTitle);
        AppCompatTextView content_tv = dialogView.findViewById(R.id.tv_boardDialogContent);
        AppCompatTextView tv_boardDialogClose = dialogView.findViewById(R.id.tv_boardDialogClose);
        CommonHelper.setTextAsync(title_tv, getString(title));
        CommonHelper.setTextAsync(content_tv, getString(content));
        CommonHelper.setTextAsync(tv_boardDialogClose, getString(closeText));
        if (isTyleGreen) {
            CommonHelper.setBackgroundRes(tv_boardDialogClose, R.drawable.button_fill_rectangle_orange_radius_all_bg_orange);
            CommonHelper.applyTextColor(tv_boardDialogClose, R.color.waCare_ffffff, dialogView.getContext());
        } else {
            CommonHelper.setBackgroundRes(tv_boardDialogClose, R.drawable.ripple_white_bg_white_hover_orange_border_radius_all);
            CommonHelper.applyTextColor(tv_boardDialogClose, R.color.waCare_f08327, dialogView.getContext());
        }
        tv_boardDialogClose.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public static BoardDialogFragment newInstance(Boolean isTyleGreen, int title, int content, int closeText) {
        BoardDialogFragment fragment = new BoardDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreateDialog reads. The style flag is stored under
        // "full".
        args.putBoolean("full", isTyleGreen);
        args.putInt("title", title);
        args.putInt("message", content);
        args.putInt("buttonText", closeText);
        fragment.setArguments(args);
        return fragment;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog;
        int title, message, buttonText;
        boolean full;
        // Without arguments, such as when the fragment is created directly, the fallback strings
        // are shown with the unfilled button style.
        if (getArguments() != null) {
            title = getArguments().getInt("title");
            message = getArguments().getInt("message");
            buttonText = getArguments().getInt("buttonText");
            full = getArguments().getBoolean("full");
        } else {
            title = R.string.careDailyAdd_textView_dialogIncompletedTitle;
            message = R.string.careDailyDetail_textview_dialogDeleteContent;
            buttonText = R.string.waHereDownload_TextView_btnClose;
            full = false;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The layout is inflated with no parent, because the AlertDialog supplies the container
        // through setView.
        View view = inflater.inflate(R.layout.activity_board_dialog, null);
        bindContent(view, title, message, buttonText, full);
        AlertDialog alertDialog =
                new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                        .setView(view)
                        .create();
        dialog = alertDialog;
        // The no-title feature is requested before the dialog is shown. requireNonNull throws if
        // the dialog has no window yet.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Removing this fragment first clears an earlier instance from the manager before
        // super.show adds it again. Any exception, for example after state is saved, is printed
        // and the dialog is not shown.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction()
                    .remove(this);
            ft.commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
