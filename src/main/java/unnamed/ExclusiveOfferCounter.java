/*
 * Shows a countdown in days, hours, minutes and seconds that ticks once per second. The remaining
 * time lives only in the four unit fields: each tick rebuilds the total seconds from them,
 * subtracts one and splits the total again, then writes each field as two digits into its
 * TextView. Starting again cancels the earlier timer, and detaching from the window cancels the
 * current one.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ExclusiveOfferCounter extends FrameLayout {
    public static final Companion Companion = new Companion((byte) 0);
    private int days;
    private int hours;
    private int minutes;
    private int seconds;
    private CountDownTimer timer;
    /**
     * Each TextView is looked up on first use, after the constructor has inflated the layout.
     */
    private Lazy textDayRef;
    private Lazy textHourRef;
    private Lazy textMinuteRef;
    private Lazy textSecondRef;

    public ExclusiveOfferCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.iap_vip_offer_counter, this);
        this.textDayRef = LazyKt.lazy(() -> findViewById(R.id.text_day));
        this.textHourRef = LazyKt.lazy(() -> findViewById(R.id.text_hour));
        this.textMinuteRef = LazyKt.lazy(() -> findViewById(R.id.text_minute));
        this.textSecondRef = LazyKt.lazy(() -> findViewById(R.id.text_second));
    }

    private final TextView getMTextDay() {
        return (TextView) this.textDayRef.getValue();
    }

    private final TextView getMTextHour() {
        return (TextView) this.textHourRef.getValue();
    }

    private final TextView getMTextMinute() {
        return (TextView) this.textMinuteRef.getValue();
    }

    private final TextView getMTextSecond() {
        return (TextView) this.textSecondRef.getValue();
    }

    private final void setTime(int time) {
        // Splits a count of seconds into units: 90061 gives 1 day and leaves 3661, which gives 1
        // hour and leaves 61, which gives 1 minute and 1 second.
        this.days = time / 86400;
        int hmin = time - ((this.days * 24) * 3600);
        this.hours = hmin / 3600;
        hmin -= (this.hours * 60) * 60;
        this.minutes = hmin / 60;
        this.seconds = hmin - (this.minutes * 60);
    }

    public final void start3(long time) {
        // The millisecond value becomes whole seconds and the rest is dropped, so 90500 becomes
        // 90.
        int seconds = (int) time / 1000;
        setTime(seconds);
        if (this.timer != null) {
            this.timer.cancel();
        }
        // The timer's own millisecond count is not used. Each tick steps the unit fields down by
        // one second instead, and onFinish does nothing, so the last values stay on screen.
        this.timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // CountDownTimer calls onTick as soon as it starts, so the first value shown is
                // already one second below the start: 90 seconds first shows 00, 00, 01, 29.
                tickOnce(ExclusiveOfferCounter.this);
                refreshViews(ExclusiveOfferCounter.this);
            }

            @Override
            public void onFinish() {
            }
        };
        Log.d("ExclusiveOfferCounter", "[start] " + seconds);
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("ExclusiveOfferCounter", "[onDetachedFromWindow]");
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public static final void tickOnce(ExclusiveOfferCounter countDownView) {
        int allSeconds = countDownView.seconds + (countDownView.minutes * 60) + (countDownView.hours * 3600) + (countDownView.days * 24 * 3600);
        // The count stops at zero and never goes negative.
        countDownView.setTime(allSeconds > 0 ? allSeconds - 1 : allSeconds);
    }

    public static final void refreshViews(ExclusiveOfferCounter countDownView) {
        TextView mTextDay = countDownView.getMTextDay();
        // %02d pads to two digits, so 5 shows as 05, while 123 days shows all three digits.
        String format = "%02d";
        Object[] objArr = {Integer.valueOf(countDownView.days)};
        String dayText = String.format(format, Arrays.copyOf(objArr, objArr.length));
        mTextDay.setText(dayText);
        TextView mTextHour = countDownView.getMTextHour();
        String format2 = "%02d";
        Object[] objArr2 = {Integer.valueOf(countDownView.hours)};
        String hourText = String.format(format2, Arrays.copyOf(objArr2, objArr2.length));
        mTextHour.setText(hourText);
        TextView mTextMinute = countDownView.getMTextMinute();
        String format3 = "%02d";
        Object[] objArr3 = {Integer.valueOf(countDownView.minutes)};
        String minuteText = String.format(format3, Arrays.copyOf(objArr3, objArr3.length));
        mTextMinute.setText(minuteText);
        TextView mTextSecond = countDownView.getMTextSecond();
        String format4 = "%02d";
        Object[] objArr4 = {Integer.valueOf(countDownView.seconds)};
        String secondText = String.format(format4, Arrays.copyOf(objArr4, objArr4.length));
        mTextSecond.setText(secondText);
    }

    
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
