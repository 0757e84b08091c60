/*
 * Fragment base that turns setUserVisibleHint calls into two hooks. onFirstVisible runs once per
 * fragment creation, the first time the fragment is visible with a view, and onVisibilityChanged
 * reports shows and hides. Hints that arrive before a view exists are ignored, and onViewCreated
 * replays a pending visible hint. onCreate and onDestroy reset all state, while onDestroyView
 * clears only the view and visibility, so recreating the view does not rerun onFirstVisible.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {
    /**
     * 是否还未进行首次加载
     */
    private boolean firstLoad;
    /**
     * Fragment是否显示给用户了
     */
    private boolean visibleToUser;
    /**
     * 是否使用缓存的view
     */
    private boolean useCachedView;
    /**
     * 缓存的view, 便于根据需要重用
     */
    private View cachedView;

    /**
     * After every reset useCachedView is true, and nothing here sets it to false.
     */
    private void resetState(){
        firstLoad = true;
        visibleToUser = false;
        cachedView = null;
        useCachedView = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // 默认使用之前的缓存，重用创建的UI
        if (cachedView == null)
        {
            cachedView = view;
            // 首次创建视图时若已对用户可见，补发可见回调
            if (getUserVisibleHint())
            {
                if (firstLoad)
                {
                    onFirstVisible();
                    firstLoad = false;
                }

                onVisibilityChanged(true);
                visibleToUser = true;
            }
        }

        // 根据useCachedView决定使用缓存的view还是新的view
        super.onViewCreated(useCachedView ? cachedView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图尚未创建时不处理
        if (cachedView == null)
            return;
        if (firstLoad && isVisibleToUser)
        {
            onFirstVisible();
            firstLoad = false;
        }

        // onVisibilityChanged(true) fires on every visible hint, even a repeated one, while false
        // fires only after a recorded visible state.
        if (isVisibleToUser)
        {
            onVisibilityChanged(true);
            visibleToUser = true;
        }
        else if (visibleToUser)
        {
            visibleToUser = false;
            onVisibilityChanged(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cachedView = null;
        visibleToUser = false;
    }


    protected void onFirstVisible()
    {
    }

    protected void onVisibilityChanged(boolean visible)
    {
    }
}
