/*
 * Lists saved credit cards in a RecyclerView followed by one trailing add-card row, and turns taps
 * into default-card updates, a delete request or the card-binding flow. getItemViewType picks one
 * of several row types from each card's flags via CardTypeMatcher, and onBindViewHolder routes
 * each type to its own binder. Tapping a plain card sends an update-default request through
 * CreditCardApi and reports progress and results through the AuthCallback. The more icon stores
 * the card id in selectedCardId and toggles one shared options popup, whose delete button later
 * reads that id. The list starts empty until setCards supplies it.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.login.callback2.AuthCallback;
import app.holder.SettingCreditCardMainHeaderHolder;
import app.holder.SettingCreditCardMainItemHolder;

import api.payment.CreditCardApi;

import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.Setting.creditCard.CreditCardBindingActivity;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import binder.CardTypeMatcher;
import binder.CreditCardBinder;

import stream.ListStream;

public class CreditCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private WaCareCore core;
    private AuthCallback callback;

    private LayoutInflater inflater;
    private static final String TAG = "===SettingCreditCardAdapter";
    /**
     * Starts empty, so getItemCount shows only the add-card row until setCards supplies data.
     */
    public List<CreditCardInfo> cards = Collections.emptyList();
    /**
     * One popup is created lazily and reused for every card; toggleOptionsPopup decides whether to
     * create, hide or re-show it.
     */
    private PopupWindow popupWindow = null;

    /**
     * Id of the card whose more icon was tapped last; onDeleteClick reads it when the popup's
     * delete button fires, so it must be set before the popup shows.
     */
    private String selectedCardId;

    public  CreditCardAdapter (Context context, Activity activity, AuthCallback callback){
        this.context = context;
        this.activity = activity;
        // The cast means the application's Application class must be WaCareCore, or the
        // constructor throws ClassCastException.
        this.core = (WaCareCore) context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Layout for type 3 rows: shows the delete icon and hides the response button group and hint,
     * the reverse of bindDefaultCard. A null card returns early and leaves the recycled row as it
     * was.
     */
    private void bindSelectableCard(SettingCreditCardMainItemHolder viewHolder, int position) {
        CreditCardInfo card = cards.get(position);
        if (card == null) {
            return;
        }
        WaCareCore.loadImageWithGlide(context, card.getUserPicUri(), viewHolder.getIvAvatar(),null);
        viewHolder.getIvCardType().setVisibility(View.GONE);
        viewHolder.getIvRowDelete().setVisibility(View.VISIBLE);
        viewHolder.getIvAvatar().setVisibility(View.VISIBLE);
        viewHolder.getLinResponseButtonGroup().setVisibility(View.GONE);
        viewHolder.getLinResponseHint().setVisibility(View.GONE);
        CommonHelper.setTextAsync(viewHolder.getTvCreditName(), card.getAliasName());
    }

    /**
     * Layout for type 4 rows: hides the delete icon and shows the response button group and hint.
     */
    private void bindDefaultCard(SettingCreditCardMainItemHolder viewHolder, int position) {
        CreditCardInfo card = cards.get(position);
        if (card == null) {
            return;
        }
        WaCareCore.loadImageWithGlide(context, card.getUserPicUri(), viewHolder.getIvAvatar(),null);
        viewHolder.getIvCardType().setVisibility(View.GONE);
        viewHolder.getIvRowDelete().setVisibility(View.GONE);
        viewHolder.getIvAvatar().setVisibility(View.VISIBLE);
        viewHolder.getLinResponseButtonGroup().setVisibility(View.VISIBLE);
        viewHolder.getLinResponseHint().setVisibility(View.VISIBLE);
        CommonHelper.setTextAsync(viewHolder.getTvCreditName(), card.getAliasName());
    }

    /**
     * Builds the popup, anchors it below the tapped view and wires its delete button. Any
     * exception is printed and the current popupWindow value is returned, which is null if
     * building failed on the first call.
     */
    private PopupWindow showOptionsPopup(View view) {
        try {
            inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.credit_card_options_popup, null);

            TextView btnDelete = (TextView) popupView.findViewById(R.id.tv_delete_credit_card);

            // Creating the PopupWindow
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Width is 3/12 and height 1/8 of the screen width in integer math; a 1080-pixel-wide
            // screen gives 270 by 135 pixels.
            popupWindow = new PopupWindow(popupView, (core.loadScreenInfo().getScreenWidth())*3/12, (core.loadScreenInfo().getScreenWidth())*1/8, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Used for enable transparent for popup Window to hide default close style

            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            popupWindow.showAsDropDown(view, 0, 0);
            popupWindow.update();

            // Attached only when the popup is first built; it still acts on the right card because
            // it reads selectedCardId at click time.
            btnDelete.setOnClickListener(this::onDeleteClick);


        }catch (Exception e) {
            e.printStackTrace();
        }
        return popupWindow;

    }

    private void onAddCardClick(View view) {
        showBindingDialog();
    }

    private void onDefaultClick(CreditCardInfo card, View view) {
        // Tapping a card that is already the default sends no request; a null card is ignored the
        // same way.
        if (card == null || isDefault(card)) return;

        // The bank id is a fixed literal and the client id comes from the logged-in client model
        // in WaCareCore.
        updateDefaultCard("CTBC", core.getClientModel().getClientID(), card.getCreditCardId());
    }

    private void onMoreClick(CreditCardInfo card, View view) {
        new CommonHelper().logMessage(TAG, "card.getCreditCardId():" + card.getCreditCardId(), 2);

        selectedCardId = card.getCreditCardId();
        toggleOptionsPopup(view);
    }

    /**
     * A missing isDefault flag counts as false.
     */
    private static boolean isDefault(CreditCardInfo card) {
        return CommonHelper.booleanOrDefault(card.getIsDefault(), false);
    }

    private void onDeleteClick(View view) {
        if (CommonHelper.isBlank(selectedCardId)) return;

        // Every view id falls to the default branch, so which view was tapped does not matter.
        switch (view.getId()){

            default:
                if (CommonHelper.isNull(callback)) return;

                // Hands the selected card id to the callback's onLoginError; the owning screen
                // decides what to do with it.
                callback.onLoginError(selectedCardId);
                break;
        }

        // Reached only when a card id is set and a callback exists; the early returns leave the
        // popup open.
        popupWindow.dismiss();
    }

    /**
     * The first tap builds the popup; later taps hide it if it is open or re-show it anchored to
     * the newly tapped view.
     */
    private void toggleOptionsPopup(View view) {
        if (CommonHelper.isNull(popupWindow)) {
            popupWindow = showOptionsPopup(view);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * Shows a full-screen, non-cancelable prompt whose confirm button is the only way to close it.
     */
    private void showBindingDialog()  {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.binding_ctbc_alert, null);

        Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen_Transparent);

        AppCompatTextView tvConfirm = view.findViewById(R.id.confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The binding screen is started for result with request code 10 through the
                // adapter's context, which must therefore be an Activity; the result arrives in
                // that activity's onActivityResult.
                Intent intent = new Intent(view.getContext(), CreditCardBindingActivity.class);
                ((Activity) context).startActivityForResult(intent, 10);

                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void bindHeader(SettingCreditCardMainHeaderHolder viewHolder, int position) {
        // Tapping this row, the trailing add-card entry, opens the binding prompt.
        viewHolder.itemView.setOnClickListener(this::onAddCardClick);
    }

    /**
     * Type 2 rows: CreditCardBinder fills the views, tapping the row content asks to make this
     * card the default, and tapping the more icon opens the options popup for it.
     */
    private void bindCard(SettingCreditCardMainItemHolder viewHolder, int position) {
        CreditCardInfo card = cards.get(position);
        CreditCardBinder.bind(viewHolder, card);

        viewHolder.getLinContent().setOnClickListener((view) -> onDefaultClick(card, view));
        viewHolder.getIvRowMore().setOnClickListener((view) -> onMoreClick(card, view));
    }

    /**
     * Returns the first card whose isDefault flag is true, or null when none is.
     */
    public CreditCardInfo getDefaultCard() {
        return ListStream
                .of(cards)
                .filter(CreditCardAdapter::isDefault)
                .findFirst()
                .orElse(null);
    }

    /**
     * Stores the caller's list itself, not a copy, and redraws every row.
     */
    public void setCards(List<CreditCardInfo> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }


    public void updateDefaultCard(String bankId, String clientId,String creditCardId) {

            if (CommonHelper.isBlank(creditCardId)) {
                return;
            }

            ApiObserver<HttpResult<CreditCardInfo>> observer = new ApiObserver<HttpResult<CreditCardInfo>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Loading starts on subscribe and is hidden again from onNext or onError.
                    callback.showLoading();
                }

                @Override
                public void onNext(HttpResult<CreditCardInfo> payload) {
                    callback.hideLoading();
                    if (CommonHelper.isNull(payload) || CommonHelper.isNull(payload.getStatusCode())) {
                        return;
                    }

                    // A positive status code with a returned card counts as success and is
                    // reported through onLoginResult with null as its second argument; any other
                    // result only hides the loading indicator.
                    if (payload.getStatusCode() > 0 && CommonHelper.isNotNull(payload.getPayLoad())) {
                        callback.onLoginResult(clientId, null, bankId);

                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The error is shown before loading is hidden.
                    callback.showError("Can not update default credit card. please retry.");
                    callback.hideLoading();
                }

                @Override
                public void onComplete() {
                }
            };

    CreditCardApi.getInstance().updateDefaultCreditCard(observer, bankId, clientId, creditCardId, Boolean.TRUE);
    }

    @Override
    public int getItemCount() {
        // One extra row for the add-card entry, so an empty list still yields a count of 1.
        int count = CommonHelper.isNotEmptyCollection(cards) ? cards.size() : 0;
        return ++count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 cards the count is 4, so position 3 is the add-card row and positions 0 to 2 map
        // straight to cards.
        boolean isFooter = position + 1 == getItemCount();

        // the last row is the "add card" entry
        if (isFooter) {
            return 1;
        }

        CreditCardInfo card = cards.get(position);

        if(card == null){
            // Null cards fall back to type 2.
            return 2;
        }

        boolean isUnSelectedDefaultCreditCard = false;
        boolean isSelectedCreditCard = false;
        boolean isDefaultCreditCard = false;

        // If CardTypeMatcher throws, all three flags stay false and the row becomes type 2.
        try {
            isUnSelectedDefaultCreditCard = CardTypeMatcher.isUnselectedDefault(card);
            isSelectedCreditCard = CardTypeMatcher.isSelected(isUnSelectedDefaultCreditCard, card);
            isDefaultCreditCard = CardTypeMatcher.isDefault(isUnSelectedDefaultCreditCard, card);
        }catch (Exception e){
            e.printStackTrace();
            new CommonHelper().logMessage(TAG, "getItemViewType error:" + e, 4);
        }

        // Selected (type 3) wins over default (type 4); an unselected-default card, or one
        // matching neither, becomes type 2.
        if (!isUnSelectedDefaultCreditCard) {
            if (isSelectedCreditCard) {
                return 3;
            }
            if (isDefaultCreditCard) {
                return 4;
            }
            new CommonHelper().logMessage(TAG, "no match view type", 2);
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (cards == null) {
            return;
        }

        // Type 2 and any other unmatched type reach bindCard through the default branch.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                bindHeader((SettingCreditCardMainHeaderHolder) holder, position);
                break;

            case 3:
                bindSelectableCard((SettingCreditCardMainItemHolder) holder, position);
                break;

            case 4:
                bindDefaultCard((SettingCreditCardMainItemHolder) holder, position);
                break;

            default:
                bindCard((SettingCreditCardMainItemHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 1 gets the header layout. Types 2, 3 and 4 get the item layout, which the binders
        // cast to SettingCreditCardMainItemHolder.
        switch (viewType) {
            case 1:
                View viewHeader = inflater.inflate(R.layout.setting_credit_card_main_header_item, parent, false);
                holder = new SettingCreditCardMainHeaderHolder(context, viewHeader);
                break;
            default:
                View view = inflater.inflate(R.layout.setting_credit_card_main_item, parent, false);
                holder = new SettingCreditCardMainItemHolder(context, view);
                break;
        }

        return holder;
    }

}
