/*
 * Shows a beginner mission prompt with Skip and Continue buttons. newInstance stores the mission
 * model as a JSON string in the arguments, and onCreateDialog parses it back and captures the
 * hosting activity and its WaCareCore before wiring the buttons. Skip starts the novice task
 * update through FamilyUtil and closes the dialog. Continue opens FamilyMMONoviceTask with the
 * mission's task id, but only for a mission that is not finished and has a non-blank id; otherwise
 * the dialog stays open.
 */
package app.dialog;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BaseDialogFragment;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.NoviceTask.FamilyMMONoviceTask;
import com.selvedex.wacare.Home.Model.HomeBeginnerMissionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import app.family3.FamilyUtil;

/**
 * Dialog for beginner task
 */

public class NoviceTaskDialog extends BaseDialogFragment {
    /**
     * These three fields are filled only in onCreateDialog, and both button handlers depend on
     * them.
     */
    private Context context;
    private WaCareCore core;
    private HomeBeginnerMissionModel mission;

    private void bindButtons(View root) {
        AppCompatTextView skip = root.findViewById(R.id.tv_noviceTaskDialogSkip);
        AppCompatTextView conti = root.findViewById(R.id.tv_noviceTaskDialogContinue);
        skip.setOnClickListener(this::onSkipClicked);
        conti.setOnClickListener(this::onContinueClicked);
    }

    private void onSkipClicked(View view) {
        FamilyUtil fU = new FamilyUtil(context);
        fU.startNoviceTaskUpdate(getActivity(), core);
        dismiss();
    }

    private void onContinueClicked(View view) {
        //起始頁面
        if (CommonHelper.isNotNull(mission) && !mission.getIsFinish() && CommonHelper.isNotBlank(mission.getTaskId())) {
            startMission(view, mission.getTaskId());
            dismiss();
        }
    }

    //產生對應dialog
    public static NoviceTaskDialog newInstance(HomeBeginnerMissionModel model) {
        NoviceTaskDialog f = new NoviceTaskDialog();
        Bundle args = new Bundle();
        // The model travels as JSON under "MissionModel", the same key onCreateDialog reads, so
        // the two must stay in sync.
        args.putString("MissionModel", new Gson().toJson(model));
        f.setArguments(args);
        return f;
    }

    public void startMission(View view, String missionId) {
        // Fades the new activity in and the current one out.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(view.getContext(), R.anim.fade_in, R.anim.fade_out);
        if (CommonHelper.isNotNull(options)) {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), FamilyMMONoviceTask.class);
            // The extra's key comes from the app's tag model, so the receiving activity must read
            // the same key.
            intent.putExtra(core.getExtraTagModel().getBeginnerMissionTag(),
                missionId);
            // 開啟setClass指定的class
            startActivity(intent, options.toBundle());
        }
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_novice_task, null);
        // getArguments is used without a null check, so this dialog must be created through
        // newInstance.
        mission = new Gson().fromJson(
            getArguments().getString("MissionModel"),
            HomeBeginnerMissionModel.class);
        context = getActivity();
        core = (WaCareCore) context.getApplicationContext();
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(root).create();
        // The title feature must be requested before the dialog is shown, which is why it is done
        // here rather than after display.
        Objects.requireNonNull(alertDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        bindButtons(root);
        return alertDialog;
    }

    // Removes this fragment in a transaction before showing; exceptions are only printed
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Removing this fragment first means super.show adds it again in a fresh transaction
            // instead of reusing an existing entry.
            fragmentManager.beginTransaction().remove(this).commit();
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
