package app.expert.video2

import androidx.lifecycle.v
import com.selvedex.wacare.Home.Model.ConsultModel

class ConsultDataSourceFactory(
        private val viewListener : TorraVexView,
        private val searchKey: String?, private val pageSize: Int,
        private val userLanguage: String, private val userId: String, private val showAll: Boolean)
        : c0.d.a<Any, Any>() {

    private val sourceLiveData = v<c0.f<String, ConsultModel>>()

    /**
     * Every call builds a new ConsultPageKeyedDataSource from the same arguments and passes it to
     * sourceLiveData.m before returning it.
     */
    override fun a(): c0.d<Any, Any> {
        val dataSource = ConsultPageKeyedDataSource(viewListener,
                searchKey, pageSize, userLanguage, userId, showAll)
        sourceLiveData.m(dataSource)
        return dataSource as c0.d<Any, Any>
    }

    fun getSourceLiveData() = sourceLiveData

}
