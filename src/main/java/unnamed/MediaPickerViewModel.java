/*
 * ViewModel state for the media picker: LiveData for one MediaModel, a plain list of models, and
 * LiveData of a map from model to SparseIntArray, all created empty. isDurationValid is static and
 * ignores that state. It checks a clip length against the configured bounds and shows a toast
 * explaining any rejection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MediaPickerViewModel extends ViewModel {

    public final MutableLiveData<MediaModel> mediaModels;
    /**
     * A plain list, so changes to it notify no observers.
     */
    public final ArrayList<MediaModel> mediaList;
    public final MutableLiveData<HashMap<MediaModel, SparseIntArray>> mediaIndexMap;

    public MediaPickerViewModel() {
        this.mediaModels = new MutableLiveData<MediaModel>();
        this.mediaList = new ArrayList<MediaModel>();
        this.mediaIndexMap = new MutableLiveData<HashMap<MediaModel, SparseIntArray>>();
    }

    /**
     * The minimum is checked first, and a bound of 0 or less turns that check off. A duration
     * equal to a bound passes. The toast divides minDuration by 1000 and adds "s", so with a
     * minimum of 3000, a duration of 2000 returns false and shows "3s".
     */
    public static boolean isDurationValid(long duration, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        GalleryConfigHolder galleryClient = GalleryConfigHolder.getInstance();
        Intrinsics.checkNotNullExpressionValue(galleryClient, "GalleryConfig2.getInstance()");
        GalleryOptions gallerySettings = galleryClient.options;
        Intrinsics.checkNotNullExpressionValue(gallerySettings, "gallerySettings");
        long minDuration = gallerySettings.minDuration;
        long maxDuration = gallerySettings.maxDuration2;
        if (minDuration > 0 && duration < minDuration) {
            // The CLOUD business type gets a message that quotes the minimum; every other type
            // gets a generic message.
            if (gallerySettings.bizType == GalleryOptions.ConfigFlags.CLOUD) {
                Context context = activity;
                Resources resources = activity.getResources();
                String string = resources.getString(R.string.xy_module_album_ve_cloud_limit_text,
                        String.valueOf(minDuration / 1000) + "s");
                ToastUtils4.showToast(context, string);
            } else {
                Context context2 = activity;
                Resources resources2 = activity.getResources();
                String string2 = resources2.getString(R.string.xy_module_album_template_selected_duration_deficient_description);
                ToastUtils4.showToast(context2, string2);
            }
            return false;
        } else if (1 <= maxDuration && duration > maxDuration) {
            Context context3 = activity;
            Resources resources3 = activity.getResources();
            String string3 = resources3.getString(R.string.xy_module_album_ve_limit_max_duration_text);
            ToastUtils4.showToast(context3, string3);
            return false;
        } else {
            return true;
        }
    }
}
