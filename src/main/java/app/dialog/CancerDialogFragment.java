/*
 * Shows a stored light summary record in a dialog with a single confirm button. The "title"
 * argument is the type key that chooses which record to load. onCreateDialog builds the
 * AlertDialog around a custom layout, then calls initViews. initViews sizes the views from the
 * screen height, loads the record through LightSummaryDao, shows its head and content, and picks a
 * switcher child from the record's pick flag. Tapping the record row opens SolreRoEdit for a
 * result, but only when the record is not picked, and then dismisses the dialog. The confirm
 * button reports to the listener, and the show listener colors it.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.display2.LightSummaryDao;

import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.SolreRoEdit;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import util.Optional;

public class CancerDialogFragment extends BaseDialogFragment<CancerDialogFragment.CancerDialogListener> {
    private TextView titleView, contentView;
    private ViewSwitcher imageView;
    private LinearLayout childLayout, mainLayout, barLayout;
    private Button positiveButton;
    private AppCompatTextView contentText;

    /**
     * Heights are fractions of the screen height, multiplied before dividing in integer
     * arithmetic. On an 800-pixel screen this gives a main minimum of 228, a bar of 60, a content
     * text of 62, and a title and content of 60 each.
     */
    private void initViews(View view, String type, AlertDialog alertDialog) {
        Activity activity = getActivity();
        titleView = view.findViewById(R.id.child_item_title);
        contentText = view.findViewById(R.id.tv_cancerDialogContent);
        contentView = view.findViewById(R.id.child_item_content);
        imageView = view.findViewById(R.id.child_item_image);
        childLayout = view.findViewById(R.id.ll_childMain);
        mainLayout = view.findViewById(R.id.ll_cancerDialogMain);
        barLayout = view.findViewById(R.id.ll_cancerDialogBar);
        // Without an activity nothing is sized or filled, and the row gets no click handler.
        if (CommonHelper.isNotNull(activity)) {
            WaCareCore app = (WaCareCore) activity.getApplicationContext();
            mainLayout.setMinimumHeight(app.loadScreenInfo().getScreenHeight() * 228 / 800);
            barLayout.getLayoutParams().height = app.loadScreenInfo().getScreenHeight() * 60 / 800;
            contentText.setMinHeight(app.loadScreenInfo().getScreenHeight() * 62 / 800);
            titleView.setMinHeight(app.loadScreenInfo().getScreenHeight() * 3 / 40);
            contentView.setMinHeight(app.loadScreenInfo().getScreenHeight() * 3 / 40);
            LightSummaryDao lightSummaryDao = new LightSummaryDao(activity);
            // The type "TUNGHealth" loads the "Cancer" record; any other type loads "Chart".
            LightSummaryModel lightSummaryModel = lightSummaryDao.findByLightType(type.equals("TUNGHealth") ? "Cancer" : "Chart");
            titleView.setText(lightSummaryModel.getHead());
            contentView.setText(lightSummaryModel.getContent());
            // A null pick flag counts as not picked and shows child 0.
            if (app.isNotNull(lightSummaryModel.getVisibleStatusModel().getIsPick()) && lightSummaryModel.getVisibleStatusModel().getIsPick()) {
                imageView.setDisplayedChild(1);
            } else {
                imageView.setDisplayedChild(0);
            }
            // The handler keeps the record and the dialog loaded here, so a tap acts on this
            // record and can dismiss this dialog.
            childLayout.setOnClickListener(v -> openEditor(lightSummaryModel, app, activity, type, alertDialog, v));
        }
    }

    /**
     * Acts only when the record, its status model and its pick flag are all non-null and the flag
     * is false. Tapping a picked record does nothing.
     */
    private static void openEditor(LightSummaryModel lightSummaryModel,
                           WaCareCore app,
                           Activity activity,
                           String type,
                           AlertDialog alertDialog,
                           View v) {
        if (CommonHelper.isNotNull(lightSummaryModel)
                && CommonHelper.isNotNull(lightSummaryModel.getVisibleStatusModel())
                && app.isNotNull(lightSummaryModel.getVisibleStatusModel().getIsPick())
                && !lightSummaryModel.getVisibleStatusModel().getIsPick()) {
            Intent mIntent = new Intent();
            mIntent.putExtra(app.getExtraTagModel().getSolreRoDataTag(), lightSummaryModel);
            mIntent.putExtra(app.getExtraTagModel().getActivityType(), "SolreRoSearch");
            mIntent.setClass(activity, SolreRoEdit.class);
            // The request code is 99 for "TUNGHealth" and 199 otherwise, so the activity's result
            // handler can tell the two sources apart.
            activity.startActivityForResult(mIntent, type.equals("TUNGHealth") ? 99 : 199);
            // The dialog is dismissed only after the editor has been started.
            if (CommonHelper.isNotNull(alertDialog)) {
                alertDialog.dismiss();
            }
        }
    }

    private void onConfirmClicked(DialogInterface dialog, int which) {
        getListener().onDialogConfirmed(this);
    }

    /**
     * Runs from the show listener, because the positive button exists only once the dialog is
     * shown. The button is kept in a field.
     */
    private void styleConfirmButton(AlertDialog alertDialog, DialogInterface dialog) {
        positiveButton = alertDialog.getButton(android.app.Dialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.waCareOrange, null));
    }

    public interface CancerDialogListener {
        void onDialogConfirmed(CancerDialogFragment dialog);
    }

    /**
     * The title argument also serves as the type key that selects the record in onCreateDialog.
     */
    public static CancerDialogFragment newInstance(String title, String message, String positiveButtonText, String negativeButtonText) {
        CancerDialogFragment fragment = new CancerDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", message);
        args.putString("positiveButtonText", positiveButtonText);
        args.putString("negativeButtonText", negativeButtonText);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing title give an empty type, which selects the "Chart"
        // record.
        String type = CommonHelper.isNotNull(getArguments()) ? Optional.ofNullable(getArguments().getString("title")).orElse("") : "";
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        android.app.Dialog dialog;
        View view = inflater.inflate(R.layout.activity_family_cancer_dialog_fragment, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Only a positive button is set, and it reports through onConfirmClicked.
        builder.setPositiveButton(getArguments().getString("positiveButtonText"),
                (dialog1, which) -> onConfirmClicked(dialog1, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog1 -> styleConfirmButton(alertDialog, dialog1));
        dialog = alertDialog;
        // The no-title feature must be requested before the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // initViews runs after the AlertDialog exists, so the row handler can dismiss it.
        initViews(view, type, alertDialog);
        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // An earlier instance is removed before super.show adds the fragment again. Exceptions are
        // printed and the dialog is not shown.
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
