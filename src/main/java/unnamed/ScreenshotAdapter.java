/*
 * Shows screenshots plus add entries in a RecyclerView, choosing the row kind from each
 * FBScreenshot's add flag. View type 2 builds an AddScreenshotItemView whose button calls
 * onRefresh, and type 1 builds a ScreenshotItemView showing the cover bitmap with a remove button
 * that calls onPageSelect with its position. The listener is captured when a row is bound, so rows
 * bound before it is set keep no listener until they are bound again.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.component.feedback.model.FBScreenshot;

import java.util.ArrayList;
import java.util.List;

public final class ScreenshotAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list; the constructor copies the caller's entries into it, and a null
     * list leaves it empty.
     */
    public List<FBScreenshot> screenshots = new ArrayList<>();
    private Context context;
    public PagerEvents listener;

    static final class AddScreenshotHolder extends RecyclerView.ViewHolder {
        AddScreenshotItemView addView;

        AddScreenshotHolder(AddScreenshotItemView view) {
            super(view);
            this.addView = view;
        }
    }

    static final class ScreenshotHolder extends RecyclerView.ViewHolder {
        ScreenshotItemView screenshotView;

        ScreenshotHolder(ScreenshotItemView view) {
            super(view);
            this.screenshotView = view;
        }
    }

    public ScreenshotAdapter(Context context, List<FBScreenshot> list) {
        this.context = context;
        if (list != null) {
            this.screenshots.addAll(list);
        }
    }

    @Override
    public final int getItemCount() {
        List<FBScreenshot> list = this.screenshots;
        return list == null ? 0 : list.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The numbers 1 and 2 must stay in step with onBindViewHolder and onCreateViewHolder,
        // which switch on them.
        return this.screenshots.get(i).isAddFlag() ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int i) {
        PagerEvents pagerEvents;
        int itemViewType = vVar.getItemViewType();
        FBScreenshot fBScreenshot;
        // Dispatch uses the holder's own view type, so the cast below matches the holder that
        // onCreateViewHolder built.
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                AddScreenshotItemView addView = ((AddScreenshotHolder) vVar).addView;
                fBScreenshot = this.screenshots.get(i);
                pagerEvents = this.listener;
                if (fBScreenshot != null) {
                    final PagerEvents addListener = pagerEvents;
                    addView.addButton.setOnClickListener(v -> {
                        if (addListener != null) {
                            addListener.onRefresh();
                        }
                    });
                    return;
                }
                return;
            }
            return;
        }
        ScreenshotItemView screenshotView = ((ScreenshotHolder) vVar).screenshotView;
        fBScreenshot = this.screenshots.get(i);
        pagerEvents = this.listener;
        if (fBScreenshot != null) {
            if (fBScreenshot.getmCover() != null) {
                screenshotView.coverView.setImageBitmap(fBScreenshot.getmCover());
            }
            final PagerEvents removeListener = pagerEvents;
            // The position is fixed at bind time, so the remove callback reports the index this
            // row had when bound.
            final int position = i;
            screenshotView.removeButton.setOnClickListener(v -> {
                if (removeListener != null) {
                    removeListener.onPageSelect(position);
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than 1 or 2 yields no holder.
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            return new AddScreenshotHolder(new AddScreenshotItemView(this.context));
        }
        return new ScreenshotHolder(new ScreenshotItemView(this.context));
    }
}
