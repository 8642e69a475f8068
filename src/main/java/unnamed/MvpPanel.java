/*
 * MVP view that also exposes its root RelativeLayout and the FragmentActivity hosting it.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.widget.RelativeLayout;

/**
 * MVP面板
 */
public interface MvpPanel extends com.selvanex.mobile.component.utils.mvp.MvpView {
    RelativeLayout getRootLayout();

    FragmentActivity getActivity();
}
