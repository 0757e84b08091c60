/*
 * Binds pages of video transaction records to rows of a RecyclerView, using one holder type for
 * every row. The paging library supplies items through getItem, and DIFF_CALLBACK decides which
 * rows changed when a new page list arrives. listType, fixed at construction, selects one of two
 * render modes. Unpaid rows show a red payment status and open the video or package screen. Other
 * rows show success or failure and open a detail screen on success, while every row gets its
 * labels, thumbnail, card number and formatted amount.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistoryDetailActivity;

import org.jetbrains.annotations.NotNull;

import app.family3.ErrorUtil;

public class TransactionHistoryVideoAdapter extends PagedListAdapter<TransactionHistoryVideoModel, RecyclerView.ViewHolder> {
    private WaCareCore wacareCore;
    private Context context;
    private String listType;


    /**
     * Rows count as the same item when their keys match and as unchanged when the whole model is
     * equal; a null key on the old item throws here.
     */
    private static final DiffUtil.ItemCallback<TransactionHistoryVideoModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<TransactionHistoryVideoModel>() {

        @Override
        public boolean areItemsTheSame(@NonNull TransactionHistoryVideoModel oldItem, @NonNull TransactionHistoryVideoModel newItem) {
            return oldItem.getKey().equals(newItem.getKey());
        }

        @Override
        public boolean areContentsTheSame(@NonNull TransactionHistoryVideoModel oldItem, @NonNull TransactionHistoryVideoModel newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * context is kept for loading images, reading colors and strings, and starting activities from
     * click listeners.
     */
    public TransactionHistoryVideoAdapter(@NotNull Context context, WaCareCore wacareCore, String listType) {
        super(DIFF_CALLBACK);
        this.wacareCore = wacareCore;
        this.context = context;
        this.listType = listType;
    }

    @NotNull
    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull @NonNull ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to the parent, since RecyclerView attaches it
        // itself; the view type argument is ignored, so every row uses this layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.setting_transaction_consult_video_history_item, viewGroup, false);
        return new SettingTransactionConsultVideoHistoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (CommonHelper.isNull(holder)) {
            return;
        }

        // Any exception from binding is logged and swallowed, leaving the row only partly updated.
        // Examples are a failed cast, a null value in a string switch or an unparsable duration.
        try {

            SettingTransactionConsultVideoHistoryItemHolder itemHolder = (SettingTransactionConsultVideoHistoryItemHolder) holder;

            bindItem(itemHolder, position);
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===FenmeViaWeeklyThemMainAdapter", "FenmeViaWeeklyThemMainAdapter", e);
        }
    }

    private void bindItem(SettingTransactionConsultVideoHistoryItemHolder itemHolder, int position) {

        TransactionHistoryVideoModel item = getItem(position);
        itemHolder.getTransId().setText("編號："+ item.getTransactionId());

        // A null or empty thumbnail URL falls back to the bundled cover image, so a recycled row
        // does not keep the previous row's picture.
        if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().isEmpty()) {
            WaCareCore.loadImageWithGlide(context, item.getThumbnailUrl(), itemHolder.getVideoFirstPhoto(), null);

        }
        else{
            itemHolder.getVideoFirstPhoto().setImageResource(R.drawable.live_temp_cover);
        }

        itemHolder.getTransDateTime().setText("日期：" + item.getTransactionDate());
        itemHolder.getVideoName().setText("標題：" + item.getVideoName());
        itemHolder.getMemo().setText("備註：" + item.getMemo());

        // historyUnPay rows show their status in red and open the video on click; every other
        // listType is rendered as a finished payment.
        if ("historyUnPay".equals(listType)) {

            itemHolder.getTransState().setTextColor(ContextCompat.getColor(context, R.color.waCareRed));
            // Items that are not PointVideo are marked expired when WaCareCore.getLiveStatus
            // returns End for the payment deadline and duration. The duration is turned into text
            // and parsed back as a long, so a non-numeric value throws and is caught in
            // onBindViewHolder.
            if(!item.getVideoType().equals("PointVideo") && WaCareCore.getLiveStatus(item.getPaymentDeadline(), Long.parseLong(item.getVideoDuration().toString())).equals("End")){
                itemHolder.getTransState().setText("已過期");
            }else {
                // Only Transfer payments distinguish states: Authorizing and AuthorizeError get
                // their own labels, and every other state or source shows the not-yet-paid label.
                switch (item.getTransactionSource()) {

                    case "Transfer":
                        switch (item.getTransactionState()) {
                            case "Authorizing":
                                itemHolder.getTransState().setText("查帳中");
                                break;
                            case "AuthorizeError":
                                itemHolder.getTransState().setText("付款失敗");
                                break;
                            case "Created":
                            default:
                                itemHolder.getTransState().setText("尚未付款");
                                break;
                        }
                        break;
                    case "CTBC":
                    case "SignUp":
                    default:
                        itemHolder.getTransState().setText("尚未付款");
                        break;
                }
            }

            itemHolder.getLinItemContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelExpertVideoModel channelVideoItem = new ChannelExpertVideoModel();
                    channelVideoItem.setVideoId(item.getProductId());
                    channelVideoItem.setConsultId(item.getConsultId());
                    channelVideoItem.setCategoryId(item.getCategoryId());
                    Intent intent;
                    // LivePackage and Package sources open the package screen; any other value,
                    // including null, opens the player.
                    if ("LivePackage".equals(item.getVideoSource()) || "Package".equals(item.getVideoSource())){
                        intent = new Intent(context, ExpertDetailVideoPackageActivity.class);
                    }
                    else {
                        intent = new Intent(context, VimeoPlayerActivity2.class);
                    }
                    // Both screens receive the same three ids as JSON under the channelVideoItem
                    // key.
                    intent.putExtra("channelVideoItem", new Gson().toJson(channelVideoItem));
                    context.startActivity(intent);
                }
            });
        } else {
            // Payment states other than Success and Failure set neither text nor listener, so a
            // recycled holder keeps what its previous binding set.
            switch (item.getPaymentState()) {
                case "Success":
                    itemHolder.getTransState().setText(context.getString(R.string.creditCardPaymentDetail_textView_succeeded));
                    itemHolder.getTransState().setTextColor(ContextCompat.getColor(context, R.color.waCareGreen));
                    itemHolder.getLinItemContent().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(v.getContext(), SettingTransactionVideoHistoryDetailActivity.class);
                            // The whole model is passed to the detail screen as JSON under the
                            // TransactionHistoryVideoModel key.
                            intent.putExtra("TransactionHistoryVideoModel", new Gson().toJson(item));
                            v.getContext().startActivity(intent);
                        }
                    });
                    break;
                case "Failure":
                    itemHolder.getTransState().setText(context.getString(R.string.CreditCardHistory_TextView_fail));
                    itemHolder.getTransState().setTextColor(ContextCompat.getColor(context, R.color.waCareRed));

                    // A listener that does nothing replaces any detail-opening listener that a
                    // Success row left on a recycled holder.
                    itemHolder.getLinItemContent().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            
                        }
                    });
                    break;
            }
        }

        // LinePay rows show the source name and CTBC rows a masked number; Transfer and any other
        // source leave cardNum as it is.
        switch (item.getTransactionSource()) {
            case "LinePay":
                itemHolder.getCardNum().setText("LinePay");
                break;
            case "Transfer":
                break;
            case "CTBC":
                // The check uses the hidden card number's length, more than four characters, while
                // the digits shown come from getCardLast4Nums.
                if (!item.getAuthHiddenCardNum().isEmpty() && item.getAuthHiddenCardNum().length() > 4)
                    itemHolder.getCardNum().setText("•••• •••• •••• " + item.getCardLast4Nums());
                break;
        }

        // The paid amount is formatted with the item's currency by MoneyFormatter before being
        // handed to CommonHelper.setTextAsync.
        CommonHelper.setTextAsync(itemHolder.getTransactionAmount(), MoneyFormatter.format(item.getPaidAmount(), item.getCurrency()));
    }

}
