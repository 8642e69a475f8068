/*
 * Hosts a view pager of pages inside a fragment and ties its lifetime pieces to the view.
 * onCreateView creates a fresh disposable set, inflates the subclass layout, hooks page selection
 * to an EventBus post when a pager is already present, and registers with the default EventBus
 * unless needsEventBus says not to. onDestroyView undoes the disposables and the registration in
 * turn. onViewCreated and setUserVisibleHint both call loadIfVisible, so the one-time load step
 * runs on whichever of the two comes last.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.common.ui.XYViewPager;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewPagerFragment extends Fragment {
    
    /**
     * Only read here; the page-change listener is attached only if this is non-null when
     * onCreateView runs.
     */
    protected XYViewPager viewPager;
    protected View rootView;
    /**
     * Used with viewPager by refreshCurrentPage, which returns early while either one is null.
     */
    protected TabAudioPagerAdapter pagerAdapter;

    /**
     * Recreated on each onCreateView and disposed in onDestroyView, so it holds only work tied to
     * the current view.
     */
    protected CompositeDisposable disposables;
    /**
     * Set once and never cleared, so the load step runs at most once per fragment instance, even
     * across view recreation.
     */
    private boolean isLoaded;




    /**
     * Needs both an inflated view and a visible hint, because the two calls that reach here can
     * arrive in either order.
     */
    private void loadIfVisible() {
        if (rootView != null && getUserVisibleHint()) {
            if (!isLoaded) {
                DebugLogger.log("kpr Music ViewPage LazyLoad  = ");
                isLoaded = true;
            }
        }
    }


    protected abstract int getLayoutResId();

    /**
     * Returning false keeps the fragment off the default EventBus in both onCreateView and
     * onDestroyView.
     */
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Only a page that is a BaseMusicFragment gets restorePlaying; any other page type is left
     * alone.
     */
    protected final void refreshCurrentPage() {
        if (viewPager == null || pagerAdapter == null) return;
        int position = viewPager.getCurrentItem();
        Fragment page = pagerAdapter.getItem(position);
        if (page instanceof BaseMusicFragment) {
           BaseMusicFragment sliceMusicListFragment = (BaseMusicFragment) page;
            sliceMusicListFragment.restorePlaying();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disposables = new CompositeDisposable();
        // attachToRoot is false, so the returned view is not yet added to container.
        rootView = inflater.inflate(getLayoutResId(), container, false);

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int pageIndex) {
                    DebugLogger.log("Music onPageSelected = " + pageIndex);
                    // Each selection posts a new PositionTracker holding the selected index to the
                    // default bus.
                    EventBus.getDefault().post(new PositionTracker(pageIndex));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        // The isRegistered check stops a second register when the view is created again while
        // still registered.
        if (!EventBus.getDefault().isRegistered(this) && needsEventBus()) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != disposables) {
            disposables.dispose();
        }
        // Unregisters only when needsEventBus is true, matching the condition used for
        // registering.
        if (EventBus.getDefault().isRegistered(this) && needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //增加判断，view是否初始化，已经用户可见情况下才加载
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, in which case rootView is null and the load
        // waits for onViewCreated.
        loadIfVisible();
    }

}
