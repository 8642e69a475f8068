/*
 * List footer that shows one of seven states, chosen by the integer passed to setStatus. Both
 * constructors inflate the same layout into this view, look up its children, route the inner
 * button's clicks to the listener given through setOnClickListener, and start in status 1. Each
 * status shows or hides the progress bar, the button, three text views and the outer layout.
 * Status 0 hides only the outer layout, after secondaryText, and leaves the other children as they
 * were.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LoadMoreFooter extends LinearLayout {
    /**
     * primaryText is used by statuses 1 to 3, secondaryText by status 4 and tertiaryText by status
     * 6.
     */
    private TextView primaryText;
    private TextView secondaryText;
    private TextView tertiaryText;
    private ProgressBar loadingBar;
    /**
     * Looked up from the layout and exposed to callers; nothing here changes it.
     */
    public View gapView;
    private Context context;
    /**
     * Holds the last value given to setStatus; values outside 0 to 6 are still stored but only
     * hide secondaryText.
     */
    private int status;
    private Button button;
    private LinearLayout footViewLayout;
    private View.OnClickListener clickListener;

    public LoadMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    /** Inflated from layouts (the feed's first-open tip). */
    public LoadMoreFooter(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.xiaoying_com_loading_more_footer_view, this, true);
        footViewLayout = findViewById(R.id.foot_view_layout);
        loadingBar = findViewById(R.id.footer_loading);
        primaryText = findViewById(R.id.footview_text);
        secondaryText = findViewById(R.id.footview_text2);
        tertiaryText = findViewById(R.id.footview_text3);
        gapView = findViewById(R.id.viewGap);
        button = findViewById(R.id.footview_button);
        // clickListener is read at click time, so a listener set later still receives button
        // clicks; with none set, the click is ignored.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
        // Initial state: primary text shown, no spinner, no button.
        setStatus(1);
    }

    public final int getStatus() {
        return status;
    }

    public final void setGapViewHeight(int i) {
        // The cast requires footViewLayout's parent to be a RelativeLayout; the height is in
        // pixels and applies to footViewLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footViewLayout.getLayoutParams();
        layoutParams.height = i;
        footViewLayout.setLayoutParams(layoutParams);
        invalidate();
    }

    @Override
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        // Stored for the inner button and also set on the footer, so both the footer and the
        // button call the same listener.
        clickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }

    public final void setStatus(int status) {
        this.status = status;
        // Hidden first because only status 4 shows it; every other value, including unknown ones,
        // leaves it hidden.
        secondaryText.setVisibility(GONE);
        switch (status) {
            case 0: {
                footViewLayout.setVisibility(GONE);
                return;
            }
            // Statuses 1, 2 and 3 share one layout with the primary text shown and different
            // strings; only status 2 also shows the spinner.
            case 1: {
                loadingBar.setVisibility(GONE);
                button.setVisibility(GONE);
                primaryText.setVisibility(VISIBLE);
                primaryText.setText(R.string.xiaoying_str_template_msg_load_more_template);
                footViewLayout.setVisibility(VISIBLE);
                tertiaryText.setVisibility(GONE);
                return;
            }
            case 2: {
                loadingBar.setVisibility(VISIBLE);
                button.setVisibility(GONE);
                primaryText.setVisibility(VISIBLE);
                primaryText.setText(R.string.xiaoying_str_com_pull_to_refresh_footer_refreshing_label);
                footViewLayout.setVisibility(VISIBLE);
                tertiaryText.setVisibility(GONE);
                return;
            }
            case 3: {
                loadingBar.setVisibility(GONE);
                button.setVisibility(GONE);
                primaryText.setVisibility(VISIBLE);
                primaryText.setText(R.string.xiaoying_str_com_msg_network_ioexception);
                footViewLayout.setVisibility(VISIBLE);
                tertiaryText.setVisibility(GONE);
                return;
            }
            case 4: {
                loadingBar.setVisibility(GONE);
                button.setVisibility(GONE);
                primaryText.setVisibility(GONE);
                secondaryText.setVisibility(VISIBLE);
                tertiaryText.setVisibility(GONE);
                secondaryText.setText(R.string.xiaoying_str_community_load_finish_tip);
                footViewLayout.setVisibility(VISIBLE);
                return;
            }
            // Shows the outer layout with every child hidden, leaving a blank footer area.
            case 5: {
                loadingBar.setVisibility(GONE);
                button.setVisibility(GONE);
                primaryText.setVisibility(GONE);
                secondaryText.setVisibility(GONE);
                tertiaryText.setVisibility(GONE);
                footViewLayout.setVisibility(VISIBLE);
                return;
            }
            case 6: {
                loadingBar.setVisibility(GONE);
                button.setVisibility(GONE);
                primaryText.setVisibility(GONE);
                secondaryText.setVisibility(GONE);
                tertiaryText.setVisibility(VISIBLE);
                tertiaryText.setText(R.string.xiaoying_str_community_load_finish_nomore_tip);
                footViewLayout.setVisibility(VISIBLE);
                return;
            }
        }
    }
}
