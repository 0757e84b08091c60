package fenmevia

import androidx.lifecycle.v_2
import c0.d_2
import c0.f_2
import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel

class TopicCommentHotDataSourceFactory(private val viewListener: ExpertFenmeViaView, private val filter: RequestFilterModel<Any?>): d_2.a_2<Any, Any>() {
    /**
     * Each call to a() stores its new source here, replacing the previous one, so observers always
     * see the source most recently built.
     */
    private val dataSourceLiveData: v_2<f_2<String, TopicCommentModel>> = v_2()

    // Creates a new data source and publishes it to observers
    override fun a(): d_2<Any, Any> {
        // Every call builds a fresh TopicCommentPageDataSource from the same listener and filter.
        val dataSource = TopicCommentPageDataSource(this.viewListener, this.filter)
        this.dataSourceLiveData.m(dataSource)
        // The cast is unchecked; the source still works with String keys and TopicCommentModel
        // items.
        return (dataSource as d_2<Any, Any>)
    }

    fun getDataSourceLiveData(): v_2<f_2<String, TopicCommentModel>> {
        return dataSourceLiveData
    }
}
