/*
 * A media picker item that inflates its layout into itself and exposes the thumbnail and duration
 * views for callers to fill. Selection state lives in the SelectionManager singleton.
 * refreshStatus and updateFocus read that state to set the status button and focus background.
 * toggleSelect flips the button and writes the new state back through select or deselect. A badge
 * shows a count as "x" followed by the number.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.picker.R;

public final class PickerMediaItemView extends RelativeLayout {
    public ImageView thumbView;
    private TextView selectCountView;
    private ImageButton statusButton;
    public TextView durationView;
    private View focusBackground;

    /**
     * The public constructor reaches this one through the byte overload; only this constructor
     * inflates the layout and looks up the child views, so every field is set once it returns.
     */
    private PickerMediaItemView(Context context, char c) {
        super(context, null, 0);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.picker_media_item_layout, this, true);
        this.thumbView = inflate.findViewById(R.id.iv_thumb);
        this.focusBackground = inflate.findViewById(R.id.item_foucs_bg);
        this.statusButton = inflate.findViewById(R.id.btn_item_status);
        this.durationView = inflate.findViewById(R.id.duration);
        this.selectCountView = inflate.findViewById(R.id.select_count);
    }

    public PickerMediaItemView(Context context) {
        this(context, (byte) 0);
    }

    private PickerMediaItemView(Context context, byte b) {
        this(context, '\0');
    }

    public final void showSelectCount(int num, boolean animate) {
        // A zero or negative count leaves the badge as it is, including its visibility.
        if (num <= 0) return;
        if (!this.selectCountView.isShown()) {
            // 0 is View.VISIBLE.
            this.selectCountView.setVisibility(0);
        }
        this.selectCountView.setText("x" + num);
        if (animate) {
            BounceAnimator.bounceAnimator(this.selectCountView).start();
        }
    }

    public final void refreshStatus(String path) {
        this.statusButton.setSelected(SelectionManager.getInstance().isSelected(path));
    }

    public final boolean toggleSelect(int position, String path) {
        this.statusButton.setSelected(!this.statusButton.isSelected());
        if (this.statusButton.isSelected()) {
            // Only position 0 shows the badge, starting at "x1" with a bounce; other positions are
            // selected with no count shown.
            if (position == 0) {
                showSelectCount(1, true);
            }
            SelectionManager.getInstance().select(path);
            return true;
        }
        // Deselecting resets the badge text to "x1" and hides it; 8 is View.GONE.
        this.selectCountView.setText("x1");
        this.selectCountView.setVisibility(8);
        SelectionManager.getInstance().deselect(path);
        return false;
    }

    public final void updateFocus(String path) {
        // The focus background shows only for the path SelectionManager reports as current, and is
        // otherwise GONE.
        this.focusBackground.setVisibility(SelectionManager.getInstance().isCurrent(path) ? 0 : 8);
    }

    public final View getStatusBtn() {
        return this.statusButton;
    }

    public final void setStatusBtnClickListener(OnClickListener onClickListener) {
        this.statusButton.setOnClickListener(onClickListener);
    }
}
