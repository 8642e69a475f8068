/*
 * Binds editor tool items into a horizontal list of equally sized buttons and routes taps on them.
 * The owner first calls setItems, which fills both item lists and redraws every row. The set
 * methods then find one item by its mode code in items, change it in place and redraw only that
 * row. Each bind sizes the row from the screen width, draws the icon, title, dimming, highlight
 * dot and badges from the item, and installs a click handler. An enabled tool reports its mode to
 * listener, while a disabled one only shows a toast chosen by its mode.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.editor.common.model.EditorToolItem;

import java.util.ArrayList;
import java.util.List;

public final class EditorToolAdapter extends RecyclerView.Adapter {

    /**
     * Receives the mode of a tapped enabled tool; while it is null, taps on enabled tools still
     * animate but report nothing.
     */
    public ToolClickListener listener;

    /**
     * Holds the same item objects as items, so changes made through the set methods show in both
     * lists.
     */
    public ArrayList<EditorToolItem> allItems = new ArrayList<>();
    ArrayList<EditorToolItem> items = new ArrayList<>();
    Context context;
    /**
     * Read once in the constructor; it picks the title text size for every row.
     */
    private boolean inChina;

    public interface ToolClickListener {
        void onToolClick(int i);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ToolViewHolder toolViewHolder = (ToolViewHolder) holder;
        // The width below uses integer division: on a 1080-pixel screen, 2160 / 11 gives 196
        // pixels, so about five and a half tools fit across.
        ViewGroup.LayoutParams layoutParams = toolViewHolder.itemView.getLayoutParams();
        // each tool takes 2/11 of the screen width
        layoutParams.width = (ScreenInfo.getInstance().screenWidth * 2) / 11;
        toolViewHolder.itemView.setLayoutParams(layoutParams);
        final EditorToolItem editorToolItem = this.items.get(i);
        // A null item leaves the recycled row as it was, with its old views and click handler.
        if (editorToolItem != null) {
            toolViewHolder.icon.setImageResource(editorToolItem.coverResID);
            // The title is reset only when its text differs, which skips a redundant setText when
            // a row is rebound with the same item.
            if (!TextUtils.equals(editorToolItem.titleResID, toolViewHolder.title.getText())) {
                toolViewHolder.title.setText(editorToolItem.titleResID);
            }
            // Disabled tools are drawn at half opacity but stay tappable, so the click handler can
            // explain why they cannot be used.
            toolViewHolder.title.setAlpha(editorToolItem.enable ? 1.0f : 0.5f);
            toolViewHolder.icon.setAlpha(!editorToolItem.enable ? 0.5f : 1.0f);
            if (this.inChina) {
                // Unit 0 is pixels, which matches the value from getDimensionPixelSize.
                toolViewHolder.title.setTextSize(0, this.context.getResources().getDimensionPixelSize(R.dimen.editor_tool_domestic_text_size));
            } else {
                toolViewHolder.title.setTextSize(0, this.context.getResources().getDimensionPixelSize(R.dimen.editor_tool_normal_text_size));
            }
            // A highlighted tool shows a colored dot, and modes 2007 and 2001 to 2004 each pick
            // their own drawable.
            if (editorToolItem.bHightL) {
                toolViewHolder.ovalFlag.setVisibility(0);
                int mode = editorToolItem.mode;
                if (mode != 2007) {
                    switch (mode) {
                        case 2001:
                            toolViewHolder.ovalFlag.setImageResource(R.drawable.editor_shape_collage_color_point);
                            break;
                        case 2002:
                            toolViewHolder.ovalFlag.setImageResource(R.drawable.editor_shape_text_color_point);
                            break;
                        case 2003:
                            toolViewHolder.ovalFlag.setImageResource(R.drawable.editor_shape_sticker_color_point);
                            break;
                        case 2004:
                            toolViewHolder.ovalFlag.setImageResource(R.drawable.editor_shape_fx_color_point);
                            break;
                    }
                } else {
                    toolViewHolder.ovalFlag.setImageResource(R.drawable.editor_shape_mosaic_color_point);
                }
            } else {
                // Clearing the image as well as hiding the view keeps a recycled row from carrying
                // the previous item's dot.
                toolViewHolder.ovalFlag.setVisibility(8);
                toolViewHolder.ovalFlag.setImageResource(0);
            }
            toolViewHolder.freeLimitFlag.setVisibility(8);
            getModeKey(editorToolItem.mode);
            VipStatusHelper.isLegacyVip();
            // The free-limit badge shows only when the helper reports status three for the mode's
            // key, and getModeKey gives a key for just four modes; the VIP and new badges are
            // hidden in every bind.
            if (VipStatusHelper.isStatusThree(getModeKey(editorToolItem.mode))) {
                toolViewHolder.freeLimitFlag.setVisibility(0);
                toolViewHolder.vipFlag.setVisibility(8);
            } else {
                toolViewHolder.vipFlag.setVisibility(8);
                toolViewHolder.freeLimitFlag.setVisibility(8);
            }
            toolViewHolder.newFlag.setVisibility(8);
            toolViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is read at tap time because the row may have moved since
                    // binding; -1 means the row no longer has a position, so the tap is dropped.
                    int adapterPosition = toolViewHolder.getAdapterPosition();
                    if (adapterPosition == -1) {
                        return;
                    }
                    if (!editorToolItem.enable) {
                        // a disabled tool only shows why it cannot be used
                        Context context = EditorToolAdapter.this.context;
                        int toolMode = editorToolItem.mode;
                        String string = "";
                        // Picks the explanation by mode: 1004, 1005, 1007, 1010, 1011, 1012, 1017
                        // and 1019 each have a message, and other modes keep the initial value.
                        if (toolMode != 1004) {
                            if (toolMode != 1005) {
                                if (toolMode != 1007) {
                                    if (toolMode != 1017) {
                                        if (toolMode != 1019) {
                                            switch (toolMode) {
                                                case 1010:
                                                    string = context.getString(R.string.xiaoying_str_ve_msg_basic_image_cannot_reverse_tip);
                                                    break;
                                                case 1011:
                                                    string = context.getString(R.string.xiaoying_str_ve_last_clip_cannot_apply_transition_tip);
                                                    break;
                                                case 1012:
                                                    string = context.getString(R.string.xiaoying_edit_single_clip_not_support_multiple);
                                                    break;
                                            }
                                        } else {
                                            string = context.getString(R.string.xiaoying_str_editor_voice_not_support_photo);
                                        }
                                    } else {
                                        string = context.getString(R.string.xiaoying_str_ve_msg_basic_animation_video_tip);
                                    }
                                } else {
                                    string = context.getString(R.string.xiaoying_str_ve_msg_basic_mute_img_tip);
                                }
                            } else {
                                string = context.getString(R.string.xiaoying_str_ve_basic_speed_img_not_support_tip);
                            }
                        } else {
                            string = context.getString(R.string.xiaoying_str_ve_msg_basic_image_cannot_split_tip);
                        }
                        // The toast is shown only on a thread that has a Looper.
                        if (Looper.myLooper() != null) {
                            ToastUtils.show(AppContextProvider.getAppContext(), string, 0);
                            return;
                        }
                        return;
                    }
                    // Only enabled tools reach this point: the icon animates and then the listener
                    // is told.
                    EditorViewAnimations.animateClick(toolViewHolder.icon);
                    if (EditorToolAdapter.this.listener != null) {
                        // Reports the mode of the item now at the tapped position, read from items
                        // rather than from the item captured at bind time.
                        EditorToolAdapter.this.listener.onToolClick(EditorToolAdapter.this.items.get(adapterPosition).mode);
                    }
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated without being attached, which leaves adding them to the RecyclerView.
        return new ToolViewHolder(LayoutInflater.from(this.context).inflate(R.layout.editor_preview_ops_tool_item, viewGroup, false));
    }

    public EditorToolAdapter(Context context) {
        this.context = context;
        this.inChina = AppStateModel.getInstance().isInChina();
    }

    /**
     * Updates the mode-1003 tool. Nothing happens if that mode is absent or the title already
     * matches, so the cover changes only together with a new title.
     */
    public final void updateTitleAndCover(String title, int coverResId) {
        int index = indexOfMode(this.items, 1003);
        if (index < 0 || index >= this.items.size() || this.items.get(index).titleResID.equals(title)) {
            return;
        }
        this.items.get(index).titleResID = title;
        this.items.get(index).coverResID = coverResId;
        notifyItemChanged(index);
    }

    /**
     * A linear scan that returns the first index whose mode matches, or -1; for modes 1001, 1003
     * and 1007, a search for 1003 returns 1 and a search for 1017 returns -1.
     */
    private static int indexOfMode(List<EditorToolItem> list, int i) {
        int index = 0;
        while (true) {
            if (index >= list.size()) {
                index = -1;
                break;
            }
            if (list.get(index).mode == i) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * Replaces both lists with the given items and redraws every row. The argument list is copied,
     * so later changes to it do not reach the adapter, though the item objects themselves are
     * shared.
     */
    public final void setItems(ArrayList<EditorToolItem> arrayList) {
        this.allItems.clear();
        this.allItems.addAll(arrayList);
        this.items.clear();
        EditorSessionState.getInstance();
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Sets the enabled flag of the first item with mode i and redraws that row only when the flag
     * actually changes; a missing mode is ignored.
     */
    public final void setEnabled(int i, boolean enable) {
        EditorSessionState.getInstance();
        int index = indexOfMode(this.items, i);
        if (index >= 0 && index < this.items.size() && this.items.get(index).enable != enable) {
            this.items.get(index).enable = enable;
            notifyItemChanged(index);
        }
    }

    /**
     * Swaps the mode-1017 cover between its on and off icons and redraws that row, even when the
     * cover is unchanged.
     */
    public final void setClipAnimState(boolean on) {
        int index = indexOfMode(this.items, 1017);
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        this.items.get(index).coverResID = on ? R.drawable.editor_icon_clip_anim_on_tool : R.drawable.editor_icon_clip_anim_off_tool;
        notifyItemChanged(index);
    }

    /**
     * Redraws only when the highlight flag changes; a missing mode is ignored.
     */
    public final void setHighlight(int i, boolean highlight) {
        int index = indexOfMode(this.items, i);
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        EditorToolItem editorToolItem = this.items.get(index);
        if (editorToolItem.bHightL != highlight) {
            editorToolItem.bHightL = highlight;
            notifyItemChanged(index);
        }
    }

    /**
     * Swaps the mode-1007 cover between its muted and unmuted icons and redraws that row.
     */
    public final void setMuteState(boolean muted) {
        int index = indexOfMode(this.items, 1007);
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        this.items.get(index).coverResID = muted ? R.drawable.editor_icon_tool_mute_on : R.drawable.editor_icon_tool_mute_off;
        notifyItemChanged(index);
    }

    /**
     * Looks up the row's views once, when the row is inflated, so that each bind reuses them.
     */
    final class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView freeLimitFlag;
        ImageView icon;
        ImageView newFlag;
        ImageView ovalFlag;
        TextView title;
        ImageView vipFlag;

        ToolViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.tool_icon);
            this.title = (TextView) view.findViewById(R.id.tool_title);
            this.ovalFlag = (ImageView) view.findViewById(R.id.iv_tool_item_oval_flag);
            this.vipFlag = (ImageView) view.findViewById(R.id.iv_tool_item_vip_flag);
            this.newFlag = (ImageView) view.findViewById(R.id.iv_tool_item_new_flag);
            this.freeLimitFlag = (ImageView) view.findViewById(R.id.iv_tool_item_free_limit_flag);
        }
    }

    /**
     * Maps modes 1002, 1019, 2007 and 2008 to BackgroundType keys for the badge check; every other
     * mode returns null.
     */
    private static String getModeKey(int i) {
        if (i != 1002) {
            if (i != 1019) {
                if (i != 2007) {
                    if (i != 2008) {
                        return null;
                    }
                    return BackgroundType.USER_WATER_MARK.key;
                }
                return BackgroundType.MOSAIC.key;
            }
            return BackgroundType.MAGIC_SOUND.key;
        }
        return BackgroundType.VIDEO_PARAM_ADJUST.key;
    }
}
