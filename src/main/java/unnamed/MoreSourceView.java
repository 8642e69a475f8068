/*
 * Inflates its own layout directly into this LinearLayout and looks up a reset image and a text
 * view among the attached children. It also stores a callback whose interface declares no methods.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MoreSourceView extends LinearLayout {
    private ImageView resetImage;
    private TextView moreText;
    private MoreSourceViewCallback callback;

    public interface MoreSourceViewCallback {}

    public MoreSourceView(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.editorx_more_source_view_layout, this, true);
        resetImage = view.findViewById(R.id.msv_reset_img);
        moreText = view.findViewById(R.id.msv_more_txt);
    }

    public final void setMoreSourceViewCallback(MoreSourceViewCallback callback) {
        this.callback = callback;
    }
}
