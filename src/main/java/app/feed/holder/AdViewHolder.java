package app.feed.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.selvedex.wacare.R;

/**
 * Holds the views of one native ad row (R.layout.ad_unified); the adapter fills and registers them.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {
    public final MediaView adIconView;
    public final MediaView adMediaView;
    public final TextView adTitle;
    public final TextView adBody;
    public final TextView adSocialContext;
    public final TextView sponsoredLabel;
    public final Button adCallToAction;
    public final LinearLayout adOptionsContainer;

    public AdViewHolder(View view) {
        super(view);
        adIconView = view.findViewById(R.id.native_ad_icon);
        adMediaView = view.findViewById(R.id.native_ad_media);
        adTitle = view.findViewById(R.id.native_ad_title);
        adBody = view.findViewById(R.id.native_ad_body);
        adSocialContext = view.findViewById(R.id.native_ad_social_context);
        sponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        adCallToAction = view.findViewById(R.id.native_ad_call_to_action);
        adOptionsContainer = view.findViewById(R.id.ad_choices_container);
    }
}
