/*
 * Builds one ViewPager page per album photo up front in the constructor and hands those same views
 * to the pager on demand. Each page's image is loaded from the photo's "uri" through
 * WaCareCore.loadImageWithGlide. Tapping any image opens FamilyPhotoAlbumHistory2 with the whole
 * album serialized as JSON. instantiateItem attaches a prebuilt page and returns it as the key,
 * and destroyItem detaches it again.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.FamilyPhotoAlbumHistory2;
import com.selvedex.wacare.Family.FamilyPhotoAlbumPhotoSlide;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {

    private final int pageCount = 1;
    /**
     * One inflated page per photo, in photo order, so list index equals pager position; getCount
     * reports its size.
     */
    private List<View> pageViews = new ArrayList<>();
    private LayoutInflater inflater;
    private JsonArray photos;
    private WaCareCore core;
    private Context context;
    private JsonObject album;
    private Gson gson = new Gson();

    /**
     * Requires a non-null photos array whose elements are objects with a string "uri", and an
     * application context that is a WaCareCore, because of the cast.
     */
    public AlbumPagerAdapter(Context context, JsonArray photos, JsonObject album) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        core = (WaCareCore) this.context.getApplicationContext();

        this.photos = photos;
        this.album = album;

        for (int position = 0; position < this.photos.size(); position++) {

            // Inflated without a parent because the page is only attached to the pager later, in
            // instantiateItem.
            View pageLayout = inflater.inflate(R.layout.my_album_viewpager_item, null);
            final ImageView photo = pageLayout.findViewById(R.id.viewPagerImageView);

            String thisPhotoUri = this.photos.get(position).getAsJsonObject().get("uri").getAsString();

            WaCareCore.loadImageWithGlide(context, thisPhotoUri, photo, null);
            photo.setAdjustViewBounds(true);

            // Every listener captures the same album, so each page opens the same screen with the
            // whole album rather than with the tapped photo; the view type sent is viewTypes[3].
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FamilyPhotoAlbumHistory2.class);
                    intent.putExtra("albumPhotoType", FamilyPhotoAlbumPhotoSlide.viewTypes[3]);
                    intent.putExtra("albumItem", gson.toJson(album));
                    context.startActivity(intent);
                }
            });
            pageViews.add(pageLayout);
        }

        // Re-sets the list built above and calls notifyDataSetChanged, so the pager reads the new
        // page count.
        this.setPageViews(pageViews);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        if (pageViews != null) {
            return pageViews.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemPosition(Object object) {

        Object tag = ((View) object).getTag();
        int pos = POSITION_NONE;
        for (int i = 0; i < pageViews.size(); i++) {

            if (tag.equals(pageViews.get(i))) {
                pos = i;
                break;
            }

            pos = POSITION_NONE;
        }

        return pos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The tag is rewritten with the current position each time the page is attached.
        pageViews.get(position).setTag(Integer.valueOf(position));
        container.addView(pageViews.get(position));

        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return arg0 == arg1;
    }

    public void setPageViews(List<View> pageViews) {
        this.pageViews = pageViews;
        notifyDataSetChanged();
    }
}
