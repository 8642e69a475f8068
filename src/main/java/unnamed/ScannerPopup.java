/*
 * A full-width popup offers a photo-edit button and a video-edit button. A tap calls the matching
 * method on the public listener, if one is set, and then dismisses the window.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selvanex.teldedex.xygallery.R;

public final class ScannerPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Callers assign this field directly; it may stay null, and button taps still dismiss the
     * popup.
     */
    public ScannerActionListener listener;
    private Context context;
    private Button photoButton; private Button videoButton;
    private View contentView;

    public interface ScannerActionListener {
        void onPhotoEdit();
        void onVideoEdit();
    }
    public ScannerPopup(Context context) {
        super(context);
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.gallery_include_scanner, null);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height. The
        // ColorDrawable(-1) background is opaque white.
        setWidth(-1);
        setHeight(-2);
        setBackgroundDrawable(new ColorDrawable(-1));
        setContentView(this.contentView);
        // Focusable together with outside-touchable lets a touch outside the window close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Gallery_Scanner_Window_style);
        this.photoButton = (Button) this.contentView.findViewById(R.id.btn_edit_photo);
        this.videoButton = (Button) this.contentView.findViewById(R.id.btn_edit_video);
        this.photoButton.setOnClickListener(this);
        this.videoButton.setOnClickListener(this);
    }
    @Override public final void onClick(View v) {
        // Views are compared by identity; a click on any other view neither notifies nor
        // dismisses.
        if(v.equals(this.photoButton)) {
            if(this.listener != null) this.listener.onPhotoEdit();
            dismiss();
        } else if(v.equals(this.videoButton)) {
            if(this.listener != null) this.listener.onVideoEdit();
            dismiss();
        }
    }
}
