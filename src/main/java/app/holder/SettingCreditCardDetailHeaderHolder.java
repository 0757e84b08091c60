/*
 * Binds the header row of a RecyclerView list. It finds the card-number group, the item content
 * layout and the tvCardNum4 text, then sets the content layout's height to a fixed share of the
 * screen height that DeviceDao loads.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SettingCreditCardDetailHeaderHolder extends RecyclerView.ViewHolder {

    private LinearLayout linCardNumGroup, linItemContent;
    private AppCompatTextView tvCardNum4;

    public SettingCreditCardDetailHeaderHolder(Context context, @NonNull View itemView) {
        super(itemView);
        WaCareCore waCareCore = (WaCareCore) context.getApplicationContext();
        DeviceDAOModel deviceDAOModel = new DeviceDao(context).loadDevice();


        linCardNumGroup = itemView.findViewById(R.id.lin_card_num_group);
        linItemContent = itemView.findViewById(R.id.lin_item_content);
        tvCardNum4 = itemView.findViewById(R.id.tv_card_num_4);

        // This writes into the existing layout params, so the content layout must already have
        // params from inflation. A screen height of 1280 gives 1280 * 240 / 800 = 384 pixels,
        // which is 30% of the screen.
        linItemContent.getLayoutParams().height = deviceDAOModel.getScreenHeight() * 240 / 800;
    }
}
