/*
 * Declares the Retrofit endpoints for payments: saved credit cards, creating, paying, confirming
 * and cancelling transactions, gift transactions, and paged purchase histories. Transaction calls
 * address a transaction through path segments such as SourceType, UserConsultId, TransactionId and
 * ProcessType, while filters mostly go in the query string. For list parameters Retrofit repeats
 * the query key once per element, and null query values are omitted. The primitive Limit and
 * Offset values are always sent.
 */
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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 支付相關
 *
 * @ClassName: PaymentApi
 */
public interface PaymentApi {

  /**
   * A PUT with no body: the card to mark as default is identified entirely by the three path
   * segments, and the updated card comes back.
   */
  @PUT("Payment/{SourceType}/{UserId}/Card/Default/{CardId}")
  @Headers("Content-Type: application/json")
  Observable<HttpResult<CreditCardInfo>> setDefaultCreditCard(
      @Path("SourceType") String sourceType,
      @Path("UserId") String userId,
      @Path("CardId") String cardId);

  /**
   * Creates a transaction for the product type in the path, with the TransactionModel serialized
   * as the JSON body. The pay, confirm and cancel endpoints below then address a transaction by
   * TransactionId in their paths.
   */
  @Headers("Content-Type: application/json")
  @POST("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{ProductType}")
  Observable<HttpResult<Transaction>> createTransaction(
      @Path("SourceType") String sourceType,
      @Path("UserConsultId") String userConsultId,
      @Path("ProductType") String productType,
      @Body TransactionModel transaction);

  /**
   * Cancellation sends no body. Retrofit rejects a null value for any of the four path parameters
   * with an exception before the request is made.
   */
  @Headers("Content-Type: application/json")
  @POST("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{TransactionId}/{ProcessType}/Cancel")
  Observable<HttpResult<Transaction>> cancelTransaction(
      @Path("SourceType") String sourceType,
      @Path("UserConsultId") String userConsultId,
      @Path("TransactionId") String transactionId,
      @Path("ProcessType") String processType);

  /**
   * 告訴wacare已完成購買
   */
  @Headers("Content-Type: application/json")
  @POST("Payment/V2/ExpertExternalVideoChat/{UserId}/{VideoId}/Free/Pay")
  Observable<HttpResult<Transaction>> payFreeVideoChat(
      @Path("UserId") String userId,
      @Path("VideoId") String videoId,
      @Body TransactionModel model);

  /**
   * 告訴wacare已完成購買
   */
  @Headers("Content-Type: application/json")
  @POST("Payment/{SourceType}/{UserId}/{WaCareTransactionId}/{ProcessType}/Authorize/Confirm")
  Observable<HttpResult<Transaction>> confirmLinePayAuthorization(
      @Path("SourceType") String sourceType,
      @Path("UserId") String userId,
      @Path("WaCareTransactionId") String transactionId,
      @Path("ProcessType") String processType,
      @Body PostLinePayModel postLinePayModel);

  /**
   * Pay takes the same four path segments as cancel, plus a UserCode query value that is dropped
   * from the URL when null.
   */
  @Headers("Content-Type: application/json")
  @POST("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{TransactionId}/{ProcessType}/Pay")
  Observable<HttpResult<Transaction>> payTransaction(
      @Path("SourceType") String sourceType,
      @Path("UserConsultId") String userConsultId,
      @Path("TransactionId") String transactionId,
      @Path("ProcessType") String processType,
      @Query("UserCode") String userCode);

  /**
   * The confirmation body is a raw Gson JsonObject, so the caller assembles its fields by hand
   * instead of passing a typed model.
   */
  @Headers("Content-Type: application/json")
  @POST("Payment/V2/{SourceType}/{UserConsultId}/Transaction/{TransactionId}/{ProcessType}/Pay/Confirm")
  Observable<HttpResult<Transaction>> confirmPayment(@Path("SourceType") String sourceType,
                                                        @Path("UserConsultId") String userConsultId,
                                                        @Path("TransactionId") String transactionId,
                                                        @Path("ProcessType") String processType,
                                                        @Body JsonObject postConfirmTransactionModel
  );

  /**
   * 分頁影片歷史
   */
  @GET("History/Transaction/{UserConsultId}/Product/{ProductType}")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getProductTransactionHistory(
      @Path("UserConsultId") String userId,
      @Path("ProductType") String productType,
      @Query("PaymentState") List<String> paymentStateList,
      @Query("Limit") int limit,
      @Query("Order") String order,
      @Query("Sort") String sort,
      @Query("Offset") int offset,
      @Query("VideoSource") List<String> videoSourceList,
      @Query("PaymentDeadline") String paymentDeadline
  );

  /**
   * 取得支援付款清單
   */
  @GET("Standards/Payment/Supported")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<List<PaymentSupportedModel>>>> getSupportedPayments(
      @Query("AppName") String appName,
      @Query("DeviceType") String deviceType,
      @Query("Version") String version,
      @Query("Available") Boolean available
  );

  /**
   * 取得信用卡
   */
  @GET("Payment/{UserId}/Card")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<List<CreditCardInfo>>>> getCreditCards(
      @Path("UserId") String userId,
      @Query("IsDefault") Boolean isDefault,
      @Query("SourceType") String sourceType
  );

  /**
   * 取得預設信用卡
   */
  @GET("Payment/{SourceType}/{UserId}/Card/Default")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<CreditCardInfo>> getDefaultCreditCard(@Path("SourceType") String sourceType,
                                                                 @Path("UserId") String userId
  );

  /**
   * 刪除信用卡
   */
  @DELETE("Payment/{SourceType}/{UserId}/Card/{CardId}")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<Object>> deleteCreditCard(
      @Path("SourceType") String sourceType, @Path("UserId") String userId,
      @Path("CardId") String cardId
  );

  /**
   * Path order is TransactionId then UserId. Unlike the transaction calls above, the reply is a
   * TransactionModel rather than a Transaction.
   */
  @GET("Payment/{TransactionId}/{UserId}")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<TransactionModel>> getTransaction(@Path("TransactionId") String transactionId,
                                                             @Path("UserId") String userId
  );

  /**
   * Looks up a gift transaction by the id in the path. The sender, recipient, video and consult
   * filters go in the query, and any null among them is omitted.
   */
  @GET("gift/{TransactionId}")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<TransactionModel>> getGiftTransaction(@Path("TransactionId") String transactionId,
                                                                 @Query("SendGiftUserId") String sendGiftUserId,
                                                                 @Query("ReceiveGiftUserId") String receiveGiftUserId,
                                                                 @Query("VideoId") String videoId,
                                                                 @Query("ConsultId") String consultId
  );

  /**
   * 分頁影片歷史
   */
  @GET("History/Transaction/MyClassroom")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getMyClassroomHistory(
      @Query("PaymentState") List<String> paymentStateList,
      @Query("Limit") int limit,
      @Query("Order") String order,
      @Query("Sort") String sort,
      @Query("Offset") int offset,
      @Query("IsExpired") Boolean isExpired,
      @Query("VideoSource") List<String> videoSourceList
  );

  /**
   * SpecificTransactionType is passed through as a plain query string, with no check on this side.
   */
  @GET("History/Transaction/GetSpecificTransaction/{TransactionId}")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<TransactionModel>> getSpecificTransaction(@Path("TransactionId") String transactionId,
                                                                     @Query("SpecificTransactionType") String specificTransactionType
  );

  /**
   * 取贈送影片歷史
   */
  @GET("History/Transaction/GetGiftSendingHistory/{UserId}")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getGiftSendingHistory(@Path("UserId") String userId,
                                                                                                      @Query("VideoSource") List<String> videoSourceList
  );

  /**
   * 取收禮物影片歷史
   */
  @GET("History/Transaction/GetRecipientGiftHistory/{UserId}")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getRecipientGiftHistory(@Path("UserId") String userId,
                                                                                                        @Query("VideoSource") List<String> videoSourceList
  );

  @GET
  @Headers("Content-Type: application/json")
  Observable<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> getVideoHistoryByUrl(@Url String nextUrl);

  /**
   * Only TransactionId is a path segment here. SourceType, UserConsultId and ProcessType travel as
   * query parameters, unlike the create, pay and cancel endpoints that put them in the path.
   */
  @GET("Payment/{TransactionId}/State")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<Transaction>> getTransactionState(@Query("SourceType") String sourceType,
                                                          @Query("UserConsultId") String userConsultId,
                                                          @Path("TransactionId") String transactionId,
                                                          @Query("ProcessType") String processType);

  /**
   * Every input, including the video id and both user and consult ids, is sent as a query
   * parameter. The request carries no body, and the reply is a TransactionModel.
   */
  @POST("gift")
  @Headers("Content-Type: application/x-www-form-urlencoded")
  Observable<HttpResult<TransactionModel>> sendGift(@Query("SourceType") String sourceType,
                                                    @Query("VideoId") String videoId,
                                                    @Query("UserConsultId") String userConsultId,
                                                    @Query("UserId") String userId,
                                                    @Query("ConsultId") String consultId);
}
