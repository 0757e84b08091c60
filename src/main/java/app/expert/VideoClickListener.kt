/*
 * Forwards a click to VimeoPlayerActivity2.onOpenGpsClick, along with the clicked view and the
 * views, GpsModel and two Ref boxes captured at construction, so the handler and the code that
 * made the listener share those mutable values.
 */
package app.expert

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2
import com.selvedex.wacare.Expert.model.GpsModel

import kotlin.jvm.internal.Ref

class VideoClickListener(
    private val titleView: AppCompatTextView,
    private val counterRef: Ref.IntRef,
    private val subtitleView: AppCompatTextView,
    private val gpsModel: GpsModel,
    private val coverView: AppCompatImageView,
    private val stateRef: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        VimeoPlayerActivity2.onOpenGpsClick(
            titleView, counterRef, subtitleView, gpsModel, coverView, stateRef, v
        )
    }
}
