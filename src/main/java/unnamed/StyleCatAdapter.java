/*
 * RecyclerView adapter for a strip of template category tabs; each tab has an icon, a selection
 * background and an optional badge. The constructor fixes the two background colors and the type
 * code. That code picks both the loading icon and the background-type key used in the badge check.
 * Full binds set the click handler, icon, background and badge. Payload binds, which
 * setSelectedPosition triggers, repaint only the background. Clicks forward the bound position to
 * the public listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.template.data.TemplateLockHelper;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.template.model.StyleCatItemModel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.ArrayList;
import java.util.List;

public final class StyleCatAdapter extends RecyclerView.Adapter {

  /**
   * Stays -1 until a selection is made, so no row shows selectedColor at first.
   */
  private int   selectedPosition   = -1;
  /**
   * Values 1, 2 and 3 each pick a background-type key in full binds; any other value leaves the
   * key null.
   */
  private final int type;
  /**
   * Read only in setSelectedPosition, to repaint the row that loses the selection.
   */
  private int   previousPosition   = -1;
  private Context       context;
  public  List<StyleCatItemModel> items;
  public  OnItemClickListener2    listener;
  private int         selectedColor;
  private int         normalColor;
  private LayoutInflater inflater;
  /**
   * True only for type 1, where it picks the subtitle loading icon over the bubble one.
   */
  private boolean     useSubtitleIcon;

  // Rebinds only the old and new selection, with a payload so just the background changes.
  public final void setSelectedPosition(int i2) {
    this.previousPosition = this.selectedPosition;
    this.selectedPosition = i2;
    // Selecting the position that is already selected notifies that row twice.
    notifyItemChanged(this.previousPosition, "");
    notifyItemChanged(this.selectedPosition, "");
  }

  /**
   * The list reference is stored, not copied, so callers must notify the adapter after changing
   * it.
   */
  public StyleCatAdapter(Context context, ArrayList<StyleCatItemModel> arrayList, int i2) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.selectedColor = context.getResources().getColor(R.color.white_p10);
    this.normalColor = this.context.getResources().getColor(R.color.transparent);
    this.items = arrayList;
    this.useSubtitleIcon = i2 == 1;
    this.type = i2;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
    View inflate = this.inflater.inflate(R.layout.editor_effect_bubble_tab_item_layout, viewGroup, false);
    final ViewHolder viewHolder = new ViewHolder(inflate);
    // Views are looked up once here and cached on the holder, so binds do not search the layout
    // again.
    viewHolder.itemLayout = (RelativeLayout) inflate.findViewById(R.id.item_layout);
    viewHolder.iconView = (DynamicLoadingImageView) inflate.findViewById(R.id.item_icon);
    viewHolder.vipFlagView = (ImageView) inflate.findViewById(R.id.iv_item_vip_flag);
    return viewHolder;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int i2, List list) {
    // An empty payload list means a full rebind, so this delegates to the two-argument bind.
    if (list.isEmpty()) {
      onBindViewHolder(vVar, i2);
      return;
    }
    ViewHolder viewHolder = (ViewHolder) vVar;
    StyleCatItemModel styleCatItemModel = this.items.get(i2);
    // A null model keeps whatever background the recycled view last had.
    if (styleCatItemModel != null) {
      if (this.selectedPosition == i2) {
        viewHolder.itemLayout.setBackgroundColor(this.selectedColor);
      } else {
        viewHolder.itemLayout.setBackgroundColor(this.normalColor);
      }
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int i2) {
    ViewHolder viewHolder = (ViewHolder) vVar;
    // The listener is read at click time, so one set after binding still fires. The position
    // reported is the one captured at bind time.
    viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        if (listener != null) {
          listener.onItemClick(i2);
        }
      }
    });
    StyleCatItemModel styleCatItemModel = this.items.get(i2);
    // A null model gets only the click handler; the icon, background and badge keep their values
    // from the view's previous use.
    if (styleCatItemModel == null) {
      return;
    }
    String str = styleCatItemModel.strPath;
    // Icon order: Giphy gets a fixed GIF icon. An empty path gets a loading icon by type, which
    // two specific ttids override with fixed icons. Any other path is loaded through
    // GlideImageLoader.
    if ("Giphy".equals(styleCatItemModel.ttid)) {
      viewHolder.iconView.setImageResource(R.drawable.editor_icon_effect_bubble_gif);
    } else if (TextUtils.isEmpty(str)) {
      viewHolder.iconView.setImageResource(this.useSubtitleIcon ? R.drawable.editor_icon_effect_subtitle_loading : R.drawable.editor_icon_effect_bubble_loading);
      if ("20190919170488".equals(styleCatItemModel.ttid)) {
        viewHolder.iconView.setImageResource(R.drawable.editor_effect_bubble_dft_sticker_icon);
      } else if ("20160224184948".equals(styleCatItemModel.ttid)) {
        viewHolder.iconView.setImageResource(R.drawable.editor_effect_bubble_dft_subtitle_icon);
      }
    } else {
      GlideImageLoader.load(str, viewHolder.iconView);
    }
    if (this.selectedPosition == i2) {
      viewHolder.itemLayout.setBackgroundColor(this.selectedColor);
    } else {
      viewHolder.itemLayout.setBackgroundColor(this.normalColor);
    }
    String str2 = styleCatItemModel.ttid;
    // Giphy is never treated as locked, but its purchase need is still checked.
    boolean isLocked = "Giphy".equals(str2) ? false : TemplatePurchaseHelper.isLockedTemplate(str2);
    boolean isNeedToPurchase = TemplatePurchaseHelper.isNeedToPurchase(str2);
    int i3 = this.type;
    String str3 = null;
    // Type 1 gives the animated title key, 2 the sticker key and 3 the subtitle key; any other
    // type leaves str3 null.
    if (i3 != 1) {
      if (i3 == 2) {
        str3 = BackgroundType.TEMPLATE_STICKER.key;
      } else if (i3 == 3) {
        str3 = BackgroundType.TEMPLATE_SUBTITLE.key;
      }
    } else {
      str3 = BackgroundType.ANIM_TITLE.key;
    }
    if (isNeedToPurchase) {
      VipStatusHelper.isLegacyVip();
    }
    // Badge precedence: the time-limited free icon shows when purchase is needed and the type key
    // passes isStatusThree. Otherwise the lock icon shows for a template that is not unlocked, is
    // not the ttid given the fixed sticker icon, and either needs unlocking or is locked. Else the
    // badge is hidden (8 is View.GONE, 0 is View.VISIBLE).
    if (isNeedToPurchase && VipStatusHelper.isStatusThree(str3)) {
      viewHolder.vipFlagView.setImageResource(R.drawable.iap_vip_icon_free_for_time_limit);
      viewHolder.vipFlagView.setVisibility(0);
    } else if (!TemplateLockHelper.isUnlocked(str2) && !"20190919170488".equals(str2)
        && (TemplatePurchaseHelper.needsUnlock(str2) || isLocked)) {
      viewHolder.vipFlagView.setImageResource(R.drawable.editor_icon_lock_15_n);
      viewHolder.vipFlagView.setVisibility(0);
    } else {
      viewHolder.vipFlagView.setVisibility(8);
    }
  }

  @Override
  public final int getItemCount() {
    List<StyleCatItemModel> list = this.items;
    // A null list counts as empty instead of throwing.
    if (list != null) {
      return list.size();
    }
    return 0;
  }

  /**
   * Holds the three views cached in onCreateViewHolder.
   */
  public static final class ViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout itemLayout;
    DynamicLoadingImageView iconView;
    ImageView       vipFlagView;

    public ViewHolder(View view) {
      super(view);
    }
  }

  /**
   * Receives the adapter position captured when the row was bound.
   */
  public interface OnItemClickListener2 {
    void onItemClick(int i);
  }
}
