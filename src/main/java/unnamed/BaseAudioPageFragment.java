/*
 * Base fragment for audio pages that loads its data once, and only after its view exists and the
 * page is visible. onCreateView makes a fresh CompositeDisposable, inflates the subclass layout,
 * lets initViews set up views, posts a PositionTracker on the default EventBus whenever a
 * viewPager page is selected, then tries lazyLoad. setUserVisibleHint tries lazyLoad again, and
 * onDestroyView disposes the composite.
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

public abstract class BaseAudioPageFragment extends Fragment {

    public View rootView;
    public AudioPagerAdapter adapter;
    public XYViewPager viewPager;
    public CompositeDisposable compositeDisposable;
    /**
     * Set once data has loaded and not reset in onDestroyView, so a recreated view does not load
     * again.
     */
    public boolean isLoaded;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Made anew for each view, because a disposed CompositeDisposable disposes anything added
        // to it later.
        compositeDisposable = new CompositeDisposable();
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        // The page listener is attached only if viewPager was set by the time initViews returns.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    DebugLogger.a("Music Effect onPageSelected = " + position);
                    EventBus.getDefault().post(new PositionTracker(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // setUserVisibleHint may run before the view exists, when rootView is null; this call
        // catches that case.
        lazyLoad();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    public void onUserVisibilityChanged(boolean isVisibleToUser){

    }

    /** The fragment holding this page was hidden or shown again. */
    public void onParentHiddenChanged(boolean hidden) {
    }



    // Loads the data once, after the view exists and the page is visible.
    protected final void lazyLoad() {
        // Example: the hint turns true before onCreateView, so nothing loads; onCreateView then
        // loads once; a later true hint finds isLoaded set and skips.
        if (rootView != null && getUserVisibleHint() && !isLoaded) {
            DebugLogger.a("Dorvin Music Effect ViewPage LazyLoad  = ");
            loadData();
            isLoaded = true;
        }
    }
}
