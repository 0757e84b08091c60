/*
 * Holds the name, review text and check icon of one license row, found once in a given row view;
 * only the name view has a getter.
 */
package com.selvedex.wacare.Expert.viewHolder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvedex.wacare.R;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class ExpertDetailLicenseViewHolder {

    @Getter
    @BindView(R.id.tv_expertLicenseName)
    AppCompatTextView tvExpertLicenseName;

    @BindView(R.id.tv_expertLicenseReview)
    AppCompatTextView tvExpertLicenseReview;

    @BindView(R.id.iv_expertLicenseCheck)
    AppCompatImageView ivExpertLicenseCheck;

    public ExpertDetailLicenseViewHolder(View view) {
        // Fills all three annotated fields from the view; a missing id stops construction.
        ButterKnife.bind(this, view);
    }
}
