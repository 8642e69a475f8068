/*
 * A LinearLayout that only inflates the user video list footer layout into itself; it has no
 * behaviour of its own.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public final class UserVideoFooterView extends LinearLayout{
    private Context context;

    public UserVideoFooterView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.comm_studio_user_video_footer_view, this, true);
    }
}
