/*
 * A pager tab that wraps one SimplePagerTitleView. It forwards text, colour, selection and
 * content-bounds calls to that view, and after the child is drawn it paints a lock icon beside the
 * label. setGroupCode picks the icon from the group's ttid through TemplateLockIcons; when that
 * yields null, the tab shows plain text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * Tab header for a template group with an optional lock icon drawn beside the label.
 */
public final class TemplateGroupTab extends FrameLayout implements IMeasurablePagerTitleView {

    private Drawable lockIcon;
    private SimplePagerTitleView tabText;
    /**
     * Reused on every draw to measure the label without allocating a new Rect.
     */
    private Rect textBounds = new Rect();

    public TemplateGroupTab(Context context) {
        super(context);
        tabText = new SimplePagerTitleView(context);
        addView(tabText);
    }

    @Override
    public final void onSelected(int i, int i2) {
        tabText.onSelected(i, i2);
        // Style 1 is bold: selected tabs get a bold label, and deselected ones go back to style 0,
        // normal.
        tabText.setTypeface(Typeface.defaultFromStyle(1));
    }

    @Override
    public final void onDeselected(int i, int i2) {
        tabText.onDeselected(i, i2);
        tabText.setTypeface(Typeface.defaultFromStyle(0));
    }

    @Override
    public final void onLeave(int i, int i2, float f, boolean z) {
        // no-op
    }

    @Override
    public final void onEnter(int i, int i2, float f, boolean z) {
        // no-op
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable drawable = this.lockIcon;
        // Nothing extra is drawn when no icon is set or the icon has no intrinsic width.
        if (drawable == null || drawable.getIntrinsicWidth() == 0) {
            return;
        }
        int iconHeight = DisplayUtils.dipToPixelsInt(12);
        // The icon is 12dp tall, and its width is scaled by the drawable's aspect ratio; for
        // example, a 24x16 drawable drawn 24px tall gets 24*24/16 = 36px.
        int intrinsicWidth = (this.lockIcon.getIntrinsicWidth() * iconHeight) / this.lockIcon.getIntrinsicHeight();
        CharSequence text = this.tabText.getText();
        this.tabText.getPaint().getTextBounds(text.toString(), 0, text.length(), this.textBounds);
        // The left edge treats label plus icon as one centred block. With a 200px view, 100px text
        // and a 36px icon, left = 100 + (200-100-36)/2 = 132, so the icon spans 132 to 168. Top =
        // (48-20-24)/2 = 2 for a 48px view with 20px text.
        int width = this.textBounds.width() + ((getWidth() - this.textBounds.width() - intrinsicWidth) / 2);
        int height = ((getHeight() - this.textBounds.height()) - iconHeight) / 2;
        this.lockIcon.setBounds(width, height, width + intrinsicWidth, height + iconHeight);
        this.lockIcon.draw(canvas);
    }

    @Override
    public final int getContentBottom() {
        // Content bounds come from the inner label, so pager indicators line up with the text and
        // ignore the icon.
        return this.tabText.getContentBottom();
    }

    @Override
    public final int getContentLeft() {
        return this.tabText.getContentLeft();
    }

    @Override
    public final int getContentRight() {
        return this.tabText.getContentRight();
    }

    @Override
    public final int getContentTop() {
        return this.tabText.getContentTop();
    }

    public final void setGroupCode(String str) {
        UiResourceProvider iap = AppConfigUtil.getIap();
        // The icon is only stored here and appears on the next draw pass.
        this.lockIcon = TemplateLockIcons.getLargeLockIcon(Long.valueOf(AppConfigUtil.getInstance().getGroupTtid(str)));
    }

    public final void setNormalColor(int i) {
        this.tabText.setNormalColor(i);
    }

    public final void setSelectedColor(int i) {
        this.tabText.setSelectedColor(i);
    }

    public final void setText(String str) {
        this.tabText.setText(str);
    }

    public final void setTextSize(int i) {
        this.tabText.setTextSize(i);
    }
}
