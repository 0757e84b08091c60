/*
 * Holds the views of one card row in a RecyclerView list so an adapter can reach them through
 * Lombok-generated getters. Besides the avatar, the credit name, the tvCardNum4 text and the
 * card-type icon, the row has a default-check icon, detail, delete and more icons, and a response
 * area made of a hint layout and accept and reject texts. The holder only looks these views up and
 * sets no visibility or listeners.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SettingCreditCardMainItemHolder extends RecyclerView.ViewHolder {

    /**
     * Each view is found once, in the constructor. If the row layout lacks one of these ids, its
     * field stays null instead of failing here.
     */
    private LinearLayout linContent, linResponseHint, linResponseButtonGroup;
    private CircleImageView ivAvatar;
    private AppCompatImageView ivCardType, ivDefaultCheck, ivRowDetail, ivRowDelete, ivRowMore;
    private AppCompatTextView tvCreditName, tvCardNum4, tvAccept, tvReject;


    public SettingCreditCardMainItemHolder(Context context, @NonNull View itemView) {
        super(itemView);

        linContent = itemView.findViewById(R.id.linContent);
        linResponseHint = itemView.findViewById(R.id.lin_response_hint);
        linResponseButtonGroup = itemView.findViewById(R.id.lin_response_button_group);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        ivCardType = itemView.findViewById(R.id.iv_card_type);
        ivDefaultCheck = itemView.findViewById(R.id.iv_default_check);
        ivRowDetail = itemView.findViewById(R.id.iv_row_detail);
        ivRowDelete = itemView.findViewById(R.id.iv_row_delete);
        ivRowMore = itemView.findViewById(R.id.iv_row_more);
        tvCreditName = itemView.findViewById(R.id.tv_credit_name);
        tvCardNum4 = itemView.findViewById(R.id.tv_card_num_4);
        tvAccept = itemView.findViewById(R.id.tv_accept);
        tvReject = itemView.findViewById(R.id.tv_reject);
    }
}
