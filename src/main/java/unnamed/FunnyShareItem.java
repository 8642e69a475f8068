/*
 * A single share button row whose click reports the item's position to an ItemListener when one is
 * set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public final class FunnyShareItem extends RelativeLayout {
    /**
     * Set by the owner before use; FunnyShareFragment stores a share target id here.
     */
    int position;
    Button shareButton;
    private ItemListener itemListener;

    public interface ItemListener {
        void onItemClick(int position);
    }

    /**
     * The public constructor chains through the byte and char overloads; only the last one
     * inflates the layout and wires the click.
     */
    public FunnyShareItem(Context context) {
        this(context, (byte) 0);
    }

    private FunnyShareItem(Context context, byte b) {
        this(context, '\0');
    }

    private FunnyShareItem(Context context, char c) {
        super(context, null, 0);
        this.shareButton = (Button) LayoutInflater.from(getContext()).inflate(R.layout.comm_view_funny_share_item, this, true).findViewById(R.id.funny_share_item_btn);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no listener a click does nothing, not even the click tracking call.
                if (FunnyShareItem.this.itemListener != null) {
                    EditorViewAnimations.trackClick(view);
                    FunnyShareItem.this.itemListener.onItemClick(FunnyShareItem.this.position);
                }
            }
        });
    }

    public final void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
