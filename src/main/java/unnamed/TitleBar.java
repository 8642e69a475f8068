package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

/** The title bar a hybrid (H5) page shows; the page's action bar provider hands it out as its ActionBarView. */
public abstract class TitleBar extends RelativeLayout implements ActionBarView {

    public TitleBar(Context context) {
        super(context);
    }
}
