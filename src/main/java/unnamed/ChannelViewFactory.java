package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds the views of a pay-channel chooser: a header view and one row per payment channel.
 */
public abstract class ChannelViewFactory {
    /** The header shown above the channel rows. */
    public abstract View createView(Context context, ViewGroup container);

    /** One view per channel, in display order; entries may be null for channels not offered. */
    public abstract List<View> createViews(Context context, ViewGroup container);
}
