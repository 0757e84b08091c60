/*
 * Pages through a list of image URLs in a ViewPager, with one inflated image view per page loaded
 * through WaCareCore.loadImageWithGlide. instantiateItem adds the page view to the container and
 * returns that same view as the page key. isViewFromObject matches the key by identity, and
 * destroyItem removes the view again.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The constructor replaces this with the caller's own list, so it may be null, and changes
     * made through addImage and removeImage show up in the caller's list.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImagePagerAdapter(Context context,ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Labels are one-based, so position 0 reads Item 1.
        return "Item " + (position + 1);
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.family_mission_detail_image_item, container, false);
        ImageView imageView = view.findViewById(R.id.ivPhoto);

        // No progress bar is passed for pages.
        WaCareCore.loadImageWithGlide(context ,imageUrls.get(position) , imageView ,null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    public void addImage(String imageUrl) {
        // Creates the list on first use when the adapter was built with null, then redraws the
        // pager.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        imageUrls.add(imageUrl);
        notifyDataSetChanged();
    }

    public ArrayList<String> removeImage(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list. Unlike addImage, it does
        // not call notifyDataSetChanged, and it returns the same list object.
        imageUrls.remove(index);
        return imageUrls;
    }
}
