package fenmevia

import androidx.lifecycle.v_2
import c0.d_2
import c0.f_2
import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView
import com.selvedex.wacare.Expert.model.TopicCommentModel

class UserCommentDataSourceFactory(private val viewListener: ExpertFenmeViaView, private var userId: String, private var dataDateTime: String
): d_2.a_2<Any, Any>() {

    /**
     * Each call to a() stores its new source here, replacing the previous one, so observers always
     * see the source most recently built.
     */
    private val dataSourceLiveData: v_2<f_2<String, TopicCommentModel>> = v_2()

    // Creates a new data source and publishes it to observers
    override fun a(): d_2<Any, Any> {
        // The user id and date-time string are passed on unchanged to every new source.
        val dataSource = PageKeyPostCommentDataSource(this.viewListener, this.userId, this.dataDateTime)
        this.dataSourceLiveData.m(dataSource)
        return (dataSource as d_2<Any, Any>)
    }

    fun getDataSourceLiveData(): v_2<f_2<String, TopicCommentModel>> {
        return dataSourceLiveData
    }
}
