/*
 * Shows one home-screen banner as a fragment and routes taps on it. newInstance packs a Banner's
 * fields and the screen width into the arguments, and onCreate copies them into a BannerViewModel.
 * onCreateView observes that view model to size the view, set the text and image, and copy the
 * routing values into plain fields. A tap logs an "OpenBanner" analytics event, then either opens
 * the target as a URI or starts one of three activities, chosen by the banner's source and locate
 * values.
 */
package com.selvedex.wacare.Home.HomeFragment

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner
import org.json.JSONException
import org.json.JSONObject

class BannerFragment : Fragment() {

    private lateinit var pageViewModel: BannerViewModel
    /**
     * Set on attach and read only to put the client ID into the analytics event.
     */
    private var waCareCore: WaCareCore? = null
    /**
     * The four fields below are written by the observers in onCreateView and read by the click
     * handler; until the observers deliver values they hold 0 or the empty string. bannerType
     * holds Source, bannerData holds Target and bannerTarget holds Locate.
     */
    private var bannerId: Int = 0
    private var bannerType: String = ""
    private var bannerData: String = ""
    private var bannerTarget: String=""
    private var attachedContext: Context? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Only the Url of the first picUri entry is passed on, so picUri must have at least one
         * entry or the indexing throws.
         */
        fun newInstance(item: Banner, widthPixels: Int) =
            BannerFragment().apply {
                arguments = Bundle().apply {
                    putString("Content", item.content)
                    putString("Url", item.picUri[0].asJsonObject["Url"].asString)
                    putString("Source", item.source)
                    putInt("Key", item.key)
                    putString("Target", item.target)
                    putString("Locate", item.locate)
                    putInt("WidthPixels", widthPixels)
                }
            }
    }

    /**
     * The application object must be a WaCareCore, since the unchecked cast throws otherwise.
     */
    private fun attachContext(context: Context?) {
        attachedContext = context
        waCareCore = context?.applicationContext as WaCareCore
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The version guard limits this older callback to API levels below 23; from 23 on, the
        // Context overload does the attaching.
        if (Build.VERSION.SDK_INT < 23) {
            attachContext(activity)
        }
    }

    @TargetApi(23)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment. getInt yields 0 for a missing key, and a
        // whole line is skipped only when the arguments bundle itself is null.
        pageViewModel = ViewModelProviders.of(this).get(BannerViewModel::class.java).apply {
            arguments?.getInt("Key")?.let { setKey(it) }
            arguments?.getString("Content")?.let { setContent(it) }
            arguments?.getString("Url")?.let { setUrl(it) }
            arguments?.getString("Source")?.let { setSource(it) }
            arguments?.getString("Target")?.let { setTarget(it) }
            arguments?.getString("Locate")?.let { setLocate(it) }
            arguments?.getInt("WidthPixels")?.let { setWidthPixels(it) }
        }

        firebaseAnalytics = Firebase.analytics
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching, so layoutParams come from the container; with
        // a null container they are null and the resize below is skipped.
        val root = inflater.inflate(R.layout.placeholder_fragment, container, false)
        val bannerTx: AppCompatTextView = root.findViewById(R.id.bannerTx)
        val bannerImg: AppCompatImageView = root.findViewById(R.id.bannerImg)
        pageViewModel.getWidthPixels().observe(viewLifecycleOwner, Observer {
            // Keep the banner at a 360:180 aspect ratio
            root.layoutParams?.width = it
            // Integer math, multiplied before dividing, so a width of 1080 gives a height of 1080
            // * 180 / 360 = 540.
            root.layoutParams?.height = it * 180 / 360
        })
        pageViewModel.getContent().observe(viewLifecycleOwner, Observer<String> {
            bannerTx.text = it
        })
        pageViewModel.getUrl().observe(viewLifecycleOwner, Observer<String> {
            // Uses the fragment's current context, which is null once the fragment is detached.
            WaCareCore.loadImageWithGlide(context, it, bannerImg, null)
        })
        pageViewModel.getSource().observe(viewLifecycleOwner, Observer<String> {
            bannerType = it
        })
        pageViewModel.getKey().observe(viewLifecycleOwner, Observer<Int> {
            bannerId = it
        })
        pageViewModel.getTarget().observe(viewLifecycleOwner, Observer<String> {
            bannerData = it

        })

        pageViewModel.getLocate().observe(viewLifecycleOwner, Observer<String> {
            bannerTarget = it


        })
        bannerImg.setOnClickListener{

            val bundle = Bundle()
            // UserId is null when no client model is available.
            bundle.putString("UserId", waCareCore?.getClientModel()?.clientID)
            bundle.putString("BannerId", bannerId.toString())
            bundle.putString("Type", "OpenBanner")
            bundle.putString("OS", "Android")
            firebaseAnalytics.logEvent("OpenBanner", bundle)
            // A source value that matches neither type only logs the event and opens nothing.
            when(bannerType){
                Banner.externalType-> {
                    // For external banners the Target value is used directly as the URI for a view
                    // intent.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(bannerData)
                    context?.startActivity(intent)
                }
                Banner.internalType->{
                    // Internal banners choose their screen by the Locate value, and any other
                    // value does nothing.
                    when(bannerTarget){
                        Banner.fenmeViaThemeType-> {
                            val intent = Intent(context, FenmeViaThemeActivity::class.java)
                            intent.putExtra("healthTopicId", bannerData)
                            context?.startActivity(intent)
                        }
                        Banner.expertVideoPackageType-> {
                            try {
                            // Target must be a JSON object with VideoId, ConsultId and CategoryId.
                            // getString throws JSONException for a missing key, which is caught,
                            // so the tap then opens nothing.
                            var tmpExpertKeyword = JSONObject(bannerData)
                            var channelVideoItemToBuy= ChannelExpertVideoModel()
                            var expertVideoId= tmpExpertKeyword.getString("VideoId")
                            channelVideoItemToBuy.videoId= expertVideoId?:""
                            var expertId= tmpExpertKeyword.getString("ConsultId")
                            channelVideoItemToBuy.consultId= expertId?:""
                            var categoryId= tmpExpertKeyword.getString("CategoryId")
                            channelVideoItemToBuy.categoryId= categoryId?:""
                            val intent = Intent(context, ExpertDetailVideoPackageActivity::class.java)
                            // The target activity receives the model as a Gson JSON string under
                            // "channelVideoItem".
                            intent.putExtra("channelVideoItem", Gson().toJson(channelVideoItemToBuy))
                            context?.startActivity(intent)
                            } catch (e: JSONException) {
                            }
                        }
                        Banner.expertDetailType->{
                            try {
                            val intent = Intent(context, ExpertDetailActivity::class.java)
                            var tmpExpertKeyword = Expert()
                            // Here Target must hold ConsultId and CategoryId, for example
                            // {"ConsultId":"5","CategoryId":"3"}. If either key is missing, the
                            // same JSONException path applies.
                            var setExpert = JSONObject(bannerData)
                            var expertId= setExpert.getString("ConsultId")
                            tmpExpertKeyword.setConsultIdNotNull(expertId)
                            var targetPartId= setExpert.getString("CategoryId")
                            tmpExpertKeyword.setCategoryIdNotNull(targetPartId)
                            // The Expert object is passed as an extra, so it is stored through the
                            // Parcelable or Serializable putExtra overload.
                            intent.putExtra("expertInfo", tmpExpertKeyword)
                            context?.startActivity(intent)
                            } catch (e: JSONException) {
                            }

                        }
                    }
                }
            }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
