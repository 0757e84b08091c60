/*
 * Connects the four @BindView fields of FamilyAirPollutionNormalNoviceTask to views under a root
 * view, and clears them in unbind, which may run only once.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyAirPollutionNormalNoviceTask_ViewBinding implements Unbinder
{
    private FamilyAirPollutionNormalNoviceTask target;

    public FamilyAirPollutionNormalNoviceTask_ViewBinding(FamilyAirPollutionNormalNoviceTask target, View source)
    {
        this.target = target;

        // The view is looked up by id and cast, and an exception is thrown if it is missing or has
        // another type; the quoted field name labels that error.
        target.ivAirPollutionNoviceTaskAnimotion = Utils.findRequiredViewAsType(source, R.id.iv_AirPollutionNoviceTaskAnimotion, "field 'ivAirPollutionNoviceTaskAnimotion'", ImageView.class);
        target.tvAirPollutionNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_AirPollutionNoviceTaskComfirm, "field 'tvAirPollutionNoviceTaskComfirm'", TextView.class);
        target.tvAirPollutionTextContent = Utils.findRequiredViewAsType(source, R.id.tv_AirPollutionTextContent, "field 'tvAirPollutionTextContent'", TextView.class);
        target.llAirPollutionBackGround = Utils.findRequiredViewAsType(source, R.id.ll_AirPollutionBackGround, "field 'llAirPollutionBackGround'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        FamilyAirPollutionNormalNoviceTask target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind throws here rather
        // than dereferencing null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAirPollutionNoviceTaskAnimotion = null;
        target.tvAirPollutionNoviceTaskComfirm = null;
        target.tvAirPollutionTextContent = null;
        target.llAirPollutionBackGround = null;
    }
}
