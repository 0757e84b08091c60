/*
 * Builds a link preview card into a container. showLinkPreview checks its arguments and posts the
 * work, and buildPreviewCard clears the container and inflates the card. It then fills in an
 * image, a fixed instruction text chosen by whether the URL contains a Google Meet address, and
 * the link's host, before adding the card. Clicks on the card are throttled and passed on as a
 * click on the container when the model has a URL.
 */
package expert.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertLibrary.ExpertLibraryHolder;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxview.ViewClicks;
import util.Optional;

public class HyperLinkPreviewHelper {

    /**
     * A null argument is caught and logged, not thrown to the caller. The card is then built
     * on the container's UI thread.
     */
    public static void showLinkPreview(ViewGroup viewGroup, Context context, HyperLinkPreviewModel model, boolean isLive, String thumbnailUrl) {
        try {

            NullChecks.requireNonNull(viewGroup);
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(model);

            Runnable preview = () -> buildPreviewCard(viewGroup, context, thumbnailUrl, model);

            viewGroup.post(preview);

        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    private static void buildPreviewCard(ViewGroup viewGroup,
                                         Context context,
                                         String thumbnailUrl,
                                         HyperLinkPreviewModel model) {
        // Clearing first means repeated calls replace the previous card instead of stacking cards.
        viewGroup.removeAllViews();
        // Inflated without a parent, so the card root's layout attributes are not applied; addView
        // below gives it the container's default layout params.
        View card = LayoutInflater.from(context).inflate(R.layout.url_video_image_card_view, null);
        ExpertLibraryHolder holder = new ExpertLibraryHolder(card);
        CommonHelper.setVisibleFlag(holder.getIvExternalLinkPic(), Boolean.TRUE);

        // The image comes from thumbnailUrl if it is set, otherwise from the model's cover photo,
        // otherwise from a bundled placeholder drawable.
        if (!CommonHelper.isNotBlank(thumbnailUrl)) {
            if (CommonHelper.isNotBlank(model.getCoverPhoto())) {

                thumbnailUrl = model.getCoverPhoto();
                CommonHelper.loadAvatar(context, thumbnailUrl, holder.getIvExternalLinkPic(), null);

            } else {
                holder.getIvExternalLinkPic().setImageResource(R.drawable.live_temp_cover_1x);
            }

        } else {
            CommonHelper.loadAvatar(context, thumbnailUrl, holder.getIvExternalLinkPic(), null);
        }

        // A null model.getUrl() is read as "" here, because the blank check comes after this line.
        if (Optional.ofNullable(model.getUrl()).orElse("").contains("meet.google.com")) {
            CommonHelper.setTextAsync(holder.getTvExternalLinkContent(), "請先下載App Google Meet 即可進入線上教室");
        } else {
            CommonHelper.setTextAsync(holder.getTvExternalLinkContent(), "上課前，請依循開課單位所使用的線上教室平台，選擇下載安裝相關APP，系統將自動開啟");
        }

        // With no URL, the source text is left as the layout supplies it.
        if (CommonHelper.isNotBlank(model.getUrl())) {
            String url = model.getUrl();
            try {
                URI uri = new URI(url);
                String domain = uri.getHost();
                if (domain != null && domain.startsWith("www.")) {
                    domain = domain.substring(4);
                }
                // When the URL parses but has no host, such as text without a scheme, the whole
                // URL string is shown.
                url = domain != null ? domain : url;
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // If parsing fails, the text comes from util.Optional.f with "" as its default.
                url = Optional.ofNullable(model.getUrl()).orElse("");
            }
            CommonHelper.setTextAsync(holder.getTvExternalLinkSource(), url);
        }

        viewGroup.addView(card);

        // throttleFirst lets only the first click in each 300 ms window through, and handling is
        // moved to the main thread.
        CommonHelper.disposeSafely(ViewClicks.clicks(holder.getCvExternalLinkView())
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> handlePreviewClick(model, viewGroup, v)));

    }

    private static void handlePreviewClick(HyperLinkPreviewModel model, ViewGroup viewGroup, Object v) {
        if (CommonHelper.isNotBlank(Optional.ofNullable(model.getUrl()).orElse(""))) {

            // Clicking the container runs whatever click listener the caller set on it; a card
            // without a URL does nothing.
            viewGroup.performClick();

        }
    }

}
