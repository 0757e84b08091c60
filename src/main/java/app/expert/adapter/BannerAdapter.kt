/*
 * Shows a fixed list of Banner records as RecyclerView rows and turns a tap on a row into an
 * analytics event followed by navigation. onCreateViewHolder picks one of two row layouts from
 * compactLayout. onBindViewHolder fills in the picture and text, shows an extra frame on the first
 * row only, and installs the click listener. The listener logs "OpenBanner", then builds an Intent
 * from the banner's source and locate. External banners open target as a URI; internal ones choose
 * an activity and pass IDs taken from target, and unknown kinds open nothing.
 */
package app.expert.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.ExpertDetailVideoPackageActivity
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity
import com.selvedex.wacare.Expert.healthPlatformThemeResults.HealthPlatformThemeResults
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.R
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner

import org.json.JSONException
import org.json.JSONObject

class BannerAdapter(
    private val banners: List<Banner>,
    private val context: Context,
    private val compactLayout: Boolean,
    private val waCareCore: WaCareCore,
    private val firebaseAnalytics: FirebaseAnalytics
    ) : RecyclerView.Adapter<BannerViewHolder>() {

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // The image URL is read from the "Url" key of the first picUri entry, so every banner
        // needs at least one picture entry with that key or binding fails.
        val banner = banners[position]
        WaCareCore.loadImageWithGlide(
            context,
            banner.picUri[0].asJsonObject["Url"].asString,
            holder.bannerImage,
            null
        )
        holder.bannerText.text = banner.content
        // Rows are recycled, so the else branch must reset the frame to GONE. Without it, a view
        // that was once bound at position 0 would keep showing the frame at other positions.
        if (position == 0) {
            holder.lastLayout.visibility = View.VISIBLE
        } else {
            holder.lastLayout.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // The event carries the client ID, the banner key and two fixed tags for the event
            // type and platform.
            val bundle = Bundle().apply {
                putString("UserId", waCareCore.clientModel.clientID)
                putString("BannerId", banner.key.toString())
                putString("Type", "OpenBanner")
                putString("OS", "Android")
            }
            firebaseAnalytics.logEvent("OpenBanner", bundle)
            // The when is an expression that yields the Intent. Branches that should open nothing
            // return from the listener instead, so the shared startActivity below only runs once
            // an intent exists.
            val intent = try { when (banner.source) {
                Banner.externalType -> {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(banner.target)
                    }
                }

                Banner.internalType -> {
                    when (banner.locate) {
                        Banner.fenmeViaThemeType -> {
                            Intent(context, FenmeViaThemeActivity::class.java).apply {
                                putExtra("healthTopicId", banner.target)
                            }
                        }

                        Banner.expertDetailType -> {
                            // Only the consult and category IDs are set on the Expert passed to
                            // the detail screen.
                            val expert = Expert()
                            // Here target holds a JSON object. Malformed text or a missing key
                            // opens nothing.
                            val jsonObject = JSONObject(banner.target)
                            expert.setConsultIdNotNull(jsonObject.getString("ConsultId") ?: "")
                            expert.setCategoryIdNotNull(jsonObject.getString("CategoryId") ?: "")

                            Intent(context, ExpertDetailActivity::class.java).apply {
                                putExtra("expertInfo", expert)
                            }
                        }

                        Banner.expertVideoPackageType -> {
                            // The model is sent as a Gson JSON string under "channelVideoItem", so
                            // the receiving screen must parse it back into the same shape.
                            val jsonObject = JSONObject(banner.target)
                            var videoItem = ChannelExpertVideoModel()
                            videoItem.videoId = jsonObject.getString("VideoId") ?: ""
                            videoItem.consultId = jsonObject.getString("ConsultId") ?: ""
                            videoItem.categoryId = jsonObject.getString("CategoryId") ?: ""

                            Intent(context, ExpertDetailVideoPackageActivity::class.java).apply {
                                putExtra("channelVideoItem", Gson().toJson(videoItem))
                            }
                        }

                        Banner.healthPlatformThemeResultsType -> {
                            // This branch ignores target entirely. It always opens theme results
                            // with an empty keyword and the "fenmeViaTopic" theme type, starts the
                            // activity from the tapped view's context itself, and returns so the
                            // shared start is skipped.
                            val intent =
                                Intent(it.context, HealthPlatformThemeResults::class.java)
                            intent.putExtra("searchKeyword", "")
                            intent.putExtra(
                                "healthThemeType",
                                "fenmeViaTopic"
                            )
                            it.context.startActivity(intent)
                            return@setOnClickListener
                        }

                        else -> {
                            return@setOnClickListener
                        }
                    }
                }

                else -> {
                    return@setOnClickListener
                }
            } } catch (e: JSONException) {
                return@setOnClickListener
            }
            context.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Both layouts must contain bannerImg, bannerTx and lastLayout, because BannerViewHolder
        // looks up those ids whichever layout is inflated.
        val view = if (compactLayout) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ad_banner_item2, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ad_banner_item, parent, false)
        }
        return BannerViewHolder(view)
    }

    /**
     * The list is fixed at construction, so the count never changes and no change notifications
     * are sent.
     */
    override fun getItemCount(): Int = banners.size
}
