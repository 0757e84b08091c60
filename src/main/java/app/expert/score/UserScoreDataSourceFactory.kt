package app.expert.score

import androidx.lifecycle.v_2
import c0.d_2
import c0.f_2
import com.selvedex.wacare.Expert.model.UserScoreModel

class UserScoreDataSourceFactory(private val userId: String,
                                 private val scoreId: String,
                                 private val pageSize: Int,
                                 private val sortField: String,
                                 private val sortOrder: String) : d_2.a_2<Any, Any>()
{
    /**
     * Every source this factory creates is published here, so holders of this LiveData can reach
     * the newest one.
     */
    val sourceLiveData = v_2<f_2<String, UserScoreModel>>()

    override fun a(): d_2<Any, Any>
    {
        // A new source with the same query values on each call.
        val dataSource = UserScorePageDataSource(userId, scoreId, pageSize, sortField, sortOrder)

        sourceLiveData.m(dataSource)

        return dataSource as d_2<Any, Any>
    }
}
