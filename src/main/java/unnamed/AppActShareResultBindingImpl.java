/*
 * Data binding for a share-result screen. It loads the cover image and sets the title from the
 * upload-and-share info, and applies the top and bottom margins to the content layout. Each setter
 * stores its value, sets its dirty bit under the object's lock and requests a rebind.
 * executeBindings copies and clears the bits under that lock and runs only the groups whose bits
 * are set.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.selvanex.teldedex.router.community.publish.VideoUploadAndShareInfo;

/**
 * app_act_share_result: the cover (the cover file, else the video itself) and the title (the
 * video's title, else its description) from info, and the content's margins. Bit 0x1 info, 0x2
 * top margin, 0x4 bottom margin, 0x8 full rebind.
 */
public final class AppActShareResultBindingImpl extends ShareResultBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers for mapBindings; the root RelativeLayout takes slot 0, hence 6 entries for
        // 5 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.surface_fake_layout, 3);
        sViewsWithIds.put(R.id.share_cover, 4);
        sViewsWithIds.put(R.id.share_title, 5);
    }

    /**
     * All bits start set until the constructor's invalidateAll leaves only the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public AppActShareResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AppActShareResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (RelativeLayout) bindings[0],
                (ShareResultSnsListView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setInfo(VideoUploadAndShareInfo info) {
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoUploadAndShareInfo info = this.info;
        // Mask 0x9 means the info changed or a full rebind is due. A null info changes nothing
        // here, so the cover and title keep what they showed. For example, a cover path of "" and
        // a file path "/v/a.mp4" load the video file as the cover; if both are empty, Glide is
        // skipped and the old image stays.
        if ((dirtyFlags & 0x9L) != 0 && info != null) {
            String cover = !TextUtils.isEmpty(info.videoCoverPath) ? info.videoCoverPath : info.videoFilePath;
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(this.coverImage).load(cover).into(this.coverImage);
            }
            TextViewBindingAdapter.setText(this.titleText, !TextUtils.isEmpty(info.videoTitle) ? info.videoTitle : info.videoDesc);
        }
        // Mask 0xE covers either margin or a full rebind. Both margins are written together from
        // their stored values, and setLayoutParams is called again so the changed params take
        // effect.
        if ((dirtyFlags & 0xEL) != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.contentLayout.getLayoutParams();
            params.topMargin = this.topMargin;
            params.bottomMargin = this.bottomMargin;
            this.contentLayout.setLayoutParams(params);
        }
    }
}
