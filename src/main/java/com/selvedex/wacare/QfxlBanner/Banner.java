package com.selvedex.wacare.QfxlBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.QfxlBanner.adapter.InfiniteBannerAdapter;

/**
 * A horizontal, page-snapping banner that turns pages on its own. Register it with a lifecycle so
 * paging stops on pause, restarts on resume and is dropped on destroy (Banner_LifecycleAdapter).
 */
public class Banner extends FrameLayout implements LifecycleObserver {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                int next = layoutManager.findFirstVisibleItemPosition() + 1;
                recyclerView.smoothScrollToPosition(next % adapter.getItemCount());
            }
            handler.postDelayed(this, interval);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(InfiniteBannerAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        handler.removeCallbacks(loopTask);
        handler.postDelayed(loopTask, interval);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        handler.removeCallbacks(loopTask);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        recyclerView.setAdapter(null);
    }
}
