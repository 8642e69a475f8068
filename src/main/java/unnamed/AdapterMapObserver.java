/*
 * Passes each new value of an observed LiveData, cast to a HashMap, to the owning fragment's
 * category adapter through updateOrder. While the fragment has no adapter, the value is dropped.
 */
package unnamed;

import com.bradalio.gallery.template.TemplateGalleryCategoryAdapter;

import java.util.HashMap;
import androidx.lifecycle.Observer;

final class AdapterMapObserver<T> implements Observer {
    final TemplateGalleryCategoryFragment fragment;

    AdapterMapObserver(final TemplateGalleryCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final HashMap hashMap = (HashMap) o;
        final TemplateGalleryCategoryAdapter adapter = TemplateGalleryCategoryFragment.getAdapter(this.fragment);
        if (adapter != null) {
            adapter.updateOrder(hashMap);
        }
    }
}
