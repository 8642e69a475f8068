/*
 * Icon-and-label row inflated from a left or a right layout, chosen by the constructor flag. Both
 * layouts must provide imageView and textView. setEnable dims both children to 20% opacity when
 * false and restores full opacity when true.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TrimItemView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public final void setEnable(boolean z) {
        float f;
        ImageView image = this.imageView;
        if (z) {
            f = 1.0f;
        } else {
            f = 0.2f;
        }
        image.setAlpha(f);
        this.textView.setAlpha(f);
    }

    public final void setImageRes(int i) {
        this.imageView.setImageResource(i);
    }

    public final void setText(String str) {
        this.textView.setText(str);
    }

    public TrimItemView(Context context, boolean z) {
        super(context);
        // The layout is inflated straight into this LinearLayout, so its root attaches as a child
        // of this view.
        LayoutInflater.from(context).inflate(z ? R.layout.editorx_layout_trim_item_left : R.layout.editorx_layout_trim_item_right, this, true);
        this.imageView = (ImageView) findViewById(R.id.imageView);
        this.textView = (TextView) findViewById(R.id.textView);
    }
}
