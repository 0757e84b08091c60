/*
 * Looks up each SolreRoEdit view field by id in an inflated layout and assigns it onto the
 * activity, and unbind() later sets the same fields back to null. The constructor does all lookups
 * at once, so every id must exist in the source view when the binding is built. A binding can be
 * unbound only once. A new view field needs both a lookup in the constructor and a matching null
 * assignment in unbind().
 */
package com.selvedex.wacare.Family;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

/**
 * Binds every view field of SolreRoEdit from the inflated layout, and unbind() clears them
 * again. Each field's type must match the view that its id resolves to.
 */
public class SolreRoEdit_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is kept only so unbind() can reach it, and unbind()
     * sets it to null to mark the binding as cleared.
     */
    private SolreRoEdit target;

    /**
     * All 27 lookups run in order during construction. If an id is missing, construction stops at
     * that line with an exception, and the fields assigned before it stay set.
     */
    public SolreRoEdit_ViewBinding(SolreRoEdit target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not an instance of the given class. The quoted field name is used only in that error
        // message, so it should name the field actually being assigned.
        target.tvSolreRoEditBack = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditBack, "field 'tvSolreRoEditBack'", TextView.class);
        target.tvSolreRoEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditTitle, "field 'tvSolreRoEditTitle'", TextView.class);
        target.tvSolreRoEditPhysiaclType = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditPhysiaclType, "field 'tvSolreRoEditPhysiaclType'", TextView.class);
        target.swPermission = Utils.findRequiredViewAsType(source, R.id.sw_permission, "field 'swPermission'", SwitchCompat.class);
        target.llHeadTitle = Utils.findRequiredViewAsType(source, R.id.ll_headTitle, "field 'llHeadTitle'", LinearLayout.class);
        target.tvSolreRoEditContent = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditContent, "field 'tvSolreRoEditContent'", TextView.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        target.flGrayBar = Utils.findRequiredViewAsType(source, R.id.fl_grayBar, "field 'flGrayBar'", FrameLayout.class);
        target.rbSolreRoEditPrivate = Utils.findRequiredViewAsType(source, R.id.rb_solreRoEditPrivate, "field 'rbSolreRoEditPrivate'", RadioButton.class);
        target.rbSolreRoEditPecific = Utils.findRequiredViewAsType(source, R.id.rb_solreRoEditPecific, "field 'rbSolreRoEditPecific'", RadioButton.class);
        target.rgSolreRoEditPermission = Utils.findRequiredViewAsType(source, R.id.rg_solreRoEditPermission, "field 'rgSolreRoEditPermission'", RadioGroup.class);
        target.llSpecial = Utils.findRequiredViewAsType(source, R.id.ll_special, "field 'llSpecial'", LinearLayout.class);
        target.llSolreRoFamilyTitle = Utils.findRequiredViewAsType(source, R.id.ll_solreRoFamilyTitle, "field 'llSolreRoFamilyTitle'", LinearLayout.class);
        // The view inflated at this id must be an AppCompatTextView or a subclass of it, or the
        // type check in findRequiredViewAsType fails.
        target.tvSolreRoEditFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditFamilyName, "field 'tvSolreRoEditFamilyName'", AppCompatTextView.class);
        target.llSolreRoEditFamilyList = Utils.findRequiredViewAsType(source, R.id.ll_solreRoEditFamilyList, "field 'llSolreRoEditFamilyList'", LinearLayout.class);
        target.llSolreRoExpertTitle = Utils.findRequiredViewAsType(source, R.id.ll_solreRoExpertTitle, "field 'llSolreRoExpertTitle'", LinearLayout.class);
        target.tvSolreRoEditExpertName = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditExpertName, "field 'tvSolreRoEditExpertName'", AppCompatTextView.class);
        target.llSolreRoEditExpertList = Utils.findRequiredViewAsType(source, R.id.ll_solreRoEditExpertList, "field 'llSolreRoEditExpertList'", LinearLayout.class);
        target.llSolreRoEditShareType = Utils.findRequiredViewAsType(source, R.id.ll_solreRoEditShareType, "field 'llSolreRoEditShareType'", LinearLayout.class);
        target.flSpace = Utils.findRequiredViewAsType(source, R.id.fl_space, "field 'flSpace'", FrameLayout.class);
        target.tvSolreRoEditSave = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditSave, "field 'tvSolreRoEditSave'", TextView.class);
        target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
        target.flSpace2 = Utils.findRequiredViewAsType(source, R.id.fl_space2, "field 'flSpace2'", FrameLayout.class);
        target.tvSolreRoEditRemove = Utils.findRequiredViewAsType(source, R.id.tv_solreRoEditRemove, "field 'tvSolreRoEditRemove'", TextView.class);
        target.llRemove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'llRemove'", LinearLayout.class);
        target.flBottomSpace = Utils.findRequiredViewAsType(source, R.id.fl_bottomSpace, "field 'flBottomSpace'", FrameLayout.class);
        target.llSolreRoEditMain = Utils.findRequiredViewAsType(source, R.id.ll_solreRoEditMain, "field 'llSolreRoEditMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SolreRoEdit target = this.target;
        // The first call sets this.target to null, so any later call ends here with an exception
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the field resets below, so a second unbind() hits the
        // guard even if the resets have not finished.
        this.target = null;

        // Setting each view field to null drops the activity's references into the view tree. Any
        // code that touches these fields after unbind() sees null.
        target.tvSolreRoEditBack = null;
        target.tvSolreRoEditTitle = null;
        target.tvSolreRoEditPhysiaclType = null;
        target.swPermission = null;
        target.llHeadTitle = null;
        target.tvSolreRoEditContent = null;
        target.llHead = null;
        target.flGrayBar = null;
        target.rbSolreRoEditPrivate = null;
        target.rbSolreRoEditPecific = null;
        target.rgSolreRoEditPermission = null;
        target.llSpecial = null;
        target.llSolreRoFamilyTitle = null;
        target.tvSolreRoEditFamilyName = null;
        target.llSolreRoEditFamilyList = null;
        target.llSolreRoExpertTitle = null;
        target.tvSolreRoEditExpertName = null;
        target.llSolreRoEditExpertList = null;
        target.llSolreRoEditShareType = null;
        target.flSpace = null;
        target.tvSolreRoEditSave = null;
        target.llSave = null;
        target.flSpace2 = null;
        target.tvSolreRoEditRemove = null;
        target.llRemove = null;
        target.flBottomSpace = null;
        target.llSolreRoEditMain = null;
    }
}
