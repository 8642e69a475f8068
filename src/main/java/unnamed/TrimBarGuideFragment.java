/*
 * Shows the trim-bar guide: an image loaded with Glide and the TRIM_BAR step's text over a
 * tappable background layout. Dismissal waits on canDismiss, which a Runnable posted from
 * createRootView sets one second later; until then back presses are ignored. Once allowed, the
 * listener hears onDismissed and the base class then handles the back key. createContentView
 * returns null, so there is no separate content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import com.bumptech.glide.Glide;

public final class TrimBarGuideFragment extends AnimatedPageFragment {
    /**
     * False until the delayed Runnable runs; nothing in this class sets it back to false.
     */
    private boolean canDismiss;

    @Override
    public final View createContentView() {
        return null;
    }

    private HashMap viewCache;

    @Override
    public final void onBackKey() {
        // This gate also blocks the backdrop tap, since that tap routes through here. The listener
        // is told before super.onBackKey runs.
        if(this.canDismiss) {
            Listener listener = this.listener;
            if (listener != null) {
                listener.onDismissed();
            }

            super.onBackKey();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public final View createRootView(LayoutInflater inflater) {
        View mContentView = inflater.inflate(R.layout.editorx_guide_dialog_trim_bar, null);
        ImageView imageView = (ImageView) mContentView.findViewById(R.id.image);
        TextView textView = (TextView) mContentView.findViewById(R.id.text);
        ViewGroup layout = (ViewGroup) mContentView.findViewById(R.id.bg_layout);
        layout.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                // Calls onBackKey directly so the one-second gate applies to taps as well.
                TrimBarGuideFragment.this.onBackKey();
            }
        }));
        // The drawable id is boxed as an Integer so Glide treats it as a resource to load into
        // imageView.
        Glide.with(imageView.getContext()).load(Integer.valueOf(R.drawable.editorx_guide_dialog_trim_bar_img)).into(imageView);

        textView.setText((CharSequence) GuideController.GuideStep.TRIM_BAR.text);
        // The guide can only be dismissed once it has been visible for a second
        mContentView.postDelayed((Runnable) (new Runnable() {
            public final void run() {
                TrimBarGuideFragment.enableDismiss(TrimBarGuideFragment.this);
            }
        }), 1000L);
        return mContentView;
    }

    /**
     * Static so the anonymous Runnable can set the private flag through the fragment it captured.
     */
    public static final void enableDismiss(TrimBarGuideFragment fragment) {
        fragment.canDismiss = true;
    }

    public interface Listener {

        void onDismissed();

    }

    /**
     * Package-private and optional; onBackKey null-checks it before calling.
     */
    Listener listener;

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

}
