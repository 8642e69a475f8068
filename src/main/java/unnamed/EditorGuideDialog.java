/*
 * Shows a guide dialog for one of three editor gestures, filling a title, two tips and an image
 * from the chosen type. The type travels through fragment arguments: setGuideType stores it in a
 * Bundle, onAttach reads it back and createRootView turns it into strings and a drawable, so
 * setGuideType has to be called before the fragment attaches. Taps on the got-it and detail views
 * go to the listener with the dialog itself as the Dismissible. A tap on the outer dialog view
 * dismisses it and then reports onDismissed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EditorGuideDialog extends AnimatedPageFragment {
    private View dialogView;
    private View contentView2;
    private View gotView;
    private View detailView;
    private TextView titleView;
    private TextView tipView1;
    private TextView tipView2;
    private ImageView guideImage;

    /**
     * Optional; every use is null-checked, so clicks with no listener set do nothing beyond the
     * backdrop's own dismissal.
     */
    public GuideListener listener;

    /**
     * Kept only when the fragment has no arguments bundle; onAttach overwrites it otherwise.
     */
    private GuideType guideType = GuideType.TRIM_MUSIC;
    public enum GuideType {
        TRIM_MUSIC,
        SPLIT,
        ZOOM
    }

    public interface GuideListener {
        void onGotItClick(Dismissible dismissible);
        void onDetailClick(Dismissible dismissible);
        void onDismissed();
    }

    @Override
    public final View createRootView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.editorx_guide_dialog, null);
        dialogView = content.findViewById(R.id.v_dialog);
        contentView2 = content.findViewById(R.id.cl_content);
        gotView = content.findViewById(R.id.tv_got);
        detailView = content.findViewById(R.id.tv_detail);
        titleView = (TextView) content.findViewById(R.id.tv_title2);
        tipView1 = (TextView) content.findViewById(R.id.tv_tip1);
        tipView2 = (TextView) content.findViewById(R.id.tv_tip2);
        guideImage = (ImageView) content.findViewById(R.id.iv_guide);

        // Both buttons hand the listener this dialog rather than dismissing it, so closing after
        // these taps is left to the listener.
        gotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGotItClick(EditorGuideDialog.this);
                }
            }
        });
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(EditorGuideDialog.this);
                }
            }
        });
        // Dismisses with no callback and then notifies the listener directly.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithCallback(null);
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // Each case sets all four views together, for example SPLIT gives the split title, both
        // split tips and editorx_guide_2; there is no default text, so the layout's own values
        // remain for unmatched cases.
        switch (guideType) {
            case ZOOM:
                titleView.setText(R.string.xiaoying_str_editor_guide_pinch_title);
                tipView1.setText(R.string.xiaoying_str_editor_guide_pinch_tip1);
                tipView2.setText(R.string.xiaoying_str_editor_guide_pinch_tip2);
                guideImage.setImageResource(R.drawable.editorx_guide_1);
                break;
            case SPLIT:
                titleView.setText(R.string.xiaoying_str_editor_guide_split_title);
                tipView1.setText(R.string.xiaoying_str_editor_guide_split_tip1);
                tipView2.setText(R.string.xiaoying_str_editor_guide_split_tip2);
                guideImage.setImageResource(R.drawable.editorx_guide_2);
                break;
            case TRIM_MUSIC:
                titleView.setText(R.string.xiaoying_str_editor_guide_music_title);
                tipView1.setText(R.string.xiaoying_str_editor_guide_music_tip1);
                tipView2.setText(R.string.xiaoying_str_editor_guide_music_tip2);
                guideImage.setImageResource(R.drawable.editorx_guide_3);
                break;
            default:
                break;
        }

        return content;
    }

    @Override
    public final View createContentView() {
        // Returns the inner content view found in createRootView, so it is null until
        // createRootView has run.
        return contentView2;
    }

    /**
     * Forwards dismissal to the listener when one is set.
     */
    public final void onDismiss() {

        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // Read under the enum's class name, the same key setGuideType writes.
            guideType = (GuideType) args.getSerializable(GuideType.class.getName());
        }
    }

    /**
     * Replaces any existing arguments bundle with one holding only the guide type.
     */
    public final void setGuideType(GuideType guide) {
        Bundle args = new Bundle();
        args.putSerializable(GuideType.class.getName(), guide);
        setArguments(args);
    }
}
