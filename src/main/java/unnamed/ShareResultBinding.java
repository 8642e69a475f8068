/*
 * Holds the share-result layout's views as final fields set once in the constructor. The bound
 * values (info and the two margins) are protected fields that only a concrete subclass writes,
 * through the abstract setters. Callers set info and margins through those setters and read the
 * views directly, for example surfaceFakeLayout to fill the platform row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;

/**
 * Binding of app_act_share_result (the share-result page): the video's cover and title from info,
 * the content's top and bottom margins.
 */
public abstract class ShareResultBinding extends ViewDataBinding {
    public final View backButton;
    public final View contentLayout;
    public final RelativeLayout rootLayout;
    public final ShareResultSnsListView surfaceFakeLayout;
    public final ImageView coverImage;
    public final TextView titleText;
    protected VideoUploadAndShareInfo info;
    protected int topMargin;
    protected int bottomMargin;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed local fields; every view
     * argument is stored as given.
     */
    protected ShareResultBinding(DataBindingComponent component, View root, int localFieldCount, View backButton,
                                 View contentLayout, RelativeLayout rootLayout, ShareResultSnsListView surfaceFakeLayout,
                                 ImageView coverImage, TextView titleText) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.surfaceFakeLayout = surfaceFakeLayout;
        this.coverImage = coverImage;
        this.titleText = titleText;
    }

    public abstract void setInfo(VideoUploadAndShareInfo info);

    public abstract void setTopMargin(int topMargin);

    public abstract void setBottomMargin(int bottomMargin);
}
