/*
 * Shows an activity's banner image, its HTML detail text and a toggle that opens or closes long
 * detail text, stacked vertically. setActivityInfo loads the banner with Glide or hides it,
 * renders the detail, and leaves the toggle decision to a line-count callback on the detail view.
 * Two fields carry state across calls: collapsed follows the user's toggle taps, and expanded
 * stays null until the text has been measured, then records whether the toggle is needed. Toggle
 * taps go through setTextViewLines, which swaps the six-line cap and the toggle label.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanex.teldedex.common.ui.SpannableTextView;
import com.selvanex.teldedex.common.ui.emoji.EmojiconTextView;
import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;
import com.selvanex.mobile.component.imageview.XYImageView;
import com.bumptech.glide.Glide;

public final class ActivityInfoView extends LinearLayout {
    EmojiconTextView detailText;
    TextView toggleText;
    /**
     * True while long text is capped at six lines; it starts true in the constructor and flips on
     * each toggle tap.
     */
    boolean collapsed;
    /**
     * Null means the line count has not been measured yet; true means the text ran past six lines
     * and the toggle is shown; false means no toggle.
     */
    Boolean expanded;

    private XYImageView bannerImage;
    private XYActivityInfoMgr.XYActivityInfo activityInfo;

    /**
     * z true caps the detail at six lines and labels the toggle to open it; false lifts the cap
     * and labels the toggle to close it.
     */
    private void setTextViewLines(boolean z) {
        if (z) {
            this.detailText.setMaxLines(6);
            this.toggleText.setText(R.string.xiaoying_str_activity_open);
            return;
        }
        this.detailText.setMaxLines(Integer.MAX_VALUE);
        this.toggleText.setText(R.string.xiaoying_str_activity_close);
    }

    /**
     * info must not be null, since its fields are read before any check.
     */
    public final void setActivityInfo(XYActivityInfoMgr.XYActivityInfo info) {
        this.activityInfo = info;
        // A null or empty banner URL hides the banner instead of leaving an empty image.
        if (TextUtils.isEmpty(info.strBannerURL)) {
            bannerImage.setVisibility(View.GONE);
        } else {
            Glide.with(bannerImage).load(info.strBannerURL).into(bannerImage);
            bannerImage.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(info.detailInfo)) {
            detailText.setVisibility(View.GONE);
        } else {
            XYActivityInfoMgr.XYActivityInfo xYActivityInfo = this.activityInfo;
            if (xYActivityInfo != null && !TextUtils.isEmpty(xYActivityInfo.detailInfo)) {
                // The detail is wrapped in html and body tags before HtmlTextParser parses it
                // below.
                final String originText = "<html><body>" + this.activityInfo.detailInfo + "</body></html>";
                // Before measurement the full text is shown and the toggle hidden, so the line
                // count taken afterwards is not cut short by an old cap.
                if (this.expanded == null || TextUtils.isEmpty(originText)) {
                    this.detailText.setMaxLines(Integer.MAX_VALUE);
                    if (TextUtils.isEmpty(originText)) {
                        this.expanded = false;
                    }
                    this.toggleText.setVisibility(View.GONE);
                } else if (this.expanded.booleanValue()) {
                    this.toggleText.setVisibility(View.VISIBLE);
                    if (this.collapsed) {
                        this.detailText.setMaxLines(6);
                        this.toggleText.setText(R.string.xiaoying_str_activity_open);
                    } else {
                        this.detailText.setMaxLines(Integer.MAX_VALUE);
                        this.toggleText.setText(R.string.xiaoying_str_activity_close);
                    }
                } else if (!this.expanded.booleanValue()) {

                    this.detailText.setMaxLines(Integer.MAX_VALUE);
                    this.toggleText.setVisibility(View.GONE);
                }
                // Decides the toggle once, while expanded is still null. Example: collapsed true
                // and 9 real lines set expanded true, cap the text at six lines and show the open
                // label; 4 lines set expanded false and hide the toggle; 0 lines leave expanded
                // null so a later callback can decide.
                this.detailText.setOnLineCountListener(new SpannableTextView.OnLineCountListener() {
                    @Override
                    public final void onLineCountReady() {
                        if (ActivityInfoView.this.expanded == null) {
                            if (TextUtils.isEmpty(originText)) {
                                ActivityInfoView.this.expanded = Boolean.valueOf(false);
                                ActivityInfoView.this.toggleText.setVisibility(View.GONE);
                            } else if (ActivityInfoView.this.expanded == null) {
                                int maxLines = ActivityInfoView.this.detailText.getRealLineCount();
                                if (!TextUtils.isEmpty(originText) && ActivityInfoView.this.collapsed && maxLines > 6) {
                                    ActivityInfoView.this.expanded = Boolean.valueOf(true);
                                    ActivityInfoView.this.detailText.setMaxLines(6);
                                    ActivityInfoView.this.toggleText.setText(R.string.xiaoying_str_activity_open);
                                    ActivityInfoView.this.toggleText.setVisibility(View.VISIBLE);
                                } else if (ActivityInfoView.this.collapsed && maxLines <= 6 && maxLines != 0) {
                                    ActivityInfoView.this.expanded = Boolean.valueOf(false);
                                    ActivityInfoView.this.toggleText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
                // Makes links in the rendered HTML respond to taps.
                this.detailText.setMovementMethod(LinkMovementMethod.getInstance());
                // The listener is set before the text, so the measurement of this text reaches it.
                detailText.setText(HtmlTextParser.fromHtml(originText, new HtmlImageGetter(),null));
                this.detailText.setVisibility(VISIBLE);
            }

        }
    }

    public final void setThumbTranslate(float y) {
        // Moves only where the banner is drawn; the layout of the other children does not change.
        bannerImage.setTranslationY(y);
    }

    public ActivityInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are added in the order banner, detail, toggle, which is also their
        // top-to-bottom order.
        setOrientation(VERTICAL);
        bannerImage = new XYImageView(context);
        addView(bannerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        detailText = new EmojiconTextView(context);
        addView(detailText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleText = new TextView(context);
        addView(toggleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Long detail starts collapsed; the toggle opens and closes it.
        collapsed = true;
        // Each tap flips collapsed and applies the matching cap and label.
        toggleText.setOnClickListener(view -> {
            collapsed = !collapsed;
            setTextViewLines(collapsed);
        });
    }

}
