/*
 * Caches the views of one item row in a RecyclerView list (content layout, circular avatar,
 * family-name text, waiting text and delete icon) so an adapter can fill them through the
 * Lombok-generated getters without looking them up again. Unlike the header and footer holders, it
 * sizes nothing and never uses the context it receives.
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
public class SettingCreditCardDetailItemHolder extends RecyclerView.ViewHolder {

    private LinearLayout linContent;
    private CircleImageView ivAvatar;
    private AppCompatImageView ivRowDelete;
    private AppCompatTextView tvFamilyName, tvWaitingAccept;

    public SettingCreditCardDetailItemHolder(Context context, @NonNull View itemView) {
        super(itemView);

        linContent = itemView.findViewById(R.id.linContent);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvFamilyName = itemView.findViewById(R.id.tv_family_name);
        tvWaitingAccept = itemView.findViewById(R.id.tv_waiting_accept);
        ivRowDelete = itemView.findViewById(R.id.iv_row_delete);
    }
}
