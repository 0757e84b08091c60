/*
 * Builds and shows a full-screen tutorial dialog. It holds a ViewPager of four pages, each a
 * looping Lottie animation with a caption, a row of dots marking the current page, and a close
 * control made visible on the last page. createDialog loads the captions before attaching the
 * adapter, because the inner adapter reads teachingTexts each time it builds a page. addDots needs
 * both the adapter and dotsLayout.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.selvedex.wacare.R;

public class TeachingDialog {
    private ImageView[] dots;
    private int dotCount;
    private FrameLayout closeLayout;
    private LinearLayout dotsLayout;
    private TeachingPagerAdapter adapter;
    /**
     * Starts empty and is replaced in createDialog; captions and animationFiles share page
     * positions, so both arrays need the same length.
     */
    private String[] teachingTexts=new String[0];

    /**
     * One animation asset name per page; its length sets the page count, the dot count and which
     * page shows the close control.
     */
    private String[] animationFiles={"1Connect.json",
            "2Realtimecare.json",
            "3healthmission.json",
            "4community.json"};

    /**
     * dots[0] assumes at least one page; with an empty adapter this line would throw.
     */
    private void addDots(Context context) {
        dotCount = adapter.getCount();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            dotsLayout.addView(dots[i], params);
        }
        dots[0].setImageDrawable(context.getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    public Dialog createDialog(Context context)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.teaching_alert, null);
        Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        // Not cancelable, so the back key does not close it; the close control is the only
        // dismissal wired here.
        dialog.setCancelable(false);
        closeLayout = (FrameLayout) v.findViewById(R.id.teachCloseLayout);
        ViewPager viewPager = (ViewPager) v.findViewById(R.id.teachingpager);
        // Keeps one page on each side of the current one built, so a neighbour's animation is
        // ready before a swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every dot is reset before the selected one is highlighted, so exactly one dot
                // shows as selected.
                for (int j = 0; j < dotCount; j++) {
                    dots[j].setImageDrawable(context.getResources().getDrawable(R.drawable.nonselecteditem_dot));
                }
                dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.selecteditem_dot));
                // Reaching the last page shows the close control; nothing hides it again, so it
                // stays visible when the user swipes back.
                if (i == animationFiles.length - 1) {
                    closeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.gc();
                dialog.dismiss();
            }
        });
        // Filled before setAdapter, because instantiateItem reads these captions by position.
        teachingTexts=new String[]{
                context.getResources().getString(R.string.LoginMain_Text_TeachingContent1),
                context.getResources().getString(R.string.LoginMain_Text_TeachingContent2),
                context.getResources().getString(R.string.LoginMain_Text_TeachingContent3),
                context.getResources().getString(R.string.LoginMain_Text_TeachingContent4)
        };
        dotsLayout = (LinearLayout) v.findViewById(R.id.viewPagerCountDots);
        adapter = new TeachingPagerAdapter(context, animationFiles);
        addDots(context);
        viewPager.setAdapter(adapter);
        dialog.setContentView(v);
        dialog.show();

        return dialog;
    }

    /**
     * Inner class so pages can read the outer teachingTexts; its animationFiles is the same array
     * passed in from the dialog.
     */
    public class TeachingPagerAdapter extends PagerAdapter {
        Context context;
        String[] animationFiles;
        LayoutInflater inflater;

        public TeachingPagerAdapter(Context _context, String[] _animationFiles) {
            context = _context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            animationFiles = _animationFiles;
        }

        @Override
        public int getCount() {
            return animationFiles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Casts to LinearLayout, so the root of the page layout must be a LinearLayout, or
            // this method and destroyItem throw ClassCastException.
            return view == (LinearLayout) o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.teachingjsonitem, container, false);
            LottieAnimationView jsonLayout = (LottieAnimationView) itemView.findViewById(R.id.animationJson);
            TextView teachingTextView = (TextView) itemView.findViewById(R.id.teachingContent);
            teachingTextView.setText(teachingTexts[position]);
            // Image assets referenced by the animation are resolved inside this assets folder.
            jsonLayout.setImageAssetsFolder("lsj/");
            jsonLayout.setAnimation(animationFiles[position]);
            jsonLayout.loop(true);
            jsonLayout.playAnimation();

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
