package app.expert.video2

import androidx.lifecycle.LiveData
import app.family3.ErrorUtil
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.StaticVariable

class ExpertVideoRepository2 {

    private var dataSourceLiveData: LiveData<c0.f_2<String, ChannelExpertVideoModel>>? = null
    private var pagedListLiveData: LiveData<c0.h_2<ChannelExpertVideoModel>>? = null

    /**
     * Builds a new data source factory and paged list on every call and stores both, replacing any
     * from earlier calls.
     */
    fun createPagedVideoList(
        viewListener: ErrorCallback,
        videoSource: List<String>,
        order: String,
        sort: String,
        latitude: String?,
        longitude: String?,
        longitude2: String?,
        pageSize: Int,
        userId: String,
        adapter: String
    ): LiveData<c0.h_2<ChannelExpertVideoModel>> {

        try {
            val dataSourceFactory = ExpertVideoDataSourceFactory(
                viewListener,
                videoSource,
                order,
                sort,
                latitude,
                longitude,
                longitude2,
                pageSize,
                userId,
                adapter
            )

            dataSourceLiveData = dataSourceFactory.dataSourceLiveData

            // The second setting is three times MSG_PAGING; with a MSG_PAGING of 20 it would be
            // 60.
            val config = c0.h_2.f_2.a_2()
                .e(StaticVariable.MSG_PAGING)
                .c(StaticVariable.MSG_PAGING * 3)
                .b(false)
                .a()

            pagedListLiveData = c0.e_2(dataSourceFactory, config).a() as LiveData<c0.h_2<ChannelExpertVideoModel>>

        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }

        // If building failed, this returns the list from a previous call. When no earlier list
        // exists, !! throws.
        return pagedListLiveData!!
    }

    companion object {
        private const val TAG = "===ExpertVideoRepository"
    }
}
