/*
 * Gives a ViewListObservable one scrolling, single-line, 12-unit TextView per item, and leaves the
 * text to an optional bind listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class MarqueeTextAdapter<E> extends ViewListObservable {
    public OnTextBindListener listener;

    public interface OnTextBindListener<E> {
        void onBindText(TextView textView, E item);
    }


    @Override
    protected View createView(Object item) {
        TextView view = new TextView(this.context);
        float f = 12;
        view.setTextSize(f);
        view.setTextColor(this.context.getResources().getColor(R.color.color_F0CF8D_p70));
        // A marquee only moves while its view is selected, so selecting it here starts the
        // scrolling without focus.
        view.setSelected(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setSingleLine();
        OnTextBindListener onTextBindListener = this.listener;
        // Set the listener before setData, because the views are built during that call and are
        // not bound again later.
        if (onTextBindListener != null) {
            onTextBindListener.onBindText(view, item);
        }
        return view;
    }

    public MarqueeTextAdapter(Context context) {
        super(context);
    }
}
