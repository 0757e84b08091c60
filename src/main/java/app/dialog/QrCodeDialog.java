/*
 * Builds a title-less AlertDialog from a custom layout holding download, store and close controls,
 * where close dismisses the dialog. newInstance attaches an empty argument bundle. show first
 * clears this fragment from the manager and then displays it, catching any exception from either
 * step. The dialog uses no listener callbacks and shares no state beyond the views it binds.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

public class QrCodeDialog extends BaseDialogFragment<Object> {

    private static void onDownloadClick(View view) {
    }

    private static void onGooglePlayClick(View view) {
    }

    private void bindButtons(View root) {
        WaCareCore core =(WaCareCore) getActivity().getApplicationContext();

        AppCompatTextView downloadButton = root.findViewById(R.id.tv_qrCodeDialogDownload);
        AppCompatImageView googlePlayButton = root.findViewById(R.id.tv_qrCodeDialogGooglePlay);
        AppCompatTextView closeButton = root.findViewById(R.id.tv_qrCodeDialogClose);

        downloadButton.setOnClickListener(QrCodeDialog::onDownloadClick);
        googlePlayButton.setOnClickListener(QrCodeDialog::onGooglePlayClick);
        // Close is the only control here that dismisses the dialog.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public static QrCodeDialog newInstance() {
        QrCodeDialog dialog = new QrCodeDialog();

        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.activity_qrcode_download_dialog_fragment, null);

        bindButtons(view);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        // The title feature is removed before the dialog is first shown, while its content has not
        // been built yet.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment from the manager before showing it again. Failures are printed
            // and swallowed, so the caller gets no exception.
            manager.beginTransaction().remove(this).commit();

            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
