package com.selvedex.wacare.Family

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HeartRateView
import app.callback.ShareCallback
import app.dialog.GeneralDialogFragment
import app.display2.LightSummaryDao
import com.google.gson.JsonObject
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Family.BloodPressure.FamilyBloodPressureMyWeb
import com.selvedex.wacare.Family.BodyWeight.BodyWeightActivity
import com.selvedex.wacare.Family.Cancer.CancerActivity
import com.selvedex.wacare.Family.CancerNews.CancerNewsActivity
import com.selvedex.wacare.Family.FamilyRevisit.RevisitActivity
import com.selvedex.wacare.Family.MedicalRecord.MedicalRecordActivity
import com.selvedex.wacare.Family.Model.AlbumPhotoModel
import com.selvedex.wacare.Family.Model.LightSummaryModel
import com.selvedex.wacare.Family.MyEmotion.MyEmotion
import com.selvedex.wacare.Family.PaceActivity.PaceActivity
import com.selvedex.wacare.Family.dorteNia.DorteNiaMyWebActivity
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import family.share.FamilyEventListener
import kotlin.jvm.internal.Ref
import java.util.Calendar
import base.BaseFragment

/**
 * Health overview for one selected day. It opens the detail screens, tracks the day in a Calendar
 * and handles the identity-check dialog and swipe-to-refresh.
 */
class MyHealthFragment : BaseFragment(),
    HeartRateView,
    GeneralDialogFragment.OnButtonClickListener,
    ShareCallback,
    FamilyEventListener,
    SwipeRefreshLayout.j_2 {

    /**
     * This is set only through setContext and may be null. When it is null, loadIdentityCheckFlag
     * leaves identityChecked false.
     */
    private var context: Context? = null

    // Family Mission 任務達成
    private var finishedPercentage = 0

    private var waCareCore: WaCareCore? = null

    private var identityChecked = false

    private var selectedDate: String = ""

    /**
     * Starts at the current moment in the default time zone. The day buttons move it one day at a
     * time.
     */
    private val calendar: Calendar = Calendar.getInstance()

    private fun goToPreviousDay(fragment: MyHealthFragment, it: View) {
        // Calendar.add rolls over month and year, so stepping back from the first day of a month
        // lands on the last day of the previous one. The calendar is changed in place before the
        // text and data are refreshed.
        fragment.calendar.add(Calendar.DATE, -1)
        fragment.refreshCalendarText()
        fragment.refreshData()
    }

    private fun goToNextDay(fragment: MyHealthFragment, it: View) {
        fragment.calendar.add(Calendar.DATE, 1)
        fragment.refreshCalendarText()
        fragment.refreshData()
    }

    private fun setContext(newContext: Context?) {
        this.context = newContext
    }

    // Forwards the click to the view of the item held in the reference, if any.
    private fun clickDeferredViewT5(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun openRevisitActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, RevisitActivity::class.java)
        // selectedDate is expected as yyyy-MM-dd. Midnight is appended and the result is
        // reformatted to the yyyy-MM-dd'T'HH:mm:ss pattern. If waCareCore is null, toString()
        // turns the null result into the text "null".
        intent.putExtra(fragment.waCareCore?.extraTagModel?.taskDateTimeTag, fragment.waCareCore?.formatUtcString("${fragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString())
        // Every screen here is started with request code 398 on the hosting activity. Results go
        // to the activity, not this fragment, and cannot be told apart by code.
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openPhotoAlbumWithAddFlag(it: View) {
        val intent = Intent()
        intent.putExtra("isAdd", true)
        intent.setClass(it.context, FamilyPhotoAlbumMain::class.java)
        it.context.startActivity(intent)
    }

    private fun clickDeferredViewV6(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun openPhotoAlbum(it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyPhotoAlbumMain::class.java)
        it.context.startActivity(intent)
    }

    private fun openBodyWeightActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, BodyWeightActivity::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.startTimeTag, fragment.waCareCore?.formatUtcString("${fragment.selectedDate} 00:00:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss").toString())
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openPhotoAlbumPlain(it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyPhotoAlbumMain::class.java)
        it.context.startActivity(intent)
    }

    private fun clickDeferredViewX5(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    /**
     * One photo_item is inflated per entry and appended to photoTopMainLayout. Existing children
     * are not removed here, and a null list adds nothing.
     */
    private fun showPhotoAlbumItems(data: AlbumPhotoModel, fragment: MyHealthFragment) {
        data.data?.forEach { item ->
            val inflater = LayoutInflater.from(fragment.context)
            // Inflating with no parent drops the root's layout params. addView then gives the item
            // default LinearLayout params.
            val itemView: View = inflater.inflate(R.layout.photo_item, null)
            val imageView = itemView.findViewById<AppCompatImageView>(R.id.timeLineImageView)
            WaCareCore.loadImageWithGlide(fragment.activity, item.uri, imageView, null)
            // This cast is non-null, unlike the refresh helpers, so the layout must be present or
            // the cast throws.
            val photoTopMainLayout: LinearLayout = fragment.findCachedView(R.id.photoTopMainLayout) as LinearLayout
            photoTopMainLayout.addView(itemView)
        }
    }

    private fun selectSixthCategory(fragment: MyHealthFragment, it: View) {
        fragment.navigateWithLocation(6)
    }

    private fun clickDeferredViewA6(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun clickDeferredViewE5(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun openDorteNiaWeb(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, DorteNiaMyWebActivity::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun showRefreshing(fragment: MyHealthFragment) {
        // The nullable cast makes a missing view a no-op.
        val swipeRefreshLayout = fragment.findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        swipeRefreshLayout?.isRefreshing = true
    }

    private fun clickDeferredViewG6(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun selectTenthCategory(fragment: MyHealthFragment, it: View) {
        fragment.navigateWithLocation(10)
    }

    private fun openFamilyMission(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.putExtra(fragment.waCareCore?.extraTagModel?.missionFinishedPercentageTag, fragment.finishedPercentage)
        // The mission date comes from getTimeZoneModelForDay rather than formatUtcString.
        intent.putExtra(fragment.waCareCore?.extraTagModel?.taskDateTimeTag, fragment.waCareCore?.getTimeZoneModelForDay(fragment.selectedDate, "yyyy-MM-dd'T'HH:mm:ss".toString()))
        intent.setClass(it.context, FamilyMissionMain::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewI6(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun clickDeferredViewK5(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun openFamilyICWeb(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyICWebMy::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openEmotionRecord(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, MyEmotion::class.java)
        // The emotion screens get the current UTC time, not the selected day.
        intent.putExtra("utcDataTime", fragment.waCareCore?.utcNow)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openMedicalRecord(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, MedicalRecordActivity::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewO6(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun openEmotionAdd(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, MyEmotion::class.java)
        intent.putExtra("utcDataTime", fragment.waCareCore?.utcNow)
        intent.putExtra("isAdd", true)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewQ5(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun openCancerActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, CancerActivity::class.java)
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun openPaceActivity(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, PaceActivity::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewS6(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun hideRefreshing(fragment: MyHealthFragment) {
        val swipeRefreshLayout = fragment.findCachedView(R.id.swipeRefreshLayout) as SwipeRefreshLayout?
        swipeRefreshLayout?.isRefreshing = false
    }

    private fun clickDeferredViewT5b(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun onTungHealthClick(fragment: MyHealthFragment, it: View) {
        fragment.onShareText("TUNGHealth")
        // The DAO is created lazily on first use, with this fragment's context field.
        if (CommonHelper.isNull(fragment.lightSummaryDAO)) {
            fragment.lightSummaryDAO = LightSummaryDao(fragment.context)
        }
        // This flag is read from preferences only in loadIdentityCheckFlag and is not re-read on
        // click.
        if (fragment.identityChecked) {
            val rs: LightSummaryModel? = fragment.lightSummaryDAO.findByLightType("Cancer")
            // A missing row or visibility model counts as not picked.
            val isPick = rs?.visibleStatusModel?.isPick ?: false
            if (isPick) {
                val intent = Intent()
                intent.setClass(it.context, CancerNewsActivity::class.java)
                intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
                fragment.activity?.startActivityForResult(intent, 398)
            } else {
                fragment.onShareImage("TUNGHealth")
            }
        } else {
            fragment.onShareText("TUNGHealth")
        }
    }

    private fun openFamilyChartAndShareSleep(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.setClass(it.context, FamilyChartAndShareSleep::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    private fun clickDeferredViewW6(view: Ref.ObjectRef<ItemViewHolder?>, it: View) {
        view.element?.getItemView()?.performClick()
    }

    private fun openFamilyBloodPressure(fragment: MyHealthFragment, it: View) {
        val intent = Intent()
        intent.putExtra(fragment.waCareCore?.extraTagModel?.userId, fragment.waCareCore?.clientModel?.clientID)
        // The blood-pressure screen is told explicitly that this is not an add. The photo album
        // and emotion "add" entries pass true instead.
        intent.putExtra("isAdd", false)
        intent.setClass(it.context, FamilyBloodPressureMyWeb::class.java)
        fragment.activity?.startActivityForResult(intent, 398)
    }

    /**
     * Heart-rate results are ignored by this screen.
     */
    override fun showHeartRateResult(result: HttpResult<JsonObject>, physiologicalCode: String) {}

    override fun onError(e: Throwable?, msg: String?) {
        TODO("Not yet implemented")
    }

    fun loadIdentityCheckFlag() {
        // The key comes from sharePreferencesModel in the "Notification" file. It falls back to
        // false when context or the stored value is absent.
        identityChecked = context?.getSharedPreferences("Notification", Context.MODE_PRIVATE)?.getBoolean(waCareCore?.sharePreferencesModel?.identityCheck, false) ?: false
    }

    override fun onShareText(tungLightType: String) {
        // No dialog is shown while the fragment has no activity.
        this.activity?.let { parentActivity ->
            parentActivity.supportFragmentManager?.let {
                val newFragment: GeneralDialogFragment =
                    GeneralDialogFragment.newInstance(
                        tungLightType,
                        R.string.cancerNews_TextView_dialogTitleIdentity,
                        R.string.cancerNews_TextView_dialogCintentIdentity,
                        0, getString(R.string.cancerNews_TextView_dialogBtnYes),
                        getString(R.string.cancerNews_TextView_dialogBtnNo),
                        R.color.waCare_f08327,
                        R.color.waCare_f08327,
                        true,
                        false
                    )
                // The light type doubles as the dialog's fragment tag, so each type gets its own
                // tag.
                newFragment.show(it, tungLightType)
            }
        }
    }

}
