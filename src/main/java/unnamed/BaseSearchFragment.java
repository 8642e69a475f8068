/*
 * Base fragment for search screens: owns a CompositeDisposable for the fragment's whole life,
 * disposed in onDestroy, and clears an optional map cache each time its view is destroyed.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import io.reactivex.disposables.CompositeDisposable;

public class BaseSearchFragment extends Fragment {
    final CompositeDisposable disposables;
    private HashMap cache;
    
    public BaseSearchFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.disposables = new CompositeDisposable();
    }
    
    public void clearCache() {
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once disposed, a CompositeDisposable disposes anything added later at once, so
        // subscriptions added after this point never run.
        this.disposables.dispose();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance can outlive its view, so the cache is emptied per view rather than
        // per fragment.
        this.clearCache();
    }
}
