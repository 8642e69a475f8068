package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanex.teldedex.xyui.RoundCornerImageView;

public final class StudioVideoHeaderView extends LinearLayout implements View.OnClickListener {


    public interface HeaderActionListener {
        void onShare(View v);
        void onDelete();
        void onMore();
        void onBack();
    }

    View contentView;
    ImageView backImage;
    RoundCornerImageView coverImage;
    StudioVideoTransformation menuHelper;
    TextView titleText;
    TextView countText;
    ImageView shareButton;
    private TextView deleteButton;
    ImageView moreButton;

    ImageView badgeImage;
    ProgressBar progressBar;
    OverlayView overlayView;
    View divider;

    
    private HeaderActionListener listener;

    public boolean stateFlag;


    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored.
        if(listener == null)
            return;
        
        // Clicks on the content view are consumed without any callback.
        if(v.equals(contentView)) { }
        else if(v.equals(shareButton)) {
            // Only onShare receives the clicked view.
            listener.onShare(v);
        }
        else if(v.equals(deleteButton)) {
            listener.onDelete();
        }
        else if(v.equals(moreButton)) {
            listener.onMore();
        }
        else if(v.equals(backImage)) {
            listener.onBack();
        }
    }

    public void setStudioVideoHeaderListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    protected StudioVideoHeaderView() {
        super(null);
    }
}
