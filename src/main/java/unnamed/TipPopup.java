/*
 * Shows a bubble or toast-style tip in a PopupWindow placed against a view of an Activity that is
 * held weakly. showAt must run first: it records the anchor, style and alignment and inflates the
 * content view for that style. setText then fills its tv_text and enlarges the bracketed parts.
 * show or showTip builds a fresh window through createWindow and places it. A DismissHandler can
 * post a delayed AUTO_DISMISS message that closes the window; hide, dismiss and release close it
 * early, and most click listeners call hide. popupWindow, popupView and anchorView are shared
 * state that these calls replace.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 用于显示气泡型提示的弹出窗口
 */
public final class TipPopup {
    /**
     * Tip Style
     */
    private final static int WIDGET_TOAST = 0;
    /**
     * Style codes stored in style. showAt uses them to pick the layout, alignment and background,
     * and show uses them to pick the window size, the placement and whether auto-dismiss is
     * scheduled.
     */
    private final static int WIDGET_REVEAL = 1;
    private final static int WIDGET_REVEAL_BOTTOM = 2;
    private final static int WIDGET_REVEAL_LEFT = 3;
    private final static int WIDGET_TOAST_LONG = 4;
    private final static int WIDGET_REVEAL_RIGHT = 5;
    private final static int WIDGET_TOAST_TOP_LANDSCAPE = 6;
    private final static int WIDGET_TOAST_BOTTOM = 7;
    private final static int WIDGET_PANEL_TOP_BUBBLE = 8;
    private final static int WIDGET_PANEL_TOP_CENTER_BUBBLE = 9;
    private final static int WIDGET_PANEL_TOP_CENTER_LANDSCAPE_BUBBLE = 10;
    private final static int WIDGET_PANEL_TOP_RIGHT_BUBBLE = 11;
    private final static int WIDGET_PANEL_TOP_CENTER_LONG_BUBBLE = 12;

    /**
     * 指定poppwindow view的最大宽度
     */
    public int maxWidth = 0;

    /**
     * 指定textView显示文字的字体大小
     */
    private int textSize = 0;

    /**
     * 是否右对齐
     */
    private boolean alignRight = false;
    /**
     * Last string passed to setText; the landscape toast branch of show measures it to size the
     * rotated text view.
     */
    private String text;

    /**
     * Window height in dp for the styles that showWithOffset does not size from measured text.
     */
    public int height = 130;

    /**
     * 显示的持续时间（毫秒），默认为3秒
     */
    private int duration = 3000;

    /**
     * When true, the bubble branches of show, showAtAnchor and showWithOffset apply
     * R.style.popup_animation before showing.
     */
    public boolean animated = true;

    /**
     * Set by showAt and read by show, showAtAnchor and showWithOffset, so showAt must run before
     * them for a new style to take effect.
     */
    private int style = WIDGET_TOAST;
    /**
     * Content view that showAt inflates for the current style. It is null before showAt, after
     * release, or after an unknown style; in those cases setText does nothing.
     */
    private View popupView;
    /**
     * View the tip is placed against; showAt sets it and release clears it.
     */
    private View anchorView;
    /**
     * Held weakly, so this object does not keep the Activity reachable; the setup and show methods
     * return early once it has been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Recreated by every successful createWindow. It is set to null by dismiss when the window was
     * showing, and by hide; it is package-visible so DismissHandler can test it.
     */
    PopupWindow popupWindow;
    /**
     * 为true时在X909T机型上不显示
     */
    private boolean legacy = false;

    /**
     * 调整y轴的位移
     */
    private int offsetY = 0;

    /**
     * 控件高度
     */
    private int contentHeight = 0;

    /**
     * 调整x轴的位移
     */
    private int offsetX = 0;

    /**
     * 创建popupWindow.
     *
     * @return true：创建成功
     */
    private boolean createWindow() {
        // Returns false without touching the current window when the Activity is gone, so callers
        // skip showing.
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        // Any window of this TipPopup that is still showing is closed before the field is replaced
        // with the new one.
        dismiss();
        popupWindow = new PopupWindow(activity);
        // On API 17 and below, TipAnchorScrollGuard wraps the window's scroll listener. It reads the
        // private mAnchor field and drops scroll callbacks once the anchor is gone. If the private
        // fields cannot be looked up, the error is only logged and the original listener stays.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Field anchorField = PopupWindow.class.getDeclaredField("mAnchor");
                anchorField.setAccessible(true);
                Field scrollListenerField = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
                scrollListenerField.setAccessible(true);
                ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) scrollListenerField.get(popupWindow);
                ViewTreeObserver.OnScrollChangedListener wrAllistener = new TipAnchorScrollGuard(this, anchorField, popupWindow, originalListener);
                scrollListenerField.set(popupWindow, wrAllistener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels an auto-dismiss left over from an earlier show. For this reason callers must
        // call scheduleDismiss only after createWindow returns true, or the new timer would be
        // removed.
        handler.removeMessages(AUTO_DISMISS);
        return true;
    }

    /**
     * 按当前样式显示提示
     *
     * @param dx x轴的附加位移
     * @param dy y轴的附加位移
     */
    public final void show(int dx, int dy) {
        // Places the tip according to style, with dx and dy as extra pixel offsets applied only by
        // some branches. Any exception thrown while building or showing is swallowed, which leaves
        // the tip hidden or only partly set up.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Tips built with the legacy constructor are skipped on that one device model.
        if ("X909T".equals(Build.MODEL) && legacy) {
            return;
        }
        try {
            switch (style) {
                // Full-screen toast: the window fills the screen and no auto-dismiss is scheduled,
                // so it stays until hide, dismiss, release or another show closes it.
                case WIDGET_TOAST: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    if (createWindow()) {
                        popupWindow.setContentView(content);
                        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        // Replaces the hide listener that showAt put on the root, so taps on the
                        // full-screen content no longer close the tip.
                        content.setOnClickListener(new FullScreenToastClickBlocker(this));
                        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    }
                    break;
                }
                // Reveal style: a wrap-content window centered with Gravity.CENTER in the window
                // that holds the anchor, closed by the timer or by a tap on its text.
                case WIDGET_REVEAL: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    if (createWindow()) {
                        // Scheduled right after createWindow, which would otherwise cancel it; the
                        // countdown starts before the window is actually shown.
                        scheduleDismiss();
                        popupWindow.setContentView(content);
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        ((TextView) content.findViewById(R.id.tv_text)).setOnClickListener(new RevealTipDismissListener(this));
                        anchor.getLocationOnScreen(new int[2]);
                        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                // Bottom reveal passes 0 as the vertical argument, so only the offsetY field moves
                // it vertically; dx is ignored for this style.
                case WIDGET_REVEAL_BOTTOM:
                    showWithOffset(this.anchorView, this.popupView, dx, 0);
                    return;
                // In showWithOffset the dx argument moves only the left and right reveal styles,
                // while dy is added to the final y for all of them; that path schedules no
                // auto-dismiss.
                case WIDGET_REVEAL_LEFT:
                case WIDGET_TOAST_LONG:
                case WIDGET_REVEAL_RIGHT:
                    showWithOffset(this.anchorView, this.popupView, dx, dy);
                    return;
                // Landscape toast: the text view is rotated 270 degrees, so it is sized with the
                // line height as its width and the measured string width as its height.
                case WIDGET_TOAST_TOP_LANDSCAPE: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    if (createWindow()) {
                        scheduleDismiss();
                        popupWindow.setContentView(content);
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        RotatedTextView tv = (RotatedTextView) content.findViewById(R.id.tv_text);
                        TextPaint paint = tv.getPaint();
                        // Line height from the font metrics, where ascent is negative: for
                        // example, ascent -30 and descent 8 give 38.
                        int textHeight = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
                        // Measures the text field stored by setText, so setText must have run
                        // after showAt before this branch is reached.
                        int textWidth = (int) paint.measureText(text);
                        // 文字旋转后宽高互换
                        tv.setWidth(textHeight);
                        tv.setHeight(textWidth);
                        tv.setDegree(270);
                        tv.setOnClickListener(new LandscapeToastTipDismissListener(this));
                        anchor.getLocationOnScreen(new int[2]);
                        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    }
                    return;
                }
                // Bottom toast goes through showWithOffset, where only dy changes its position and
                // dx has no effect.
                case WIDGET_TOAST_BOTTOM:
                    showWithOffset(this.anchorView, this.popupView, dx, dy);
                    return;
                // Top bubble: shown below the anchor and shifted in from its left edge. The
                // duration is normalized here, but this branch starts no timer.
                case WIDGET_PANEL_TOP_BUBBLE: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    Activity current = activityRef.get();
                    if (current != null && createWindow()) {
                        if (duration <= 0) {
                            duration = 3000;
                        }
                        TextView tv = (TextView) content.findViewById(R.id.tv_text);
                        popupWindow.setContentView(content);
                        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        tv.setOnClickListener(new TopBubbleTipDismissListener(this));
                        int[] location = new int[2];
                        anchor.getLocationOnScreen(location);
                        // Example: an anchor 300 px wide with dpToPx(current, 65) returning 130
                        // gives x = 85, so the window starts 85 px right of the anchor's left edge
                        // before dx is added.
                        int x = (anchor.getWidth() - DisplayUtil.dpToPx(current, 65)) / 2;
                        int left = location[0];
                        int top = location[1];
                        int anchorHeight = anchor.getHeight();
                        if (animated)
                            popupWindow.setAnimationStyle(R.style.popup_animation);
                        // y is the anchor top plus the anchor height, which puts the bubble's top
                        // at the anchor's bottom edge, and dy is added on top of that.
                        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left + x + dx, top + anchorHeight + dy);
                    }
                    return;
                }
                // Top-center bubble: a fixed window of 180 by 70 (through dpToPx) centered over
                // the middle of the anchor; dx and dy are not used.
                case WIDGET_PANEL_TOP_CENTER_BUBBLE: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    Activity current = activityRef.get();
                    if (current != null && createWindow()) {
                        if (duration <= 0) {
                            duration = 3000;
                        }
                        TextView tv = (TextView) content.findViewById(R.id.tv_text);
                        popupWindow.setContentView(content);
                        // getWidth and getHeight below return these set values, and the centering
                        // math depends on that.
                        popupWindow.setWidth(DisplayUtil.dpToPx(current, 180));
                        popupWindow.setHeight(DisplayUtil.dpToPx(current, 70));
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        tv.setOnClickListener(new TopCenterBubbleTipDismissListener(this));
                        int[] location = new int[2];
                        anchor.getLocationOnScreen(location);
                        // 在anchor view正中显示
                        int x = (anchor.getWidth() - popupWindow.getWidth()) / 2;
                        int left = location[0];
                        int top = location[1];
                        // Example: an anchor of 400x200 px and a window of 360x140 px give x = 20
                        // and y = 30, so the two centers coincide.
                        int y = (anchor.getHeight() - popupWindow.getHeight()) / 2;
                        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left + x, top + y);
                    }
                    return;
                }
                // Landscape top-center bubble: a fixed-size window dropped just below the anchor
                // with showAsDropDown and centered horizontally; duration is not touched and no
                // timer is set.
                case WIDGET_PANEL_TOP_CENTER_LANDSCAPE_BUBBLE: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    Activity current = activityRef.get();
                    if (current != null && createWindow()) {
                        TextView tv = (TextView) content.findViewById(R.id.tv_text);
                        popupWindow.setContentView(content);
                        popupWindow.setWidth(DisplayUtil.dpToPx(current, 180));
                        popupWindow.setHeight(DisplayUtil.dpToPx(current, 80));
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        tv.setOnClickListener(new TopCenterLandscapeBubbleTipDismissListener(this));
                        anchor.getLocationOnScreen(new int[2]);
                        // A window wider than the anchor gives a negative x, which shifts it left
                        // so its center still matches the anchor's: a 200 px anchor and a 360 px
                        // window give -80.
                        int x = (anchor.getWidth() - popupWindow.getWidth()) / 2;
                        popupWindow.showAsDropDown(anchor, x, 0);
                    }
                    return;
                }
                // Top-right bubble: placed below the anchor with TOP|RIGHT gravity, so x is
                // measured leftward from the right edge of the screen.
                case WIDGET_PANEL_TOP_RIGHT_BUBBLE: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    Activity current = activityRef.get();
                    if (current != null && createWindow()) {
                        if (duration <= 0) {
                            duration = 3000;
                        }
                        TextView tv = (TextView) content.findViewById(R.id.tv_text);
                        popupWindow.setContentView(content);
                        popupWindow.setWidth(DisplayUtil.dpToPx(current, 180));
                        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        tv.setOnClickListener(new TopRightBubbleTipDismissListener(this));
                        int[] location = new int[2];
                        anchor.getLocationOnScreen(location);
                        // With alignRight, the popup's left edge lines up with the anchor's left
                        // edge; otherwise its right edge sits arrowOffset past the anchor's
                        // center. Example: AnimConstants.screenWidth 1080, anchor left 500, width
                        // 200, arrowOffset 48 gives x = 1080 - 500 - 148 = 432, so the right edge
                        // falls at 648.
                        int halfWidth = anchor.getWidth() / 2;
                        int arrowOffset = DisplayUtil.dpToPx(current, 24);
                        // 以屏幕右边为基准计算x
                        int x = alignRight ? AnimConstants.screenWidth - popupWindow.getWidth() - location[0] : AnimConstants.screenWidth - location[0] - (halfWidth + arrowOffset);
                        int top = location[1];
                        int anchorHeight = anchor.getHeight();
                        if (animated)
                            popupWindow.setAnimationStyle(R.style.popup_animation);
                        // Because x counts from the right edge, a positive dx moves this bubble
                        // left, while dy moves it down.
                        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, x + dx, top + anchorHeight + dy);
                    }
                    return;
                }
                // Long top-center bubble: like the landscape bubble but 200 wide and using the
                // horizontal layout chosen in showAt; it is dropped below the anchor and centered
                // on it.
                case WIDGET_PANEL_TOP_CENTER_LONG_BUBBLE: {
                    View anchor = this.anchorView;
                    View content = this.popupView;
                    int width = DisplayUtil.dpToPx(activity, 200);
                    Activity current = activityRef.get();
                    if (current != null && createWindow()) {
                        TextView tv = (TextView) content.findViewById(R.id.tv_text);
                        popupWindow.setContentView(content);
                        popupWindow.setWidth(width);
                        popupWindow.setHeight(DisplayUtil.dpToPx(current, 80));
                        popupWindow.setFocusable(false);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        tv.setOnClickListener(new TopCenterLongBubbleTipDismissListener(this));
                        anchor.getLocationOnScreen(new int[2]);
                        int x = (anchor.getWidth() - popupWindow.getWidth()) / 2;
                        popupWindow.showAsDropDown(anchor, x, 0);
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts AUTO_DISMISS for scheduleDismiss. A Handler built without a Looper binds to the
     * creating thread's Looper, so a TipPopup must be constructed on a thread that has one.
     */
    private Handler handler = new DismissHandler(this);

    /**
     * Message code shared by scheduleDismiss, createWindow, hide and DismissHandler; only its
     * identity matters.
     */
    private static final int AUTO_DISMISS = 4097;

    /**
     * Regular constructor; legacy stays false, so the device model check in show never skips these
     * tips.
     */
    public TipPopup(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The byte argument only selects this overload. It marks the tip as legacy, so show skips it
     * on that one device model.
     */
    public TipPopup(Activity activity, byte office) {
        activityRef = new WeakReference<>(activity);
        legacy = true;
    }

    /**
     * Path used by showTip. It places the tip above the anchor and centers it horizontally,
     * whatever the style, and starts the auto-dismiss timer. Sizes come from maxWidth and
     * contentHeight in dp, and position shifts come from the offsetX and offsetY fields.
     */
    private void showAtAnchor(final View anchor, final View popupView) {
        Activity activity = activityRef.get();
        // Returns without showing when the Activity is finishing, or on API 17 and up (where
        // isDestroyed exists) when it is already destroyed; errors from that check are only
        // logged.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                if (activity.isDestroyed()) {
                    return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (!createWindow())
            return;

        // Defaults of 150 dp width and 3000 ms are written back to the fields when maxWidth or
        // duration is zero or negative.
        if (maxWidth <= 0)
            maxWidth = 150;
        if (duration <= 0) {
            duration = 3000;
        }
        // Must follow createWindow, which clears pending timers. duration is read at this point,
        // which is why showTip can reset it afterwards.
        scheduleDismiss();
        TextView tv = (TextView) popupView.findViewById(R.id.tv_text);
        // Bottom reveal spans the full width, so only the other styles cap the text width; if
        // setMaxWidth cannot be linked at run time, setWidth fixes the width instead.
        if (style != WIDGET_REVEAL_BOTTOM) {
            try {
                tv.setMaxWidth(DisplayUtil.dpToPx(activity, maxWidth));
            } catch (NoSuchMethodError e) {
                tv.setWidth(DisplayUtil.dpToPx(activity, maxWidth));
            }
        }
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(style == WIDGET_REVEAL_BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : DisplayUtil.dpToPx(activity, maxWidth));
        // A contentHeight of 0 or less means 100 dp.
        popupWindow.setHeight(DisplayUtil.dpToPx(activity, contentHeight <= 0 ? 100 : contentHeight));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the text hides the tip and cancels its timer, the same action showAt already
        // gave the root view.
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // 计算位置
        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at x 100 that is 200 px wide, with a 400 px window, gives x = -100 +
        // 100 = 0 before offsetX, which centers the window on the anchor. Failures while placing
        // are swallowed.
        try {
            // 默认居中显示
            int x = (anchor.getWidth() - popupWindow.getWidth()) / 2;
            // 原始位置+偏移量
            x += location[0] + DisplayUtil.dpToPx(offsetX);
            // y starts at the anchor's top edge, and subtracting the window height puts the
            // window's bottom on that edge. Example: anchor top 800 and window height 200 with no
            // offset give y = 600.
            int y = location[1];
            y -= popupWindow.getHeight();
            y += DisplayUtil.dpToPx(offsetY);
            if (animated)
                popupWindow.setAnimationStyle(R.style.popup_animation);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        } catch (Exception e) {
        }
    }

    /**
     * Path used by show for the bottom reveal, left, right, long and bottom toast styles. It sizes
     * the window from the measured text or from the maxWidth and height fields, then places it
     * above the anchor. The offsetX and offsetY parameters shadow the fields of the same names,
     * and no auto-dismiss is scheduled here.
     */
    private void showWithOffset(final View anchor, final View popupView, final int offsetX, final int offsetY) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (!createWindow())
            return;

        // Same defaults as showAtAnchor; duration is normalized even though this path starts no
        // timer.
        if (maxWidth <= 0)
            maxWidth = 150;
        if (duration <= 0) {
            duration = 3000;
        }
        TextView tv = (TextView) popupView.findViewById(R.id.tv_text);
        // The long toast and the bottom reveal take their window size from the text, so their text
        // width is not capped.
        if (style != WIDGET_TOAST_LONG && style != WIDGET_REVEAL_BOTTOM) {
            try {
                tv.setMaxWidth(DisplayUtil.dpToPx(activity, maxWidth));
            } catch (NoSuchMethodError e) {
                tv.setWidth(DisplayUtil.dpToPx(activity, maxWidth));
            }
        }
        popupWindow.setContentView(popupView);
        // Text-sized styles: the window size comes from the measured single-line text width and
        // the font's line height.
        if (style == WIDGET_TOAST_LONG || style == WIDGET_REVEAL_BOTTOM || style == WIDGET_TOAST_BOTTOM) {
            TextPaint paint = tv.getPaint();
            int twidth = (int) paint.measureText(tv.getText().toString());
            int textHeight = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
            if (style == WIDGET_TOAST_LONG) {
                int screen = DisplayUtil.dpToPx(activity, 250);// 固定每行的最大长度。
                // The long toast wraps at a fixed line limit, and the padded width divided by that
                // limit gives the row count, rounded up. Example: a 500 px limit and a 1200 px
                // padded width give 2 rows with a remainder of 200, so 3 rows, and the height is 3
                // times the line height plus dpToPx(70).
                int dwidth = twidth + DisplayUtil.dpToPx(activity, 30);
                if (dwidth > screen) {
                    int row = dwidth / screen;
                    int result = dwidth - row * screen;
                    if (result > 0)
                        row++;
                    popupWindow.setWidth(screen);
                    popupWindow.setHeight(row * textHeight + DisplayUtil.dpToPx(activity, 70));
                } else {
                    // A long toast that fits one line keeps it, with the 30 padding counted on
                    // both sides.
                    popupWindow.setWidth(twidth + DisplayUtil.dpToPx(activity, 30) * 2);
                    popupWindow.setHeight(textHeight + DisplayUtil.dpToPx(activity, 50));
                }
            } else {
                // Bottom reveal and bottom toast: a single line, with one 30 padding added to the
                // width and 50 added to the height.
                popupWindow.setWidth(twidth + DisplayUtil.dpToPx(activity, 30));
                popupWindow.setHeight(textHeight + DisplayUtil.dpToPx(activity, 50));
            }
            // Sets again the root hide listener that showAt already installed on every inflated
            // root.
            popupView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        } else {
            // Other styles use maxWidth and height, both given in dp to dpToPx.
            popupWindow.setWidth(DisplayUtil.dpToPx(activity, maxWidth));
            popupWindow.setHeight(DisplayUtil.dpToPx(activity, height));
        }
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // 计算位置
        int[] location = new int[2];
        // The horizontal centering offset below is negative when the window is wider than the
        // anchor: a 200 px anchor and a 300 px window give -50.
        anchor.getLocationOnScreen(location);

        // 默认居中显示
        int dy = (anchor.getWidth() - popupWindow.getWidth()) / 2;

        // 原始位置+偏移量
        int x = (location[0] + dy);
        // Left reveal shifts right by half of maxWidth minus 19 (both through dpToPx), plus the
        // offsetX argument; right reveal shifts left by the same amount before offsetX is added.
        // Example: 600 px and 38 px move left reveal 262 px to the right.
        if (style == WIDGET_REVEAL_LEFT) {
            int dw = DisplayUtil.dpToPx(activity, maxWidth) / 2;
            int dt = DisplayUtil.dpToPx(activity, 19);
            x = (location[0] + dy) + (dw - dt) + offsetX;
        } else if (style == WIDGET_REVEAL_RIGHT) {
            int dw = -DisplayUtil.dpToPx(activity, maxWidth) / 2;
            int dt = DisplayUtil.dpToPx(activity, 19);
            x = (location[0] + dy) + (dw + dt) + offsetX;
        }

        // The window bottom starts at the anchor top, and then the offsetY field, 5 through dpToPx
        // and the offsetY argument are added. Example: top 900, height 150, field 0, 10 px and
        // argument 20 give y = 780.
        int y = location[1];
        // 在这里减去popup view的高度
        y -= popupWindow.getHeight();
        y += this.offsetY;// 应用人为指定的偏移量

        y += DisplayUtil.dpToPx(activity, 5);
        if (animated)
            popupWindow.setAnimationStyle(R.style.popup_animation);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y + offsetY);
    }

    /**
     * 将带有[ ]括号的表述分割开存储到list集合里面，方便再次展示
     *
     * @param text
     */
    private static ArrayList<String> splitPlainText(String text) {
        // Returns the text outside the brackets, one entry before each bracket pair even when that
        // entry is empty, then the rest only if it is non-empty, so entry i precedes highlight i.
        // Example: "a[b]c" gives ["a", "c"] and "[b]" gives [""].
        ArrayList<String> muta = new ArrayList<String>();
        while (-1 != text.indexOf("[", 0)) {
            int start = text.indexOf("[", 0);
            if (-1 != start) {
                int end = text.indexOf("]", 0);
                String plain = text.substring(0, start);
                muta.add(plain);
                text = text.substring(end + 1);// 去掉已经解析完毕的字符
            }
        }
        if (!TextUtils.isEmpty(text)) {
            muta.add(text);
        }
        return muta;
    }

    /**
     * 将带有[ ]括号的括号里面的文字单独取出，前后各加一个空格
     *
     * @param text
     * @return
     */
    private static ArrayList<String> extractHighlights(String text) {
        // Returns each bracketed part padded with one space on each side, in the same order as
        // splitPlainText: "a[b]c" gives [" b "], and text without [ gives an empty list.
        ArrayList<String> muta = new ArrayList<String>();
        while (-1 != text.indexOf("[", 0)) {
            int start = text.indexOf("[", 0);
            if (-1 != start) {
                int end = text.indexOf("]", 0);
                String high = text.substring(start + 1, end);
                muta.add(" " + high + " ");
                text = text.substring(end + 1);
            }
        }
        return muta;
    }

    private void scheduleDismiss() {
        // Replaces any pending timer with one that fires after duration milliseconds;
        // DismissHandler then closes the window if it is still showing.
        handler.removeMessages(AUTO_DISMISS);
        handler.sendEmptyMessageDelayed(AUTO_DISMISS, duration);
    }

    public final void dismiss() {
        // Only a window that is showing is dismissed and dropped, and exceptions from dismissing
        // are ignored; a window that was created but never shown stays referenced.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            try {
                this.popupWindow.dismiss();
            } catch (Exception localException) {
            }
            this.popupWindow = null;
        }
    }

    /**
     * 张贴在指定位置。务必首先调用次函数
     *
     * @param viewGroup
     * @param style
     * @param alignRight 是否右对齐
     */
    public final void showAt(View viewGroup, int style, boolean alignRight) {
        // alignRight is stored even when the Activity is gone and the rest of the setup is
        // skipped.
        this.alignRight = alignRight;
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        this.anchorView = viewGroup;
        this.style = style;
        // The previous content view is hidden and dropped so a new one can be inflated; an unknown
        // style leaves popupView null.
        if (this.popupView != null) {
            this.popupView.setVisibility(View.GONE);
            this.popupView = null;
        }
        // Each style picks a layout, positions the txt_layout container inside it with
        // RelativeLayout rules, and sets a background drawable for it.
        switch (style) {
            case WIDGET_TOAST:
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_full_screen, null);
                break;
            case WIDGET_REVEAL: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams layouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                layouteParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                parent.setBackgroundResource(R.drawable.xyui_bg_help_toast);
                break;
            }
            case WIDGET_REVEAL_BOTTOM: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams layouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                layouteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);// 让textView水平居中
                layouteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                parent.setBackgroundResource(R.drawable.xyui_bg_help_toast);
                break;
            }
            case WIDGET_REVEAL_LEFT: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams layouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                // For left reveal, alignRight moves the text block to the right side; right reveal
                // and the top-right bubble do the opposite.
                if (alignRight)
                    layouteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                else
                    layouteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layouteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                parent.setBackgroundResource(R.drawable.xyui_bg_help_pop_left_up);
                break;
            }
            case WIDGET_TOAST_LONG: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams layouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                layouteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);// 让textView水平居中
                layouteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                parent.setBackgroundResource(R.drawable.xyui_bg_help_pop_center_up);
                break;
            }
            case WIDGET_REVEAL_RIGHT: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams layouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                if (alignRight)
                    layouteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                else
                    layouteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layouteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                parent.setBackgroundResource(R.drawable.xyui_bg_help_pop_right_up);
                break;
            }
            case WIDGET_TOAST_TOP_LANDSCAPE: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_hor_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams parentLayouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                parentLayouteParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                parent.setBackgroundResource(R.drawable.xyui_bg_help_toast_land);
                break;
            }
            case WIDGET_TOAST_BOTTOM: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_hor_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams parentLayouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                parentLayouteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);// 让textView水平居中
                parentLayouteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 让textView处于container的底部
                parent.setBackgroundResource(R.drawable.xyui_bg_help_pop_center_up);
                break;
            }
            case WIDGET_PANEL_TOP_BUBBLE: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent1 = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams parentLayouteParams1 = (RelativeLayout.LayoutParams) parent1.getLayoutParams();
                // Top bubble follows alignRight the same way left reveal does, but pins the block
                // to the top of its container.
                if (alignRight)
                    parentLayouteParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                else
                    parentLayouteParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                parentLayouteParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 让textView处于container的顶部
                parent1.setBackgroundResource(R.drawable.xyui_bg_help_pop_left_down);
                break;
            }
            case WIDGET_PANEL_TOP_CENTER_BUBBLE: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams parentLayouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                parentLayouteParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                parent.setBackgroundResource(R.drawable.xyui_bg_help_pop_center_down);
                break;
            }
            case WIDGET_PANEL_TOP_RIGHT_BUBBLE: {
                this.popupView = LayoutInflater.from(activity).inflate(R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent1 = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams parentLayouteParams1 = (RelativeLayout.LayoutParams) parent1.getLayoutParams();
                if (alignRight)
                    parentLayouteParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                else
                    parentLayouteParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parentLayouteParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 让textView处于container的顶部
                // Only the top-right bubble adds a top margin, 5 through dpToPx.
                parentLayouteParams1.topMargin = DisplayUtil.dpToPx(activity, 5);
                parent1.setBackgroundResource(R.drawable.xyui_bg_help_pop_right_down);
                break;
            }

            case WIDGET_PANEL_TOP_CENTER_LONG_BUBBLE:
            case WIDGET_PANEL_TOP_CENTER_LANDSCAPE_BUBBLE: {
                // The long bubble uses the horizontal layout and the landscape bubble uses the tip
                // layout; both center the block horizontally.
                this.popupView = LayoutInflater.from(activity).inflate(style == WIDGET_PANEL_TOP_CENTER_LONG_BUBBLE ? R.layout.xyui_popup_hor_view : R.layout.xyui_popup_tip_view, null);
                RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.txt_layout);// 用于设置it's view的内容对齐方式
                RelativeLayout.LayoutParams parentLayouteParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                parentLayouteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);// 让textView水平居中
                parent.setBackgroundResource(R.drawable.xyui_bg_help_pop_center_down);
                break;
            }
        }
        // Any tap on the content root hides the tip; the full-screen toast branch of show later
        // replaces this listener.
        if (popupView != null) {
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });

            // 为textView加上关闭悬浮的图标
            try {
                // A 10 by 10 close icon (through dpToPx) is drawn on the text's left when
                // alignRight is set and on its right otherwise; a failure to load or attach it is
                // only logged.
                Drawable img = activity.getResources().getDrawable(R.drawable.xyui_icon_pupup_close_n);
                img.setBounds(0, 0, DisplayUtil.dpToPx(10.0F), DisplayUtil.dpToPx(10.0F));// 设置边界
                if (alignRight) {
                    ((TextView) popupView.findViewById(R.id.tv_text)).setCompoundDrawables(img, null, null, null);// 左边显示
                } else {
                    ((TextView) popupView.findViewById(R.id.tv_text)).setCompoundDrawables(null, null, img, null);// 右边显示
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置文字内容。以[]括起来的表述采用15dp字号显示。
     */
    public final void setText(String text) {
        // Returns without change when the Activity is gone or showAt has not inflated a view.
        // Otherwise it rebuilds the text with each bracketed part padded by spaces and gives those
        // parts an absolute size of dpToPx(15).
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (this.popupView == null)
            return;
        this.text = text;
        TextView tv = (TextView) popupView.findViewById(R.id.tv_text);

        // A textSize of 0 keeps the size that comes from the layout.
        if (textSize != 0) {
            tv.setTextSize(textSize);
        }

        if (tv != null) {
            ArrayList<String> texts = TipPopup.splitPlainText(this.text);
            ArrayList<String> highlights = TipPopup.extractHighlights(this.text);
            String recombine = "";
            // starts[i] records where highlight i begins in the rebuilt string.
            int[] starts = new int[highlights.size()];
            // Walks both lists in step, appending plain part i and then highlight i. Example:
            // "a[b]c" builds "a b c" with starts[0] = 1, so the span covers indices 1 to 4.
            for (int i = 0; i < Math.max(texts.size(), highlights.size()); i++) {
                if (i < texts.size()) {
                    recombine += texts.get(i);
                }
                if (i < highlights.size()) {
                    starts[i] = recombine.length();
                    recombine += highlights.get(i);
                }
            }
            tv.setText(recombine);
            // The plain string is set first, then wrapped in a SpannableString so the size spans
            // can be applied and set again.
            Spannable spannable = new SpannableString(tv.getText());
            for (int k = 0; k < highlights.size(); k++) {
                String highlight = highlights.get(k);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 15));
                int highstart = starts[k];
                spannable.setSpan(span, highstart, highstart + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(spannable);
        }
    }

    /**
     * 启动
     *
     * @param anchor     张贴在指定位置
     * @param style      效果，例如气泡等，请参考本类静态变量
     * @param alignRight 是否右对齐
     */
    public final boolean showTip(boolean show, int style, String tip, View anchor, boolean alignRight, int offsetX, int offsetY, int duraiton) {
        // Copies the offsets and duration and forces maxWidth to 200. When show is true it runs
        // showAt, setText and showAtAnchor in that order and returns true; otherwise it shows
        // nothing and returns false.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.maxWidth = 200;
        this.duration = duraiton;
        if (show) {
            this.showAt(anchor, style, alignRight);
            this.setText(tip);
            this.showAtAnchor(this.anchorView, this.popupView);
            // The timer already holds the caller's duration from showAtAnchor, so this reset only
            // affects later shows.
            this.duration = 3000; // 重置回默认
            return true;
        } else {
            if (this.maxWidth == 0)
                this.maxWidth = 150; // 默认值
            this.duration = 3000; // 重置回默认
            return false;
        }
    }

    public final void hide() {
        // Cancels the pending auto-dismiss, then dismisses and drops the window reference even
        // when it was not showing, unlike dismiss.
        handler.removeMessages(AUTO_DISMISS);
        if (popupWindow != null) {
            dismiss();
            this.popupWindow = null;
        }
    }

    public final boolean isShowing() {
        // False before the first show, after hide, and after a window that was showing has been
        // dismissed.
        return popupWindow != null && popupWindow.isShowing();
    }

    public final void release() {
        // Closes the window and drops the anchor and content views; showAt must run again before
        // setText or show can use this object.
        dismiss();
        if (anchorView != null)
            anchorView = null;
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
            popupView = null;
        }
    }

    /**
     * Static and holding a weak reference, so a delayed message does not keep the TipPopup
     * reachable; a message that arrives after it was collected is ignored.
     */
    static final class DismissHandler extends Handler {
        private WeakReference<TipPopup> tipRef = null;

        public DismissHandler(TipPopup tip) {
            tipRef = new WeakReference<>(tip);
        }

        @Override
        public final void handleMessage(Message msg) {
            TipPopup client = tipRef.get();
            if (client == null) {
                return;
            }
            switch (msg.what) {
                case AUTO_DISMISS:
                    // Only closes a window that is still showing; removeMessages also clears any
                    // other queued auto-dismiss.
                    if (client.popupWindow != null && client.popupWindow.isShowing()) {
                        client.handler.removeMessages(AUTO_DISMISS);
                        client.dismiss();
                    }
                    break;
            }
        }
    }
}
