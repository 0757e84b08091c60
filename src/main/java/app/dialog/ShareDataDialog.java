/*
 * Shows a prompt that leads to sharing data with an expert. newInstance puts the Expert and its
 * OrganizationModel into the arguments as Serializable values, and onCreateDialog reads them back
 * once and binds them into the Share button's handler. Share opens ExpertShareDataSetting with
 * both objects as extras and closes the dialog, while the close icon only dismisses it. show
 * removes the fragment before showing it again, as in the other dialogs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.ExpertShareDataSetting.ExpertShareDataSetting;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.lang.reflect.Type;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ShareDataDialog extends BaseDialogFragment {
    /**
     * Returns an empty Expert when there are no arguments or no "expertInfo" key, so callers never
     * receive null for a missing argument.
     */
    private Expert getExpertArgument() {
        Expert info = new Expert();
        if (CommonHelper.isNotNull(getArguments()) && getArguments().containsKey("expertInfo")) {
            Gson gson = new Gson();
            Type type = new TypeToken<Expert>() {
            }.getType();
            // Converts the stored Serializable to JSON and parses it back as an Expert, producing
            // an Expert even if a different object was stored under the key.
            info = gson.fromJson(gson.toJson(getArguments().getSerializable("expertInfo")), type);
        }
        return info;
    }

    private OrganizationModel getOrganizationArgument() {
        OrganizationModel organizationCode = new OrganizationModel();
        // This key exists only when newInstance received a non-null Expert; otherwise a new empty
        // OrganizationModel is returned.
        if (CommonHelper.isNotNull(getArguments()) && getArguments().containsKey("organizationCode")) {
            Gson gson = new Gson();
            Type type = new TypeToken<OrganizationModel>() {
            }.getType();
            // If the key was stored with a null value, Gson writes "null" and parses it back to
            // null, so organizationCode can be null here.
            organizationCode = gson.fromJson(gson.toJson(getArguments().getSerializable("organizationCode")), type);
        }
        return organizationCode;
    }

    private void bindButtons(View root, Expert info, OrganizationModel organizationCode) {
        AppCompatImageView close = root.findViewById(R.id.iv_shareDialogClose);
        AppCompatTextView share = root.findViewById(R.id.tv_shareDialogShare);

        close.setOnClickListener(this::onCloseClicked);
        // Both values are read once in onCreateDialog and captured here, so the Share button
        // always sends what the dialog was created with.
        share.setOnClickListener(view -> onShareClicked(info, organizationCode, view));
    }

    private void onCloseClicked(View view1) {
        dismiss();
    }

    private void onShareClicked(Expert info, OrganizationModel organizationCode, View view) {
        Intent intent = new Intent(getContext(), ExpertShareDataSetting.class);
        // Both objects go out under the same keys this dialog reads, "expertInfo" and
        // "organizationCode".
        intent.putExtra("expertInfo", info);
        intent.putExtra("organizationCode", organizationCode);
        startActivity(intent);
        dismiss();
    }

    //產生對應dialog
    public static ShareDataDialog newInstance(Expert info, OrganizationModel organizationCode) {
        ShareDataDialog f = new ShareDataDialog();
        Bundle args = new Bundle();
        // Both values are stored only when the Expert is present; with a null Expert neither key
        // is written and the getters fall back to empty objects.
        if (CommonHelper.isNotNull(info)) {
            args.putSerializable("expertInfo", info);
            args.putSerializable("organizationCode", organizationCode);
        }
        f.setArguments(args);
        return f;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.activity_share_data_dialog, null);
        bindButtons(root, getExpertArgument(), getOrganizationArgument());

        // requireNonNull makes a detached fragment fail here with a clear exception.
        AlertDialog alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity())).setView(root).create();
        // Removes the title bar, which must be requested before the dialog is shown.
        Objects.requireNonNull(alertDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }


    // Removes this fragment in a transaction before showing; exceptions are only printed
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Exceptions from either step are only printed, so a failed show leaves no dialog on
            // screen and no error for the caller.
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
