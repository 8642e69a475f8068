/*
 * Shows a hint text with optional extract and local buttons, and forwards button clicks to an
 * EmptyViewListener set through setCallback. The constructor inflates the layout into this view,
 * finds every child and sets itself as the click listener of both buttons, so all lookups happen
 * once. setShowType can then strip the panel down to the hint alone, and setTvHint changes the
 * hint text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyMusicView extends ConstraintLayout implements View.OnClickListener {
    private EmptyViewListener callback;
    private LinearLayout extractButton;
    private TextView hintText;
    private TextView hintText2;
    private ImageView vipImage;
    private ImageView freeTimeImage;
    private LinearLayout localButton;
    private Space vipSpace;
    private boolean vipOnly;

    public interface EmptyViewListener {
        void onExtractClick();

        void onLocalClick();
    }

    public EmptyMusicView(Context context, boolean extractOnly) {
        super(context);
        // When extractOnly is true, the extract button and the vip image are hidden further down.
        this.vipOnly = extractOnly;

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.xiaoying_music_view_empty, this, true);
        this.hintText = (TextView) rootView.findViewById(R.id.tvHint);
        this.hintText2 = (TextView) rootView.findViewById(R.id.tvHint2);
        this.extractButton = (LinearLayout) rootView.findViewById(R.id.btnExtractMusic);
        this.vipSpace = (Space) rootView.findViewById(R.id.spaceVip);
        this.vipImage = (ImageView) rootView.findViewById(R.id.imgVip);
        this.freeTimeImage = (ImageView) rootView.findViewById(R.id.iv_free_of_time_limit);
        this.localButton = (LinearLayout) rootView.findViewById(R.id.btnLocalMusic);
        this.extractButton.setOnClickListener(this);
        this.localButton.setOnClickListener(this);
        BackgroundType backgroundType = BackgroundType.VIDEO_TO_AUDIO;
        VipStatusHelper.isLegacyVip();
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.vipImage.setVisibility(8);
        // The free-time image is shown only when isStatusThree returns true for the VIDEO_TO_AUDIO
        // key.
        this.freeTimeImage.setVisibility(VipStatusHelper.isStatusThree(BackgroundType.VIDEO_TO_AUDIO.key) ? 0 : 8);
        // These two lines decide the final state: with vipOnly true the extract button and vip
        // image are GONE, otherwise both are VISIBLE, overriding the GONE set just above.
        this.extractButton.setVisibility(this.vipOnly ? 8 : 0);
        this.vipImage.setVisibility(this.vipOnly ? 8 : 0);
    }

    public final void setCallback(EmptyViewListener callback) {
        this.callback = callback;
    }

    /**
     * Types 3 and 4 leave the panel as it is; any other type hides everything except the first
     * hint and moves that hint down to a 160 dp top margin.
     */
    public final void setShowType(int i) {
        if (i != 3 && i != 4) {
            this.hintText2.setVisibility(8);
            this.vipSpace.setVisibility(8);
            this.vipImage.setVisibility(8);
            this.localButton.setVisibility(8);
            this.extractButton.setVisibility(8);
            this.freeTimeImage.setVisibility(8);
            LayoutParams layoutParams = (LayoutParams) this.hintText.getLayoutParams();
            layoutParams.topMargin = DisplayUtil.dpToPx(getContext(), 160);
            // Setting the params again applies the changed margin.
            this.hintText.setLayoutParams(layoutParams);
        }
    }

    public final void setTvHint(String hint) {
        if (this.hintText != null) {
            this.hintText.setText(hint);
        }
    }

    @Override
    public final void onClick(View view) {
        // Each button id maps to one callback method; with no callback set, the click is ignored.
        if (view.getId() == R.id.btnExtractMusic && this.callback != null) {
            this.callback.onExtractClick();
        }
        if (view.getId() == R.id.btnLocalMusic && this.callback != null) {
            this.callback.onLocalClick();
        }
    }
}
