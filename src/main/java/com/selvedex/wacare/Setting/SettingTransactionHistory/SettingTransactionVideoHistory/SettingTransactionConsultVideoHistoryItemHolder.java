/*
 * Holds the views of one video transaction row, looked up once by id when the holder is built, so
 * binding code reaches them through the generated getters instead of searching the view tree on
 * every bind.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;

import org.jetbrains.annotations.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class SettingTransactionConsultVideoHistoryItemHolder extends RecyclerView.ViewHolder {
    @Getter
    private AppCompatImageView videoFirstPhoto;
    /**
     * payIcon has no getter, so code outside this class cannot reach it.
     */
    private AppCompatImageView payIcon;
    @Getter
    private AppCompatTextView transId;
    @Getter
    private AppCompatTextView transState;
    @Getter
    private AppCompatTextView transDateTime;
    @Getter
    private AppCompatTextView videoName;
    @Getter
    private AppCompatTextView cardNum;
    @Getter
    private AppCompatTextView transactionAmount;
    @Getter
    private LinearLayout linItemContent;
    /**
     * memo is left out of the generated equals, hashCode and toString, so two holders that differ
     * only in this view still compare equal.
     */
    @Getter
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private AppCompatTextView memo;

    public SettingTransactionConsultVideoHistoryItemHolder(@NotNull View itemView) {
        super(itemView);
        videoFirstPhoto = itemView.findViewById(R.id.transIcon);
        payIcon = itemView.findViewById(R.id.payIcon);
        transId = itemView.findViewById(R.id.transId);
        transState = itemView.findViewById(R.id.transState);
        transDateTime = itemView.findViewById(R.id.transDateTime);
        videoName = itemView.findViewById(R.id.videoName);
        cardNum = itemView.findViewById(R.id.cardNum);
        transactionAmount = itemView.findViewById(R.id.transactionAmount);
        linItemContent = itemView.findViewById(R.id.lin_item_content);
        // Each lookup returns null if the inflated layout lacks that id, and no check is made
        // here.
        memo = itemView.findViewById(R.id.textVIew_body_2);
    }
}
