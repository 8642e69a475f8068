/*
 * Holds one observable MediaGroupItem in LiveData. It starts with no value, and observers receive
 * each item set on it.
 */
package unnamed;

import com.bradalio.mediasourcelib.model.MediaGroupItem;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MediaGroupViewModel extends ViewModel {

    public final MutableLiveData<MediaGroupItem> groupItems;

    public MediaGroupViewModel() {
        this.groupItems = new MutableLiveData<MediaGroupItem>();
    }
}
