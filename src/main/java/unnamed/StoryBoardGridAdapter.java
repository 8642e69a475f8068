/*
 * An abstract BaseAdapter holds the shared state of a four-column storyboard grid: the item list,
 * cell size, current position, enabled flag, handler, and the drag and delete animation fields.
 * moveItem reorders the list and reports the move to the handler. animateItem slides a cell in
 * from the next grid slot and, when a slide ends, sends one follow-up message. Subclasses supply
 * getItem and getView and read the public fields directly.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;

import java.util.List;

public abstract class StoryBoardGridAdapter extends BaseAdapter {
    /**
     * -1 means no slide animation is in progress; otherwise this is the first index that slides.
     */
    public int animStartIndex;
    public boolean animationPending;
    public boolean changed = false;
    public Context context;
    public List<StoryBoardItemInfo> items;
    public boolean enabled;
    public Handler handler;
    public LayoutInflater inflater;
    public int itemHeight;
    public int itemWidth;
    public boolean keepVisible;
    /**
     * Stays -1 until items exist; getCount then promotes it to 0.
     */
    public int position;

    private boolean visible;

    public Animation createSlideAnimation(int deltaX, int deltaY, int startOffset) {
        // Types 0 and 1 are ABSOLUTE and RELATIVE_TO_SELF. The view starts offset by (deltaX,
        // deltaY) pixels and ends at its own position after 200 ms, delayed by startOffset.
        TranslateAnimation slideAnim = new TranslateAnimation(0, deltaX, 1, 0.0f, 0, deltaY, 1, 0.0f);
        slideAnim.setDuration(200);
        slideAnim.setStartOffset(startOffset);
        return slideAnim;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty.
        if(this.items == null) {
            return 0;
        }
        // This is a side effect of counting: the first count of a non-empty list moves position
        // from -1 to 0.
        if(items.size() > 0 && this.position == -1) {
            this.position = 0;
        }
        return this.items.size();
    }

    public abstract Object getItem(int i);

    public int getPosition() {
        return this.position;
    }

    public StoryBoardGridAdapter(Context ctxt) {
        this.keepVisible = false;
        this.animationPending = false;
        this.handler = null;
        this.itemHeight = -1; this.itemWidth = -1;
        this.enabled = true;
        this.position = -1; this.animStartIndex = -1;
        this.visible = true;
        this.context = ctxt;
        this.inflater = LayoutInflater.from(ctxt);
        // Four columns share the display width minus a 13-unit margin. If the width is 1080 and
        // dpToPx returns 39, each cell is (1080 - 39) / 4 = 260.
        this.itemWidth = (((WindowManager) this.context.getSystemService("window"))
                .getDefaultDisplay().getWidth() - DimenUtils.dpToPx(this.context, 13)) / 4;
        this.itemHeight = this.itemWidth;
    }
    private boolean animDone = false;
    public int dropPosition = -1;
    /**
     * animDone is set only once, and only after a change has been recorded.
     */
    public void resetState() {
        if(!this.animDone) {
            if(this.changed) {
                this.animDone = true;
            }
        }
        // 0xffffffff is -1 as an int, which clears the drop position.
        this.dropPosition = 0xffffffff;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public void moveItem(int oldPos, int newPos) {
        // The check, insert and remove happen under the adapter's monitor so that the two list
        // edits are not interleaved with another move.
        synchronized(this) {
            // Both positions must be in range; otherwise the list is left untouched and nothing is
            // sent.
            if(oldPos >= 0 && oldPos < this.items.size() && newPos >= 0 && newPos < this.items.size()) {
                this.dropPosition = newPos;
                Object sourceItem = getItem(oldPos);
                // The order of insert and remove keeps oldPos valid. Moving 0 to 2 in [A,B,C,D]
                // inserts at 3 to give [A,B,C,A,D], then removes index 0 to give [B,C,A,D]. Moving
                // 3 to 1 inserts at 1, which shifts the original to index 4, and that index is
                // then removed.
                if(oldPos < newPos) {
                    this.items.add(newPos + 1, (StoryBoardItemInfo) sourceItem);
                    this.items.remove(oldPos);
                } else {
                    this.items.add(newPos, (StoryBoardItemInfo) sourceItem);
                    this.items.remove(oldPos + 1);
                }
                this.changed = true;
                if(this.handler != null) {
                    // Message 12289 carries the old and the new position as arg1 and arg2.
                    this.handler.sendMessage(this.handler.obtainMessage(12289, oldPos, newPos));
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    public void animateItem(View animTarget, int currentIndex, int animDistance, int yOffset) {
        int translateX;
        int translateY;
        // the last item of each row of four slides back to the start of the row and up
        if(currentIndex % 4 == 3) {
            // Each cell starts at the slot after its own: columns 0 to 2 start one width to the
            // right, and column 3 starts three widths left and yOffset lower. Index 7, for
            // example, starts at (-3w, h).
            translateX = -animDistance * 3;
            translateY = yOffset;
        } else {
            translateX = animDistance;
            translateY = 0;
        }
        // Cells are staggered by 10 ms each: with animStartIndex 2, index 5 waits 30 ms.
        Animation slideAnim = createSlideAnimation(translateX, translateY, (currentIndex - this.animStartIndex) * 10);
        slideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override public final void onAnimationEnd(Animation animation) {
                // Only the first slide to finish sends 12291, 400 ms later. The other slides see
                // the pending flag and skip until getView or setAnimationPending clears it.
                if(!StoryBoardGridAdapter.this.animationPending) {
                    StoryBoardGridAdapter.this.animationPending = true;
                    StoryBoardGridAdapter.this.handler.sendMessageDelayed(StoryBoardGridAdapter.this.handler.obtainMessage(12291), 400);
                }
            }
            @Override public final void onAnimationRepeat(Animation animation) {
            }
            @Override public final void onAnimationStart(Animation animation) {
            }
        });
        animTarget.startAnimation(slideAnim);
    }

    public void setItems(List<StoryBoardItemInfo> itemList) {
        // The list itself is kept, not copied, so moveItem's edits change the caller's list.
        this.items = itemList;
    }

    public void setKeepVisible(boolean keepVisibleFlag) {
        this.keepVisible = keepVisibleFlag;
    }

    public void setAnimStartIndex(int startIndex) {
        this.animStartIndex = startIndex;
    }

    public void setEnabled(boolean flag) {
        // The delete handler in StoryBoardClipAdapter ignores taps while this is false, and cells
        // slide only while it is false.
        this.enabled = flag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public void setAnimationPending(boolean flag) {
        this.animationPending = flag;
    }

    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    public void setVisible(boolean visibleFlag) {
        this.visible = visibleFlag;
    }
}
