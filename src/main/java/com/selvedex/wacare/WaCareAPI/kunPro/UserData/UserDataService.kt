/*
 * Wraps a Retrofit API for consult question history and question submission, and delivers each
 * result to an RxJava Observer the caller supplies. Each public method sends one request and runs
 * one companion-object post-processing step inside map. The request and the map step run on the io
 * scheduler. The observer is called on io when reLoading is true, or on the Android main thread
 * otherwise. History pages are filled in from the local ExpertDao, while question responses have
 * their encryptModel decrypted into an InvoiceInfo.
 */
package com.selvedex.wacare.WaCareAPI.kunPro.UserData

import io.reactivex.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel
import com.selvedex.wacare.Expert.model.InvoiceInfo
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory
import app.expert4.ExpertDao
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * User Data Service
 */
class UserDataService {
    /**
     * Built per instance from WaCareCore's apiPathModel host plus kunProApi path, so WaCareCore
     * must already hold its path model when the first instance is created.
     */
    private val api = RetrofitFactory().buildRetrofit(
        WaCareCore.getInstance().apiPathModel.host + WaCareCore.getInstance().apiPathModel.kunProApi, false
    ).create(UserDataApi::class.java)

    /**
     * Holder object whose INSTANCE is created the first time the object is touched, which happens
     * on the companion's first getInstance call through the lazy delegate.
     */
    private object UserDataInstance{
        private val INSTANCE = UserDataService()
        fun getInstance (): UserDataService{
            return INSTANCE
        }
    }

    companion object {
        private val INSTANCE: UserDataService by lazy { UserDataInstance.getInstance() }

        fun getInstance(): UserDataService {
            return INSTANCE
        }

        /**
         * 透過回傳狀態處理顧問資料
         * @param expertDao ExpertDao?
         * @param it HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>
         * @return HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>
         */
        private fun mapConsultHistoryPage(expertDao: ExpertDao?,
            it: HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>
        ): HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>> {
            // Enrichment runs only when the result, status code and payload exist, the page data
            // is non-empty, statusCode is above zero and a DAO was supplied. Any other result,
            // such as statusCode 0 or an empty page, is returned untouched.
            if (CommonHelper.isNotNull(it) && CommonHelper.isNotNull(it.statusCode) && CommonHelper.isNotNull(it.payLoad)
                && CommonHelper.isNotEmptyCollection(it.payLoad?.data) && it.statusCode > 0
                && CommonHelper.isNotNull(expertDao)){
                // Each model is changed in place and then copied into a new mutable list that
                // replaces payLoad.data. createTime is rewritten from the "yyyy-MM-dd'T'HH:mm:ss"
                // pattern to "yyyy/MM/dd HH:mm".
                it.payLoad!!.data = it.payLoad?.data?.map { model ->
                    model.createTime = WaCareCore.convertDateFormat(
                        model.createTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm"
                    )
                    // The local expert record is looked up by the model's consultId, and its name,
                    // category name and picture overwrite the values the server sent.
                    val expert = expertDao!!.findByAccount(model.consultId)
                    model.consultName = expert.consultName
                    model.categoryName = expert.categoryName
                    model.consultPic = expert.consultPic
                    return@map model
                }?.toMutableList()
            }
            // Because this runs inside map before observeOn, the database lookups above happen on
            // the io scheduler, not the main thread.
            return it
        }

        /**
         * 處理自動解譯問題
         * @param waCareCore WaCareCore
         * @param it HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>
         * @return HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>
         */
        private fun decryptInformationList(
            waCareCore: WaCareCore,
            it: HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>
        ): HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>> {
            // The list that map returns is not kept; the loop exists only to fill information on
            // each model. A null payLoad or data throws here, and RxJava passes that exception to
            // the observer's onError.
            it.payLoad!!.data!!.map { model ->
                model.encryptModel?.let{ encryptModel ->
                    val gson = Gson()
                    // Decryption uses the client model's myEccPublicStrKey. Models without an
                    // encryptModel are skipped and keep their existing information.
                    val receivedInformation = WaCareCore.decryptChatRoomOneToOne(encryptModel, waCareCore.getClientModel().myEccPublicStrKey)
                    // The decrypted plainText is parsed as JSON into an InvoiceInfo through Gson
                    // with a TypeToken.
                    model.information = gson.fromJson(receivedInformation.plainText, object: TypeToken<InvoiceInfo>() {}.type)
                }
            }
            return it
        }

        /**
         * 解密問題
         * @param waCareCore WaCareCore
         * @param it HttpResult<ConsultQuestionHistoryModel>
         * @return HttpResult<ConsultQuestionHistoryModel>
         */
        private fun decryptInformation(
            waCareCore: WaCareCore,
            it: HttpResult<ConsultQuestionHistoryModel>
        ): HttpResult<ConsultQuestionHistoryModel> {
            // Inside the inner let, it refers to the encryptModel, not the HttpResult parameter;
            // the return below uses the parameter. A null payLoad throws and reaches the
            // observer's onError.
            it.payLoad!!.let { model ->
                model.encryptModel?.let{
                    val gson = Gson()
                    val receivedInformation = WaCareCore.decryptChatRoomOneToOne(it, waCareCore.getClientModel().myEccPublicStrKey)
                    model.information = gson.fromJson(receivedInformation.plainText,object: TypeToken<InvoiceInfo>() {}.type)
                }
            }
            return it
        }

        /**
         * 解密模板問題
         * @param waCareCore WaCareCore
         * @param it HttpResult<ConsultQuestionHistoryModel>
         * @return HttpResult<ConsultQuestionHistoryModel>
         */
        private fun decryptTemplateInformation(
            waCareCore: WaCareCore,
            it: HttpResult<ConsultQuestionHistoryModel>
        ): HttpResult<ConsultQuestionHistoryModel> {
            // Follows the same steps as decryptInformation: if the payload has an encryptModel, it
            // is decrypted with myEccPublicStrKey and its plainText is parsed into
            // model.information. Otherwise the result passes through unchanged.
            it.payLoad!!.let { model ->
                model.encryptModel?.let {
                    val gson = Gson()
                    val receivedInformation = WaCareCore.decryptChatRoomOneToOne(it, waCareCore.getClientModel().myEccPublicStrKey)
                    model.information = gson.fromJson(receivedInformation.plainText, object: TypeToken<InvoiceInfo>() {}.type)
                }
            }
            return it

        }
    }

    /**
     * 取得顧問歷史資料
     * @param observer Observer<HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>>
     * @param userConsultId String
     * @param category String
     * @param subCategory String
     * @param filter RequestFilterModel<*>
     * @param reLoading Boolean
     */
    fun fetchConsultHistory(
        observer: Observer<HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>>,
        userConsultId: String, category: String, subCategory: String, filter: RequestFilterModel<*>, reLoading: Boolean
    ) {
        // The DAO is obtained on the calling thread, but its queries run later inside map on the
        // io scheduler.
        val expertDao = ExpertDataBase.getInstance(WaCareCore.getAppContext()).getExpertCategoryDao()

        // The filter is turned into a map by CommonHelper.toFilterMap before the request is sent.
        api.getShareText(userConsultId, category, subCategory, CommonHelper.toFilterMap(filter))
            .map { mapConsultHistoryPage(expertDao, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(if (reLoading) Schedulers.io() else AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * 取得顧問詢問問題
     * @param observer Observer<HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>>
     * @param waCareCore WaCareCore
     * @param userConsultId String
     * @param category String?
     * @param reLoading Boolean
     */
    fun fetchConsultQuestions(
        observer: Observer<HttpResult<PageModel<MutableList<ConsultQuestionHistoryModel>>>>,
        waCareCore: WaCareCore,
        userConsultId: String, category: String?, reLoading: Boolean
    ) {
        // Unlike the history fetch, this list is not filled in from the local DAO; each question's
        // encryptModel is decrypted instead.
        api.getShareTextBySubCategory(userConsultId, category)
            .map { decryptInformationList(waCareCore, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(if (reLoading) Schedulers.io() else AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * 更新顧問問題
     * @param observer Observer<HttpResult<ConsultQuestionHistoryModel>>
     * @param waCareCore WaCareCore
     * @param userConsultId String
     * @param category String
     * @param subCategory String
     * @param consultQuestionHistoryModel ConsultQuestionHistoryModel
     * @param reLoading Boolean
     */
    fun updateConsultQuestion(
        observer: Observer<HttpResult<ConsultQuestionHistoryModel>>,
        waCareCore: WaCareCore,
        userConsultId: String, category: String, subCategory: String, consultQuestionHistoryModel: ConsultQuestionHistoryModel, reLoading: Boolean
    ) {
        // The model is sent through postShareText, and the returned question is decrypted before
        // the observer sees it.
        api.postShareText(userConsultId, category, subCategory, consultQuestionHistoryModel)
            .map { decryptInformation(waCareCore, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(if (reLoading) Schedulers.io() else AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    /**
     * 發送模板問題
     * @param observer Observer<HttpResult<ConsultQuestionHistoryModel>>
     * @param waCareCore WaCareCore
     * @param userConsultId String
     * @param category String
     * @param subCategory String
     * @param templateId String
     * @param consultQuestionHistoryModel ConsultQuestionHistoryModel
     * @param reLoading Boolean
     */
    fun sendTemplateQuestion(
        observer: Observer<HttpResult<ConsultQuestionHistoryModel>>,
        waCareCore: WaCareCore,
        userConsultId: String, category: String, subCategory: String, templateId: String, consultQuestionHistoryModel: ConsultQuestionHistoryModel, reLoading: Boolean
    ) {
        // templateId is sent together with the model through updateShareText, and the response
        // then goes through decryptTemplateInformation.
        api.updateShareText(userConsultId, category, subCategory, templateId, consultQuestionHistoryModel)
            .map { decryptTemplateInformation(waCareCore, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(if (reLoading) Schedulers.io() else AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(observer)
    }

}
