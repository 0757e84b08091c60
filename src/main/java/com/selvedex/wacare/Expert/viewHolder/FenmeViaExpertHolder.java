/*
 * Holds the views of one RecyclerView list item and, once ButterKnife has filled the fields
 * through the generated binding class, sizes the item and its photo in proportion to the screen
 * dimensions read from a DeviceDao. Lombok adds getters for the six bound views plus toString and
 * equals/hashCode.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import app.display2.DeviceDao;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The Lombok-generated equals and hashCode also consult the superclass, so equality is not decided
 * by the bound views alone.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
public class FenmeViaExpertHolder extends RecyclerView.ViewHolder
{
    /**
     * Each field is filled by FenmeViaExpertHolder_ViewBinding, which writes it directly, so it
     * must stay non-private.
     */
    @Getter @BindView(R.id.iv_forumSearchExpertPhoto) AppCompatImageView ivForumSearchExpertPhoto;
    @Getter @BindView(R.id.tv_forumSearchExpertName) AppCompatTextView tvForumSearchExpertName;
    @Getter @BindView(R.id.tv_forumSearchExpertSubject) AppCompatTextView tvForumSearchExpertSubject;
    @Getter @BindView(R.id.tv_forumSearchExpertKeyWord) AppCompatTextView tvForumSearchExpertKeyWord;
    @Getter @BindView(R.id.cv_forumSearchExpertCard) CardView cvForumSearchExpertCard;
    @Getter @BindView(R.id.ll_forumSearchExpertItem) LinearLayout llForumSearchExpertItem;

    public FenmeViaExpertHolder(@NotNull View view, @NotNull DeviceDao deviceDao)
    {
        super(view);
        // Must run before the sizing below, which dereferences the bound fields.
        ButterKnife.bind(this,view);

        int height = deviceDao.loadDevice().getScreenHeight();
        int width   = deviceDao.loadDevice().getScreenWidth();
        // Integer math multiplies before dividing, so a 1920-pixel height gives 238*1920/800 = 571
        // (571.2 truncated) and a 1080-pixel width gives 180*1080/480 = 405, while an 800-high,
        // 480-wide screen yields exactly 238 and 180.
        llForumSearchExpertItem.setMinimumHeight(238*height/800);
        llForumSearchExpertItem.getLayoutParams().width = 180*width/480;
        // For a 1920-pixel height this is 130*1920/800 = 312.
        ivForumSearchExpertPhoto.getLayoutParams().height = 130*height/800;
    }
}
