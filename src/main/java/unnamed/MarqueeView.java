/*
 * A ViewFlipper fed by a ViewListObservable. setMarqueeFactory detaches from any earlier source,
 * subscribes to the new one and refills the flipper. Each later "UPDATE_DATA" notice refills it
 * again and starts flipping.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.Observable;

/**
 * Flips through the views of a ViewListObservable one at a time, and rebuilds them when its data
 * changes.
 */
public class MarqueeView extends ViewFlipper implements java.util.Observer {
    private ViewListObservable factory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view stays 3000 ms before fading to the next one.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setMarqueeFactory(ViewListObservable factory) {
        if (this.factory != null) {
            this.factory.deleteObserver(this);
        }
        this.factory = factory;
        factory.observer = this;
        factory.addObserver(this);
        rebuild();
    }

    /**
     * Flipping stops before the children are swapped and stays stopped; only update starts it
     * again.
     */
    private void rebuild() {
        stopFlipping();
        removeAllViews();
        for (Object view : factory.getViews()) {
            addView((View) view);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        if ("UPDATE_DATA".equals(arg)) {
            rebuild();
            startFlipping();
        }
    }
}
