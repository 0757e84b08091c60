/*
 * Holds the four views of an external-link card (picture, content text, source text and the card
 * itself) so callers can fill them through getters.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertLibrary;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

public class ExpertLibraryHolder {

    @BindView(R.id.iv_externalLinkPic)
    AppCompatImageView ivExternalLinkPic;

    @BindView(R.id.tv_externalLinkContent)
    AppCompatTextView tvExternalLinkContent;

    @BindView(R.id.tv_externalLinkSource)
    AppCompatTextView tvExternalLinkSource;

    @BindView(R.id.cv_externalLinkView)
    CardView cvExternalLinkView;


    public ExpertLibraryHolder(@NotNull View itemView) {
        ButterKnife.bind(this,itemView);
    }

    public CardView getCvExternalLinkView() {
        return cvExternalLinkView;
    }

    public AppCompatImageView getIvExternalLinkPic() {
        return ivExternalLinkPic;
    }

    public AppCompatTextView getTvExternalLinkContent() {
        return tvExternalLinkContent;
    }

    public AppCompatTextView getTvExternalLinkSource() {
        return tvExternalLinkSource;
    }

}
