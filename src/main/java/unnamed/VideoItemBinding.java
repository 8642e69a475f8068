/*
 * Abstract binding base for a video list screen. It holds twelve view references, among them
 * header images, a title, a RecyclerView, a LoadMoreSwipeRefreshLayout and a LoadMoreFooter. It
 * also holds status and boolean flags and a VideoFeedFragment.Holder callback, each set through an
 * abstract setter. Subclasses implement the setters and decide how each value reaches the views;
 * only hasMore and refreshing have getters here.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

public abstract class VideoItemBinding extends ViewDataBinding {
  protected boolean enabled;
  
  protected VideoFeedFragment.Holder callback;
  
  protected boolean hasMore;
  
  protected boolean refreshing;
  
  protected boolean selectable;
  
  /**
   * No range is checked here; what each status value means is up to the subclass that implements
   * setStatus.
   */
  protected int status;
  
  protected boolean visible;
  
  public final GestureLayout adapterHolder;
  
  public final ImageView backgroundImage;
  
  public final ImageView closeImage;
  
  public final RelativeLayout contentLayout;
  
  public final LoadMoreFooter footerLayout;
  
  public final LinearLayout headerModel;
  
  public final ImageView iconImage;
  
  public final LoadMoreSwipeRefreshLayout itemModel;
  
  public final RecyclerView listView;
  
  public final DynamicLoadingImageView loadingImage;
  
  public final ProgressBar progressBar;
  
  public final TextView titleText;
  
  protected VideoItemBinding(Object _bindingComponent, View _root, ImageView iconImage, ImageView backgroundImage, ImageView closeImage, TextView titleText, DynamicLoadingImageView loadingImage, LinearLayout headerModel, RelativeLayout contentLayout, RecyclerView listView, GestureLayout adapterHolder, LoadMoreFooter footerLayout, ProgressBar progressBar, LoadMoreSwipeRefreshLayout itemModel) {
    // Zero local fields: this base registers no observable objects, so no field-change callbacks
    // arrive from them.
    super(_bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.backgroundImage = backgroundImage;
    this.closeImage = closeImage;
    this.titleText = titleText;
    this.loadingImage = loadingImage;
    this.headerModel = headerModel;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.adapterHolder = adapterHolder;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.itemModel = itemModel;
  }
  
  public abstract void setStatus(int paramInt);
  
  public abstract void setCallback(VideoFeedFragment.Holder paramHolder);
  
  public abstract void setHasMore(boolean paramBoolean);
  
  /**
   * Returns the last stored flag, which is false until a subclass setter writes it.
   */
  public final boolean getHasMore() {
    return this.hasMore;
  }
  
  public abstract void setRefreshing(boolean paramBoolean);
  
  public final boolean getRefreshing() {
    return this.refreshing;
  }
  public abstract void setEnabled(boolean paramBoolean);
  
  public abstract void setVisible(boolean paramBoolean);
  
  public abstract void setSelectable(boolean paramBoolean);
}
