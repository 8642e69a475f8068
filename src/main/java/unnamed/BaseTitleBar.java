/*
 * Builds a title bar in code: a 48dp strip holding a back button, a single-line title to its right
 * and an empty view at the end edge. The overridden TitleBar setters each forward to one of these
 * child views or to the bar itself, so the page can restyle the bar without touching its layout.
 * setContainer and setWidth/setHeight change where and how big the bar sits; reset restores an
 * empty, visible title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of a hybrid page: a back button at the left and a one-line title beside it. Tapping back finishes the
 * page's activity; the page's own calls (ActionBarView) set the title, its look and visibility.
 */
public class BaseTitleBar extends TitleBar {
    public final RelativeLayout surfaceLayout;
    public final ImageView backButton;
    public final TextView titleView;
    private final View rightView;
    private EventBridge menuItem;

    public BaseTitleBar(Context context) {
        super(context);
        surfaceLayout = new RelativeLayout(context);
        // The strip's height is fixed in dp, so the bar's height follows it unless setHeight
        // overrides the bar's own layout params.
        addView(surfaceLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils3.dp2px(context, 48)));
        backButton = new ImageView(context);
        // The title's RIGHT_OF rule needs the button to have an id, so one is generated here.
        backButton.setId(View.generateViewId());
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(DensityUtils3.dp2px(context, 44), LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        surfaceLayout.addView(backButton, backParams);
        // The tap calls the activity's back handling only when the view's context is an Activity;
        // in any other context it does nothing.
        backButton.setOnClickListener(v -> {
            if (v.getContext() instanceof android.app.Activity) {
                ((android.app.Activity) v.getContext()).onBackPressed();
            }
        });
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        // One line, cut with an ellipsis at the end, so a long title never makes the bar taller.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        surfaceLayout.addView(titleView, titleParams);
        rightView = new View(context);
        // Zero width, so it takes no room until someone gets it through getRightView and changes
        // it.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        surfaceLayout.addView(rightView, rightParams);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar also gives up its space in the container.
     */
    @Override public void setVisible(boolean visible) { setVisibility(visible ? VISIBLE : GONE); }
    @Override public void setImage(int resId) { backButton.setImageResource(resId); }
    @Override public void setImage(Bitmap bitmap) { backButton.setImageBitmap(bitmap); }
    @Override public void setIconResource(int resId) { backButton.setImageResource(resId); }
    @Override public void setIcon(Bitmap icon) { backButton.setImageBitmap(icon); }
    @Override public void setSubtitle(String text) { titleView.setContentDescription(text); }
    @Override public void setTextColor(int textColor) { titleView.setTextColor(textColor); }
    @Override public void setTitle(String text) { titleView.setText(text); }
    @Override public void setEnabledState(boolean enabled) { backButton.setEnabled(enabled); }
    @Override public void setChecked(boolean checked) { setSelected(checked); }
    @Override public void setDescription(String desc) { setContentDescription(desc); }
    @Override public void setTextSize(int size) { titleView.setTextSize(size); }
    @Override public void setHint(String hint) { titleView.setHint(hint); }
    @Override public CharSequence getText() { return titleView.getText(); }
    @Override public void setMenuItem(EventBridge item) { menuItem = item; }

    /** Puts the bar at the top of the page's container. */
    @Override public void setContainer(LinearLayout container) {
        // A view can have only one parent, and adding one that already has a parent throws, so the
        // bar is detached first.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Index 0 puts the bar above everything already in the container.
        container.addView(this, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override public void reset() { titleView.setText(""); setVisibility(VISIBLE); }
    @Override public View getLeftView() { return backButton; }
    @Override public View getRightView() { return rightView; }
    /**
     * The -1 tells sized to leave the height as it is.
     */
    @Override public void setWidth(int width) { setLayoutParams(sized(width, -1)); }
    @Override public void setHeight(int height) { setLayoutParams(sized(-1, height)); }

    /**
     * Reuses the bar's current layout params, changing them in place, or starts from MATCH_PARENT
     * by WRAP_CONTENT; only values of zero or more are applied. For example, setHeight(120) on a
     * bar without params gives full width and 120 pixels tall; because MATCH_PARENT and
     * WRAP_CONTENT are negative, they can't be set through setWidth or setHeight.
     */
    private ViewGroup.LayoutParams sized(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams() != null ? getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width >= 0) params.width = width;
        if (height >= 0) params.height = height;
        return params;
    }
}
