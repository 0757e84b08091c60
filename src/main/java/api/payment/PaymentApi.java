package api.payment;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;
import com.selvedex.wacare.Expert.model.PostLinePayModel;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.SQLite.Transaction.data.Transaction;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;

import qh.a_2;
import qh.b_2;
import qh.f_2;
import qh.k_2;
import qh.o_2;
import qh.p_2;
import qh.s_2;
import qh.t_2;
import qh.x_2;

/**
 * 支付相關
 *
 * @ClassName: PaymentApi
 */
public interface PaymentApi {

  /**
   * SourceType comes before UserId in this path. getCreditCards instead puts UserId in the path
   * and passes SourceType separately.
   */
  @p_2("Payment/{SourceType}/{UserId}/Card/Default/{CardId}")
  @k_2("Content-Type: application/json")
  Observable<HttpResult<CreditCardInfo>> setDefaultCreditCard(
      @s_2("SourceType") String sourceType,
      @s_2("UserId") String userId,
      @s_2("CardId") String cardId);

  /**
   * Transaction routes use UserConsultId, not UserId, as the owner segment. ProductType is part of
   * the path, not the TransactionModel.
   */
  @k_2("Content-Type: application/json")
  @o_2("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{ProductType}")
  Observable<HttpResult<Transaction>> createTransaction(
      @s_2("SourceType") String sourceType,
      @s_2("UserConsultId") String userConsultId,
      @s_2("ProductType") String productType,
      @a_2 TransactionModel transaction);

  /**
   * Cancel, pay and pay-confirm share one shape: SourceType, UserConsultId, TransactionId,
   * ProcessType. All four are plain strings, so passing them out of order still compiles and
   * reaches the wrong route.
   */
  @k_2("Content-Type: application/json")
  @o_2("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{TransactionId}/{ProcessType}/Cancel")
  Observable<HttpResult<Transaction>> cancelTransaction(
      @s_2("SourceType") String sourceType,
      @s_2("UserConsultId") String userConsultId,
      @s_2("TransactionId") String transactionId,
      @s_2("ProcessType") String processType);

  /**
   * 告訴wacare已完成購買
   */
  @k_2("Content-Type: application/json")
  @o_2("Payment/V2/ExpertExternalVideoChat/{UserId}/{VideoId}/Free/Pay")
  Observable<HttpResult<Transaction>> payFreeVideoChat(
      @s_2("UserId") String userId,
      @s_2("VideoId") String videoId,
      @a_2 TransactionModel model);

  /**
   * 告訴wacare已完成購買
   */
  @k_2("Content-Type: application/json")
  @o_2("Payment/{SourceType}/{UserId}/{WaCareTransactionId}/{ProcessType}/Authorize/Confirm")
  Observable<HttpResult<Transaction>> confirmLinePayAuthorization(
      @s_2("SourceType") String sourceType,
      @s_2("UserId") String userId,
      @s_2("WaCareTransactionId") String transactionId,
      @s_2("ProcessType") String processType,
      @a_2 PostLinePayModel postLinePayModel);

  /**
   * Unlike the neighbouring transaction calls, pay takes no model object. Besides the four path
   * values, only UserCode is passed, as a separate named value.
   */
  @k_2("Content-Type: application/json")
  @o_2("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{TransactionId}/{ProcessType}/Pay")
  Observable<HttpResult<Transaction>> payTransaction(
      @s_2("SourceType") String sourceType,
      @s_2("UserConsultId") String userConsultId,
      @s_2("TransactionId") String transactionId,
      @s_2("ProcessType") String processType,
      @t_2("UserCode") String userCode);

  /**
   * The payload is a raw JsonObject, so no model class checks its field names or types before it
   * is sent.
   */
  @k_2("Content-Type: application/json")
  @o_2("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{TransactionId}/{ProcessType}/Pay/Confirm")
  Observable<HttpResult<Transaction>> confirmPayment(@s_2("SourceType") String sourceType,
                                                        @s_2("UserConsultId") String userConsultId,
                                                        @s_2("TransactionId") String transactionId,
                                                        @s_2("ProcessType") String processType,
                                                        @a_2 JsonObject postConfirmTransactionModel
  );

  /**
   * 分頁影片歷史
   */
  @f_2("History/Transaction/{UserConsultId}/Product/{ProductType}")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getProductTransactionHistory(
      @s_2("UserConsultId") String userId,
      @s_2("ProductType") String productType,
      @t_2("PaymentState") List<String> paymentStateList,
      @t_2("Limit") int limit,
      @t_2("Order") String order,
      @t_2("Sort") String sort,
      @t_2("Offset") int offset,
      @t_2("VideoSource") List<String> videoSourceList,
      @t_2("PaymentDeadline") String paymentDeadline
  );

  /**
   * 取得支援付款清單
   */
  @f_2("Standards/Payment/Supported")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<List<PaymentSupportedModel>>>> getSupportedPayments(
      @t_2("AppName") String appName,
      @t_2("DeviceType") String deviceType,
      @t_2("Version") String version,
      @t_2("Available") Boolean available
  );

  /**
   * 取得信用卡
   */
  @f_2("Payment/{UserId}/Card")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<List<CreditCardInfo>>>> getCreditCards(
      @s_2("UserId") String userId,
      @t_2("IsDefault") Boolean isDefault,
      @t_2("SourceType") String sourceType
  );

  /**
   * 取得預設信用卡
   */
  @f_2("Payment/{SourceType}/{UserId}/Card/Default")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<CreditCardInfo>> getDefaultCreditCard(@s_2("SourceType") String sourceType,
                                                                 @s_2("UserId") String userId
  );

  /**
   * 刪除信用卡
   */
  @b_2("Payment/{SourceType}/{UserId}/Card/{CardId}")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<Object>> deleteCreditCard(
      @s_2("SourceType") String sourceType, @s_2("UserId") String userId,
      @s_2("CardId") String cardId
  );

  /**
   * The order here is TransactionId then UserId, the reverse of routes above that put the user
   * first. Both are strings, so swapped arguments compile silently.
   */
  @f_2("Payment/{TransactionId}/{UserId}")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<TransactionModel>> getTransaction(@s_2("TransactionId") String transactionId,
                                                             @s_2("UserId") String userId
  );

  /**
   * Only TransactionId sits in the path. Sender, recipient, video and consult are passed as
   * separate named values.
   */
  @f_2("gift/{TransactionId}")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<TransactionModel>> getGiftTransaction(@s_2("TransactionId") String transactionId,
                                                                 @t_2("SendGiftUserId") String sendGiftUserId,
                                                                 @t_2("ReceiveGiftUserId") String receiveGiftUserId,
                                                                 @t_2("VideoId") String videoId,
                                                                 @t_2("ConsultId") String consultId
  );

  /**
   * 分頁影片歷史
   */
  @f_2("History/Transaction/MyClassroom")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getMyClassroomHistory(
      @t_2("PaymentState") List<String> paymentStateList,
      @t_2("Limit") int limit,
      @t_2("Order") String order,
      @t_2("Sort") String sort,
      @t_2("Offset") int offset,
      @t_2("IsExpired") Boolean isExpired,
      @t_2("VideoSource") List<String> videoSourceList
  );

  @f_2("History/Transaction/GetSpecificTransaction/{TransactionId}")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<TransactionModel>> getSpecificTransaction(@s_2("TransactionId") String transactionId,
                                                                     @t_2("SpecificTransactionType") String specificTransactionType
  );

  /**
   * 取贈送影片歷史
   */
  @f_2("History/Transaction/GetGiftSendingHistory/{UserId}")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getGiftSendingHistory(@s_2("UserId") String userId,
                                                                                                      @t_2("VideoSource") List<String> videoSourceList
  );

  /**
   * 取收禮物影片歷史
   */
  @f_2("History/Transaction/GetRecipientGiftHistory/{UserId}")
  @k_2("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getRecipientGiftHistory(@s_2("UserId") String userId,
                                                                                                        @t_2("VideoSource") List<String> videoSourceList
  );

  /**
   * There is no fixed route. nextUrl is the whole next-page address, so paging continues from
   * whatever link the caller holds. This call declares JSON, while the other history calls declare
   * form encoding.
   */
  @f_2
  @k_2("Content-Type: application/json")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getVideoHistoryByUrl(@x_2 String nextUrl);
}
