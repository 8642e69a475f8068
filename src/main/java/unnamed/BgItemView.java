/*
 * Base for the background tiles: the subclass builds its views, and this class wires the regulator
 * and collapse icons found inside containerLayout. It toggles the focus mask, container and icons
 * for the expanded state, and sets the content's end margin from the bound item's hint. Icon taps
 * flip which icon shows and report expand or collapse to the BgItemActionListener set through
 * setCallback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class BgItemView extends LinearLayout {
    /**
     * Must be assigned by initViews; when it stays null, no icons are looked up or bound, and
     * setExpanded leaves the icons alone.
     */
    ViewGroup containerLayout;
    ImageView regulatorIcon;
    ImageView collapseIcon;
    public TemplateItem item;
    BgItemActionListener callback;

    protected abstract ViewGroup getContentLayout();
    protected abstract View getFocusMask();
    protected abstract void initViews();

    // Regulator tapped: show the collapse icon instead and report the bound item.
    static void onRegulatorClicked(BgItemView itemView, View view) {
        EditorViewAnimations.trackClick(view);
        itemView.regulatorIcon.setVisibility(View.GONE);
        itemView.collapseIcon.setVisibility(View.VISIBLE);
        BgItemActionListener callback = itemView.callback;
        if (callback != null) {
            callback.onExpand(itemView.item);
        }
    }

    // Collapse tapped: bring the regulator icon back.
    static void onCollapseClicked(BgItemView itemView, View view) {
        EditorViewAnimations.trackClick(view);
        itemView.regulatorIcon.setVisibility(View.VISIBLE);
        itemView.collapseIcon.setVisibility(View.GONE);
        BgItemActionListener callback = itemView.callback;
        if (callback != null) {
            callback.onCollapse();
        }
    }

    public BgItemView(Context context) {
        this(context, (byte) 0);
    }

    private BgItemView(Context context, byte b) {
        this(context, '\0');
    }

    /**
     * initViews runs here, before any subclass constructor body, so subclasses assign their views
     * inside initViews; a subclass field initializer would run later and overwrite what was set.
     */
    private BgItemView(Context context, char c) {
        super(context, null, 0);
        initViews();

        if (containerLayout != null) {
            regulatorIcon = (ImageView) containerLayout.findViewById(R.id.iv_regulator);
            collapseIcon = (ImageView) containerLayout.findViewById(R.id.iv_collapse);
            ClickBinder.bind(new ItemViewCallback(this), new View[]{regulatorIcon});
            ClickBinder.bind(new BgItemCollapseClickListener(this), new View[]{collapseIcon});
        }
    }

    private static void setContentMarginEnd(View contentView, int marginEnd) {
        if (contentView == null) {
            return;
        }
        // The cast assumes the content view's layout params are LinearLayout params, which holds
        // only when its parent is a LinearLayout.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMarginEnd(marginEnd);
        contentView.setLayoutParams(contentParams);
    }

    /**
     * expanded shows or hides the focus mask, the container and the regulator icon; animateOffset also animates the
     * content offset.
     */
    public final void setExpanded(boolean expanded, boolean animateOffset) {
        if (getFocusMask() != null) {
            getFocusMask().setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        if (animateOffset && getContentLayout() != null) {
            ViewPropertyAnimator animator = getContentLayout().animate();
            float iconSize;
            if (expanded) {
                // Expanded lifts the content by 8dp; collapsed returns it to 0.
                iconSize = -DimenUtils.dpToPx(8.0f);
            } else {
                iconSize = 0.0f;
            }
            animator.translationY(iconSize).start();
        }
        if (containerLayout != null) {
            containerLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            regulatorIcon.setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The collapse icon is always hidden here, so an icon swap made by a regulator tap is
            // undone on every call.
            collapseIcon.setVisibility(View.GONE);
        }
    }

    public void bind(TemplateItem templateItem) {
        item = templateItem;
        String hintType = "normal_template";
        if (item != null) {
            hintType = item.hint;
        }
        // Example: the hint "normal_template", or no item, gives an end margin of 0; any other
        // hint, null included, gives 6dp.
        setContentMarginEnd(getContentLayout(), 
            DimenUtils.dpToPx(TextUtils.equals("normal_template", hintType) ? 0.0f : 6.0f));
    }

    public void setCallback(BgItemActionListener listener) {
        callback = listener;
    }
}
