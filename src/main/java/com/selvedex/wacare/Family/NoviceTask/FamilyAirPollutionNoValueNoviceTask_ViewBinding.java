/*
 * Connects the four @BindView fields of FamilyAirPollutionNoValueNoviceTask to views in a layout
 * and releases them again. The constructor fills the fields from the given root view, and unbind
 * nulls them and may run only once.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyAirPollutionNoValueNoviceTask_ViewBinding implements Unbinder
{
    private FamilyAirPollutionNoValueNoviceTask target;

    public FamilyAirPollutionNoValueNoviceTask_ViewBinding(FamilyAirPollutionNoValueNoviceTask target, View source)
    {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts the view, throwing if it
        // is absent or of another type; the quoted name labels that error.
        target.ivAirPollutionNoviceTaskAnimotion = Utils.findRequiredViewAsType(source, R.id.iv_AirPollutionNoviceTaskAnimotion, "field 'ivAirPollutionNoviceTaskAnimotion'", ImageView.class);
        target.tvAirPollutionNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_AirPollutionNoviceTaskComfirm, "field 'tvAirPollutionNoviceTaskComfirm'", TextView.class);
        target.tvAirPollutionNoviceTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_AirPollutionNoviceTaskContent, "field 'tvAirPollutionNoviceTaskContent'", TextView.class);
        target.tvAirPollutionTextBackGround = Utils.findRequiredViewAsType(source, R.id.tv_AirPollutionTextBackGround, "field 'tvAirPollutionTextBackGround'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        FamilyAirPollutionNoValueNoviceTask target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here instead of
        // reaching a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAirPollutionNoviceTaskAnimotion = null;
        target.tvAirPollutionNoviceTaskComfirm = null;
        target.tvAirPollutionNoviceTaskContent = null;
        target.tvAirPollutionTextBackGround = null;
    }
}
