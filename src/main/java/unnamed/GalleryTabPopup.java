/*
 * Shows a two-tab popup for choosing between video (1) and photo (0). A tap on a tab selects it,
 * recolours both tabs, tells the listener, and dismisses the popup, whose dismiss listener then
 * calls onDismiss3. The constructor ends by selecting the video tab, so the listener gets
 * onTabSelected(1) before the caller holds the object.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GalleryTabPopup
{
  private Context context;
  public PopupWindow popupWindow;
  TabSelectListener listener;
  public RelativeLayout videoTab;
  public RelativeLayout photoTab;
  /**
   * 1 means the video tab and 0 the photo tab; selectTab stores any other value too.
   */
  public int selectedTab = 1;
  /**
   * Matches the clicked view against the two tabs; a click on either also dismisses a showing
   * popup.
   */
  private View.OnClickListener tabClickListener = new View.OnClickListener()
  {
    public final void onClick(View paramAnonymousView)
    {
      if (paramAnonymousView.equals(GalleryTabPopup.this.videoTab)) {
        GalleryTabPopup.this.selectTab(1);
      } else if (paramAnonymousView.equals(GalleryTabPopup.this.photoTab)) {
        GalleryTabPopup.this.selectTab(0);
      }
      if ((GalleryTabPopup.this.popupWindow != null) && (GalleryTabPopup.this.popupWindow.isShowing())) {
        GalleryTabPopup.this.popupWindow.dismiss();
      }
    }
  };
  
  public GalleryTabPopup(Context paramContext, TabSelectListener paramTabSelectListener)
  {
    this.context = paramContext;
    this.listener = paramTabSelectListener;
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.gallery_tab_title_pop_layout, null);
    // -2 is WRAP_CONTENT for both sides, and true makes the popup focusable.
    this.popupWindow = new PopupWindow(localView, -2, -2, true);
    this.popupWindow.setTouchable(true);
    // A background drawable is set so the popup can be dismissed by touches outside it.
    this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
    this.popupWindow.setTouchInterceptor(new View.OnTouchListener()
    {
      // Returning false lets every touch reach the popup's own handling.
      public final boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent)
      {
        return false;
      }
    });
    this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      public final void onDismiss()
      {
        if (GalleryTabPopup.this.listener != null) {
          GalleryTabPopup.this.listener.onDismiss3();
        }
      }
    });
    // The tabs stay null if inflation gave no view; updateTabColor then skips them.
    if (localView != null)
    {
      this.videoTab = ((RelativeLayout)localView.findViewById(R.id.xiaoying_gallery_video_tab));
      this.photoTab = ((RelativeLayout)localView.findViewById(R.id.xiaoying_gallery_photo_tab));
      this.videoTab.setOnClickListener(this.tabClickListener);
      this.photoTab.setOnClickListener(this.tabClickListener);
    }
    // Colours the video tab as selected and notifies the listener during construction.
    selectTab(1);
  }
  
  /**
   * The tab's first child must be a TextView. A selected tab gets the accent colour; an unselected
   * one gets -1, which as an ARGB int is opaque white.
   */
  private void updateTabColor(RelativeLayout paramRelativeLayout, boolean paramBoolean)
  {
    if (paramRelativeLayout != null)
    {
      TextView localTextView = (TextView)paramRelativeLayout.getChildAt(0);
      if (paramBoolean)
      {
        localTextView.setTextColor(this.context.getResources().getColor(R.color.color_fd6132));
        return;
      }
      localTextView.setTextColor(-1);
    }
  }
  
  /**
   * Values other than 0 and 1 leave both colours unchanged but are still stored and sent to the
   * listener.
   */
  public final void selectTab(int paramInt)
  {
    if (paramInt == 1)
    {
      updateTabColor(this.videoTab, true);
      updateTabColor(this.photoTab, false);
    }
    else if (paramInt == 0)
    {
      updateTabColor(this.videoTab, false);
      updateTabColor(this.photoTab, true);
    }
    this.selectedTab = paramInt;
    if (this.listener != null) {
      this.listener.onTabSelected(paramInt);
    }
  }
  
  public static abstract interface TabSelectListener
  {
    public abstract void onTabSelected(int paramInt);
    
    public abstract void onDismiss3();
  }
}
