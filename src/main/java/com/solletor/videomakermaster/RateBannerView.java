/*
 * Star-rating banner driven by a SeekBar. Each progress change is turned into a star index, which
 * selects the star views, picks an emoji and stores rating as 1 to 5. The call-to-action stays
 * disabled until the first drag ends. A click on it then passes rating to the callback. The
 * setters keep the layout's text when given null or empty strings.
 */
package com.solletor.videomakermaster;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.SafeClickListener;

public class RateBannerView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Filled from the five star ids in initViews, in order, so index 0 is the first star.
     */
    final ImageView[] starViews = new ImageView[5];
    SeekBar starSeekBar;
    ImageView emojiView;
    TextView titleView;
    TextView messageView;
    TextView starbarMessageView;
    TextView ctaButton;
    private RateClickListener callback;
    /**
     * Starts at 0 and becomes 1 to 5 after the first progress change.
     */
    public int rating = 0;

    public void setCallback(RateClickListener callback) {
        this.callback = callback;
    }

    public void setRateTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setRateMessage(String message) {
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setStarbarMessage(String message) {
        if (starbarMessageView != null && !TextUtils.isEmpty(message)) {
            starbarMessageView.setText(message);
        }
    }

    public void setCtaText(String text) {
        if (ctaButton != null && !TextUtils.isEmpty(text)) {
            ctaButton.setText(text);
        }
    }

    public RateBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.rate_banner, this);
        int[] starIds = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
        for (int i = 0; i < 5; i++) {
            starViews[i] = findViewById(starIds[i]);
        }
        // Emoji theo số sao
        this.emojiResIds = new int[]{
                R.drawable.emoji_1,
                R.drawable.emoji_2,
                R.drawable.emoji_3,
                R.drawable.emoji_4,
                R.drawable.emoji_5
        };
        emojiView = findViewById(R.id.iv_emoji);
        titleView = findViewById(R.id.rate_title);
        messageView = findViewById(R.id.rate_message);
        starbarMessageView = findViewById(R.id.starbar_message);
        ctaButton = findViewById(R.id.rate_cta);
        starSeekBar = findViewById(R.id.star_seekbar);
        // Disabled until onStopTrackingTouch, so the user has to drag the bar before rating.
        ctaButton.setEnabled(false);
        ctaButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                if (callback != null) {
                    callback.onClickRate(rating);
                }
            }
        });
        starSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        try {
            // Tính số sao: if (progress == 100) rating = 5, còn lại tính như bên dưới
            int rating;
            if (i == 0) {
                rating = 0;
            } else if (i == 100) {
                rating = 5;
            } else {
                int width = starSeekBar.getWidth();
                int starWidth = width / 5;
                // Before layout the width is 0; forcing 1 avoids dividing by zero, and the index
                // then comes out 0.
                if (starWidth == 0) starWidth = 1;
                // Tính vị trí thumb chuẩn xác
                rating = (int) (i * width / 100) / starWidth;
            }

            // Update stars
            for (int j = 0; j < 5; j++) {
                if (starViews[j] != null) {
                    // Uses the index before clamping, so progress 100 (index 5) selects all five
                    // stars.
                    starViews[j].setSelected(j <= rating);
                }
            }
            // Clamped after the star loop so it can index the five emoji entries; index 4 then
            // stores rating 5.
            if (rating > 4) {
                rating = 4;
            }
            if (rating >= 0) {
                this.rating = rating + 1;
            } else {
                this.rating = 1;
            }
            // Cập nhật emoji
            int emojiRes;
            // A negative index falls back to the lock emoji and rating 1.
            if (rating < 0) {
                emojiRes = R.drawable.emoji_lock;
            } else {
                emojiRes = emojiResIds[rating];
            }
            emojiView.setImageResource(emojiRes);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ctaButton.setEnabled(true);
        ctaButton.setBackgroundResource(R.drawable.bg_cta_gv);
    }

    /**
     * Filled in initViews and indexed by the clamped star index, 0 to 4.
     */
    private int[] emojiResIds;


    /**
     * Receives the rating field as it stands when the call-to-action is clicked.
     */
    public interface RateClickListener {
        void onClickRate(int rating);
    }
}
