/*
 * Shows a credit card list framed by a header row and a footer row, with the cards in between
 * offset by one position. getItemViewType returns 1 for the header, 2 for the footer and 3 for
 * card rows, onCreateViewHolder inflates the matching layout, and the binders read cards at
 * position minus one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.SettingCreditCardDetailFooterHolder;
import app.holder.SettingCreditCardDetailHeaderHolder;
import app.holder.SettingCreditCardDetailItemHolder;

import app.display2.UserInfoDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;

import java.util.Collections;
import java.util.List;

public class CreditCardDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private WaCareCore core;

    public List<CreditCardInfo> cards = Collections.emptyList();

    /**
     * The list must not be null, since getItemCount calls size() on it directly; the application
     * context must be WaCareCore for the cast to succeed.
     */
    public CreditCardDetailAdapter(List<CreditCardInfo> cards, Context context) {
            this.cards = cards;
            this.context = context;
            this.core = (WaCareCore) context.getApplicationContext();

    }

    /**
     * Always cards.size() plus 2; two cards give 4 rows.
     */
    @Override
    public int getItemCount() {
        // header count.
        int count = 1;

        // items count
        count += cards.size();

        // footer count.
        count ++;

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With two cards, position 0 is the header, position 3 is the footer, and positions 1 and
        // 2 read cards 0 and 1.
        boolean isHeader = position == 0;
        boolean isFooter = position == getItemCount() - 1;

        if (isHeader) {
            return 1;
        }

        if (isFooter) {
            return 2;
        }

        // Subtract one to skip the header row.
        CreditCardInfo card = cards.get(position - 1);

        if(card == null){
            return 3;
        }

        UserInfoDao dao = new UserInfoDao(context.getApplicationContext());
        dao.getUserInfo();

        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (cards == null) {
            return;
        }

        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                bindDetailHeader((SettingCreditCardDetailHeaderHolder) holder, position);
                break;

            case 4:
                bindCardPlain((SettingCreditCardDetailItemHolder) holder, position);
                break;

            case 2:
                bindFooter((SettingCreditCardDetailFooterHolder) holder, position);
                break;

            default:
                bindCardWithAction((SettingCreditCardDetailItemHolder) holder, position);
                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View view;

        // Any type other than 1 or 2 gets the card item layout, which matches the binders' cast to
        // SettingCreditCardDetailItemHolder.
        switch (viewType) {
            case 1:
                 view = inflater.inflate(R.layout.setting_credit_card_detail_header_item, parent, false);
                 holder = new SettingCreditCardDetailHeaderHolder(context, view);
                 break;
            case 2:
                view = inflater.inflate(R.layout.setting_credit_card_detail_footer_item, parent, false);
                holder = new SettingCreditCardDetailFooterHolder(context, view);
                break;
            default:
                view = inflater.inflate(R.layout.setting_credit_card_detail_item, parent, false);
                holder = new SettingCreditCardDetailItemHolder(context, view);
                break;
        }

        return holder;
    }

    /**
     * The header and footer binders set nothing, so those rows show their layouts unchanged.
     */
    private void bindFooter(SettingCreditCardDetailFooterHolder viewHolder, int position) {
    }

    private void bindDetailHeader(SettingCreditCardDetailHeaderHolder viewHolder, int position) {
    }

    /**
     * Loads the avatar, shows the alias name and hides the waiting-accept label; it attaches no
     * click listener.
     */
    private void bindCardPlain(SettingCreditCardDetailItemHolder viewHolder, int position) {
        CreditCardInfo card = cards.get(position - 1);
        if (card == null) return;

        WaCareCore.loadImageWithGlide(context, card.getUserPicUri(), viewHolder.getIvAvatar(),null);
        viewHolder.getTvWaitingAccept().setVisibility(View.GONE);
        CommonHelper.setTextAsync(viewHolder.getTvFamilyName(), card.getAliasName());
    }

    /**
     * Same as bindCardPlain, except that it shows the waiting-accept label and attaches
     * onCardActionClick to the row content.
     */
    private void bindCardWithAction(SettingCreditCardDetailItemHolder viewHolder, int position) {
        CreditCardInfo card = cards.get(position - 1);
        if (card == null) return;

        WaCareCore.loadImageWithGlide(context, card.getUserPicUri(), viewHolder.getIvAvatar(),null);
        viewHolder.getTvWaitingAccept().setVisibility(View.VISIBLE);
        CommonHelper.setTextAsync(viewHolder.getTvFamilyName(), card.getAliasName());

        viewHolder.getLinContent().setOnClickListener(CreditCardDetailAdapter::onCardActionClick);
    }

    private static void onCardActionClick(View view) {
    }
}
