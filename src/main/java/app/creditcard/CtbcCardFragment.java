/*
 * Shows the user's CTBC credit cards in a list and keeps a progress bar in step with the network
 * calls. Each resume calls onLoginResult, which fetches cards through CreditCardApi. Results pass
 * through showCards to onCardsLoaded on the UI thread, and if no card is flagged default, the
 * first card is promoted through the adapter. A delete request reloads the list on success.
 * onAttach and onCreateView set core, context, the adapter and the delete dialog, so they must run
 * before any load or dialog call reads them.
 */
package app.creditcard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.payment.CreditCardApi;

import app.adapter.CreditCardAdapter;
import app.dialog.GeneralDialogFragment;
import app.family3.ErrorUtil;
import app.login.callback2.AuthCallback;
import app.ui3.LazyLoadFragment;

import io.reactivex.Observer;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import stream.ListStream;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.HttpException;

public class CtbcCardFragment extends LazyLoadFragment implements AuthCallback {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    public CreditCardAdapter adapter;
    private GeneralDialogFragment deleteDialog;
    /**
     * Card id stored by showDeleteDialog and later sent by deleteCreditCard as the last id
     * argument of the delete request; it stays null until a dialog has been opened.
     */
    private String pendingCardId;
    /**
     * Application object cast to WaCareCore in bindContext; it supplies the client id for every
     * list load and every default-card update.
     */
    private WaCareCore core;
    private Context context;

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A card whose isDefault is null counts as not default, because booleanOrDefault is given
     * false as the fallback.
     */
    private static boolean isDefaultCard(CreditCardInfo it) {
        return CommonHelper.booleanOrDefault(it.getIsDefault(), false);
    }

    /**
     * Runs on the UI thread through showCards, and returns quietly if onCreateView has not built
     * the adapter yet.
     */
    private void onCardsLoaded(List<CreditCardInfo> cards) {
        if (CommonHelper.isNull(adapter)) return;

        // The rows are replaced before the default check, so an empty result still clears the rows
        // shown before.
        adapter.setCards(cards);
        boolean hasNoDefaultCard = false;
        if (CommonHelper.isNotEmptyCollection(cards) && cards.size() > 0) {
            // Example: cards A (isDefault false) and B (isDefault null) give no match, so
            // hasNoDefaultCard is true and A, the first card, is sent to updateDefaultCard.
            hasNoDefaultCard = !ListStream.of(cards).anyMatch(CtbcCardFragment::isDefaultCard);
            new CommonHelper().logMessage("===CTBCFragment", "isNeedUpdateDefault:" + hasNoDefaultCard, 2);
            // When at least one card is already default, the spinner is hidden here; when the list
            // is empty, neither branch runs.
            if (hasNoDefaultCard) {
                adapter.updateDefaultCard("CTBC", core.getClientModel().getClientID(), cards.get(0).getCreditCardId());
            } else hideLoading();
        }

    }

    /**
     * Does nothing before onCreateView has created the dialog. The dialog gets this fragment as
     * its target with request code 0, so it can reach the fragment through getTargetFragment().
     * Both callers check getActivity() before posting here.
     */
    private void showDeleteDialog(String creditCardId) {
        if (CommonHelper.isNull(deleteDialog)) return;

        pendingCardId = creditCardId;
        deleteDialog.setTargetFragment(this, 0);
        deleteDialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showToast(String toast) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        CommonHelper.showToast(getContext(), String.valueOf(toast), Toast.LENGTH_SHORT);
    }

    /**
     * Throws ClassCastException if the application object is not a WaCareCore.
     */
    private void bindContext(Context context) {
        this.core = (WaCareCore) context.getApplicationContext();
        this.context = context;
    }

    /**
     * Posts to the UI thread so adapter changes happen there, whatever thread delivers the result;
     * once the fragment is detached, the cards are dropped.
     */
    private void showCards(List<CreditCardInfo> cards) {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> onCardsLoaded(cards));
    }

    /**
     * Fetches the card list for clientID and cardType. onResume calls it with a null verify flag
     * and "CTBC", and a successful delete calls it again to reload.
     */
    @Override
    public void onLoginResult(@NotNull String clientID, @Nullable Boolean isNeedVerifyPayment, @Nullable String cardType) {

        // Only onSubscribe shows the spinner. Every onError and onNext path hides it, including
        // the early return when the result or its status code is null.
        Observer<HttpResult<PageModel<List<CreditCardInfo>>>> observer = new Observer<HttpResult<PageModel<List<CreditCardInfo>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(HttpResult<PageModel<List<CreditCardInfo>>> result) {
                if (CommonHelper.isNull(result) || CommonHelper.isNull(result.getStatusCode())) {
                    hideLoading();
                    return;
                }

                // A positive status code with a payload counts as success; for example, status 0
                // or a null payload shows nothing and only hides the spinner.
                if (result.getStatusCode() > 0 && CommonHelper.isNotNull(result.getPayLoad())) {
                    showCards(result.getPayLoad().getData());
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Errors that are not HttpException are rethrown inside this try only to reach the
                // catches below: an Exception goes to ErrorUtil and any other Throwable to
                // printStackTrace. Nothing escapes, so hideLoading after the block always runs.
                try {
                    if (e instanceof HttpException) {
                        HttpException error = (HttpException) e;
                        if (CommonHelper.isNotNull(error)) {
                            switch (error.code()) {
                                // A 404 is treated as the user having no cards, and an empty list
                                // is shown so that old rows are cleared. Other HTTP codes change
                                // nothing in the UI.
                                case 404:
                                    // This HttpResult is built only to carry the empty list;
                                    // nothing reads its 404 status afterwards.
                                    HttpResult<PageModel<List<CreditCardInfo>>> result = new HttpResult<>();
                                    result.setPayLoad(new PageModel<>());
                                    result.getPayLoad().setData(Collections.emptyList());
                                    result.setStatusCode(404);
                                    showCards(result.getPayLoad().getData());
                                    break;
                            }
                        }
                    } else throw e;
                } catch (Exception exception) {
                    ErrorUtil.logError(exception);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        };

        CreditCardApi.getInstance().getCreditCardList(observer, clientID, isNeedVerifyPayment, cardType, true);
    }

    /**
     * The string received here goes to showDeleteDialog, which stores it as pendingCardId and
     * opens the delete confirmation on the UI thread.
     */
    @Override
    public void onLoginError(String toast) {
        new CommonHelper().logMessage("===CTBCFragment", "showDeleteConfirmDialog", 2);
        if(getActivity() == null) return;
        getActivity().runOnUiThread(() -> showDeleteDialog(toast));
    }

    /**
     * Both loading hooks do nothing once the fragment has no activity, so responses that arrive
     * after detach cause no UI work.
     */
    @Override
    public void hideLoading() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(this::hideProgressBar);
    }

    @Override
    public void showLoading() {
        if(getActivity() == null) return;
        getActivity().runOnUiThread(this::showProgressBar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The SDK check means that on API 23 and later, only the Context overload below calls
        // bindContext.
        if (Build.VERSION.SDK_INT < 23) bindContext(activity);
    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        bindContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume runs after this method, so the first load finds the adapter and the dialog
        // already in place.
        View paymentMethodView = inflater.inflate(R.layout.setting_ctbc_frafment, container, false);
        recyclerView = paymentMethodView.findViewById(R.id.rv_payment_method);
        progressBar = paymentMethodView.findViewById(R.id.pb_credit_card);
        // The title and body are passed as resource ids, and the two button labels as resolved
        // strings.
        deleteDialog = GeneralDialogFragment.newInstance(
                "familyCreditCardDelete",
                R.string.creditCardDeleteFriend_textView_dialogTitleRemind,
                R.string.creditCardDeleteFriend_textView_dialogItemDeleteInfo,
                0,
                getString(R.string.creditCardDelete_textView_dialogCancel),
                getString(R.string.creditCardDelete_textView_dialogDelete),
                R.color.waCareOrange,
                R.color.waCareRed,
                true,
                false
        );
        // The adapter receives this fragment along with the context stored by bindContext, which
        // onAttach has already set.
        adapter = new CreditCardAdapter(context, getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells RecyclerView that adapter changes do not alter its own size, so item changes need
        // no full layout of the view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        return paymentMethodView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on each return to the foreground, not only on first display.
        onLoginResult(core.getClientModel().getClientID(), null, "CTBC");
    }

    /**
     * Sends the delete request and, on success, reloads the list through onLoginResult. Besides
     * creditCardId and UserId, it sends pendingCardId as set by the last showDeleteDialog call.
     */
    public void deleteCreditCard(@NotNull String creditCardId, @NotNull String UserId) {

        Observer<HttpResult<Object>> apiObserver = new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(HttpResult<Object> httpResult) {
                // The spinner is hidden first so that the early returns below cannot leave it
                // showing; a reload shows it again in its own onSubscribe.
                hideLoading();
                if (CommonHelper.isNull(httpResult)) return;
                if (CommonHelper.isNull(httpResult.getStatusCode())) return;
                if (httpResult.getStatusCode() > 0 && CommonHelper.isNotNull(httpResult.getPayLoad())) {
                    onLoginResult(core.getClientModel().getClientID(), null, "CTBC");
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure a fixed English message is shown and the list is left as it was.
                showError("Can not remove this credit card, please retry.");
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        };

        CreditCardApi.getInstance().deleteCreditCard(apiObserver, creditCardId, UserId, pendingCardId, true);
    }

    @Override
    public void showError(@Nullable String toast) {
        if (CommonHelper.isNull(getActivity())) return;
        getActivity().runOnUiThread(() -> showToast(toast));
    }
}
