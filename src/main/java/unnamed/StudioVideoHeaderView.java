/*
 * A LinearLayout header that inflates its own layout and switches between four display states:
 * empty, uploading with progress, loading, and load failed. Each state method sets the title, the
 * count text, the progress bar and which of deleteButton and moreButton shows. Only
 * setLoadFailState sets stateFlag. Clicks on the registered child views pass through onClick to a
 * HeaderActionListener supplied by the caller.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanex.teldedex.R;
import com.selvanex.teldedex.xyui.RoundCornerImageView;

import java.io.File;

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
    View overlayView;
    View divider;

    
    private HeaderActionListener listener;

    public boolean stateFlag;


    @Override
    public void onClick(View v) {
        if(listener == null)
            return;
        
        // Views compare by identity, so each branch matches exactly one registered child.
        // contentView is registered, but its clicks lead to no action.
        if(v.equals(contentView)) { }
        else if(v.equals(shareButton)) {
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

    /**
     * The studio's upload header: the cover and progress of the running upload with its queue
     * count, a help button, cancel, and retry once a load failed. stateFlag is set while the
     * load-failed state shows.
     */
    public StudioVideoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view, so the findViewById calls below search the inflated hierarchy.
        LayoutInflater.from(context).inflate(R.layout.comm_view_studio_upload_header, this, true);
        contentView = findViewById(R.id.studio_upload_content);
        backImage = findViewById(R.id.studio_upload_reset);
        coverImage = findViewById(R.id.studio_upload_cover);
        titleText = findViewById(R.id.studio_upload_title);
        countText = findViewById(R.id.studio_upload_count);
        shareButton = findViewById(R.id.studio_upload_help);
        deleteButton = findViewById(R.id.studio_upload_cancel);
        moreButton = findViewById(R.id.studio_upload_retry);
        progressBar = findViewById(R.id.studio_upload_progress);
        // These five views get this view as their click listener. The cover, title and progress
        // bar are not registered.
        for (View v : new View[]{contentView, backImage, shareButton, deleteButton, moreButton}) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Clears the text, progress and cover and hides both action buttons. The progress bar's
     * visibility and indeterminate mode stay as the previous state left them.
     */
    public void setDefaultState() {
        stateFlag = false;
        titleText.setText("");
        countText.setText("");
        progressBar.setProgress(0);
        coverImage.setImageDrawable(null);
        moreButton.setVisibility(GONE);
        deleteButton.setVisibility(GONE);
    }

    /** Uploading: the cover, the progress in percent, and how many of the queued tasks are still pending. */
    public void setPreparingUploadState(String coverPath, int progress, int queueSize, int pendingCount) {
        stateFlag = false;
        // The cover is replaced only when the file exists, so a missing path keeps the previous
        // cover.
        if (coverPath != null && new File(coverPath).exists()) {
            coverImage.setImageURI(Uri.fromFile(new File(coverPath)));
        }
        // With progress 45, pendingCount 2 and queueSize 5, the title shows the upload label
        // followed by " 45%" and the count shows "2/5".
        titleText.setText(getContext().getString(R.string.xiaoying_str_studio_task_type_upload) + " " + progress + "%");
        countText.setText(pendingCount + "/" + queueSize);
        // The bar is made determinate before setProgress because setLoadingState may have left it
        // indeterminate, and an indeterminate bar does not draw the value.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
        progressBar.setVisibility(VISIBLE);
        deleteButton.setVisibility(VISIBLE);
        moreButton.setVisibility(GONE);
    }

    public void setLoadFailState() {
        // The only state that sets stateFlag. It shows moreButton, whose click reaches onMore.
        stateFlag = true;
        titleText.setText(R.string.xiaoying_str_com_load_failed);
        countText.setText("");
        progressBar.setVisibility(GONE);
        deleteButton.setVisibility(GONE);
        moreButton.setVisibility(VISIBLE);
    }

    public void setLoadingState() {
        stateFlag = false;
        titleText.setText(R.string.xiaoying_str_com_loading);
        countText.setText("");
        progressBar.setVisibility(VISIBLE);
        progressBar.setIndeterminate(true);
        deleteButton.setVisibility(GONE);
        moreButton.setVisibility(GONE);
    }
}
