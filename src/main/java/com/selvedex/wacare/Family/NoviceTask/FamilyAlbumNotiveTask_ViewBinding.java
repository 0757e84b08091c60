/*
 * Connects the five @BindView fields of FamilyAlbumNotiveTask, including the overlay FrameLayout,
 * to views under a root view. unbind clears them and may run only once.
 */
package com.selvedex.wacare.Family.NoviceTask;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvedex.wacare.R;

public class FamilyAlbumNotiveTask_ViewBinding implements Unbinder
{
    private FamilyAlbumNotiveTask target;

    public FamilyAlbumNotiveTask_ViewBinding(FamilyAlbumNotiveTask target, View source)
    {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given class, throwing if the
        // view is absent or of another type; the quoted name is used in that message.
        target.ivAlbumNoviceTaskAnimotion = Utils.findRequiredViewAsType(source, R.id.iv_AlbumNoviceTaskAnimotion, "field 'ivAlbumNoviceTaskAnimotion'", ImageView.class);
        target.tvAlbumNoviceTaskComfirm = Utils.findRequiredViewAsType(source, R.id.tv_AlbumNoviceTaskComfirm, "field 'tvAlbumNoviceTaskComfirm'", TextView.class);
        target.flAlbumNoviceTaskAlpha = Utils.findRequiredViewAsType(source, R.id.fl_AlbumNoviceTaskAlpha, "field 'flAlbumNoviceTaskAlpha'", FrameLayout.class);
        target.tvAlbumNoviceTaskTextContent = Utils.findRequiredViewAsType(source, R.id.tv_AlbumNoviceTaskTextContent, "field 'tvAlbumNoviceTaskTextContent'", TextView.class);
        target.llAlbumNoviceTaskBackGround = Utils.findRequiredViewAsType(source, R.id.ll_AlbumNoviceTaskBackGround, "field 'llAlbumNoviceTaskBackGround'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        FamilyAlbumNotiveTask target = this.target;
        // Clearing target before the fields makes any second unbind call throw here, so the fields
        // are nulled exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAlbumNoviceTaskAnimotion = null;
        target.tvAlbumNoviceTaskComfirm = null;
        target.flAlbumNoviceTaskAlpha = null;
        target.tvAlbumNoviceTaskTextContent = null;
        target.llAlbumNoviceTaskBackGround = null;
    }
}
