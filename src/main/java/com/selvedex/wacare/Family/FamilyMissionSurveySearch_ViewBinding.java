/*
 * Wires the survey search screen's nine fields to their views and routes clicks on the back,
 * search and delete icons to onViewClicked. The constructor looks each id up under source, casts
 * the view, and stores it directly into the activity's package-visible fields, failing with the
 * quoted field description if a view is absent or of the wrong type. The clickable views are also
 * kept here so that unbind can detach their listeners after nulling the activity's fields; unbind
 * works once and throws on a second call.
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyMissionSurveySearch_ViewBinding implements Unbinder {
    private FamilyMissionSurveySearch target;

    /**
     * One holder per clickable icon; the activity's fields are cleared in unbind, so these
     * references are the only way left to reach the views and remove their listeners.
     */
    private View ivBackView;
    private View ivSearchRightView;
    private View ivDeleteView;

    public FamilyMissionSurveySearch_ViewBinding(final FamilyMissionSurveySearch target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails on a missing id and castView then checks the type separately, so
        // each failure message can name the field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // All three icons use this same pattern and end in the same onViewClicked, which tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvSurveyList = Utils.findRequiredViewAsType(source, R.id.rv_survey, "field 'rvSurveyList'", RecyclerView.class);
        target.fraToolbarSearch = Utils.findRequiredViewAsType(source, R.id.fra_toolbar_search, "field 'fraToolbarSearch'", FrameLayout.class);
        target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search_right, "field 'ivSearchRight' and method 'onViewClicked'");
        target.ivSearchRight = Utils.castView(view, R.id.iv_search_right, "field 'ivSearchRight'", ImageView.class);
        ivSearchRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that take no clicks are looked up and type-checked in a single
        // findRequiredViewAsType call.
        target.linSearchContent = Utils.findRequiredViewAsType(source, R.id.lin_search_content, "field 'linSearchContent'", LinearLayout.class);
        target.fraNoSearch = Utils.findRequiredViewAsType(source, R.id.fra_no_search, "field 'fraNoSearch'", FrameLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FamilyMissionSurveySearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind hits the check above.
        this.target = null;

        target.ivBack = null;
        target.rvSurveyList = null;
        target.fraToolbarSearch = null;
        target.etSearchName = null;
        target.ivSearchRight = null;
        target.ivDelete = null;
        target.linSearchContent = null;
        target.fraNoSearch = null;
        target.tvToolbarTitle = null;

        // Listeners are removed after the fields are cleared, through the view references held
        // here.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchRightView.setOnClickListener(null);
        ivSearchRightView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
