/*
 * PagerAdapter that forwards every page operation to a wrapped adapter while keeping its own set
 * of data-set observers. Observers registered on the wrapper go into its DataSetObservable, not
 * into the delegate's. When a DelegateDataSetObserver is registered on the delegate, each delegate
 * change runs the wrapper's base notifyDataSetChanged and then notifies the wrapper's observers.
 * Invalidation is relayed only to those observers.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

public class PagerAdapterWrapper extends PagerAdapter {
    public final PagerAdapter delegate;
    /**
     * Holds the wrapper's observers; filled by registerDataSetObserver and fired only from
     * DelegateDataSetObserver.
     */
    final DataSetObservable observable;

    protected PagerAdapterWrapper(PagerAdapter pagerAdapter) {
        super();
        observable = new DataSetObservable();
        delegate = pagerAdapter;
    }

    /**
     * Lets DelegateDataSetObserver run the base notifyDataSetChanged, which this class overrides to
     * go to the delegate.
     */
    static void access$2700(PagerAdapterWrapper pagerAdapterWrapper) {
        pagerAdapterWrapper.super$notifyDataSetChanged();
    }

    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        delegate.destroyItem(viewGroup, i, obj);
    }

    public void finishUpdate(ViewGroup viewGroup) {
        delegate.finishUpdate(viewGroup);
    }

    public int getCount() {
        return delegate.getCount();
    }

    public int getItemPosition(Object obj) {
        return delegate.getItemPosition(obj);
    }

    public CharSequence getPageTitle(int i) {
        return delegate.getPageTitle(i);
    }

    public float getPageWidth(int i) {
        return delegate.getPageWidth(i);
    }

    public Object instantiateItem(ViewGroup viewGroup, int i) {
        return delegate.instantiateItem(viewGroup, i);
    }

    public boolean isViewFromObject(View view, Object obj) {
        return delegate.isViewFromObject(view, obj);
    }

    /**
     * Goes to the delegate; if a DelegateDataSetObserver observes the delegate, the change comes
     * back to this wrapper through it.
     */
    public void notifyDataSetChanged() {
        delegate.notifyDataSetChanged();
    }

    /**
     * Observers land only in the wrapper's observable and hear of changes through
     * DelegateDataSetObserver.
     */
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        observable.registerObserver(dataSetObserver);
    }

    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        delegate.restoreState(parcelable, classLoader);
    }

    public Parcelable saveState() {
        return delegate.saveState();
    }

    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        delegate.setPrimaryItem(viewGroup, i, obj);
    }

    public void startUpdate(ViewGroup viewGroup) {
        delegate.startUpdate(viewGroup);
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        observable.unregisterObserver(dataSetObserver);
    }

    private void super$notifyDataSetChanged() {
        // Runs PagerAdapter's own notifyDataSetChanged, which the public override here skips in
        // favour of the delegate.
        super.notifyDataSetChanged();
    }

    public static final class DelegateDataSetObserver extends DataSetObserver {
        final PagerAdapterWrapper wrapper;

        public DelegateDataSetObserver(PagerAdapterWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public final void onChanged() {
            // The base notify runs first, then the wrapper's observers hear onChanged.
            PagerAdapterWrapper.access$2700(wrapper);
            wrapper.observable.notifyChanged();
        }

        @Override
        public final void onInvalidated() {
            // Invalidation skips the base notify and reaches only the wrapper's observers.
            wrapper.observable.notifyInvalidated();
        }
    }
}
