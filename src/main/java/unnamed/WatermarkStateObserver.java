/*
 * Casts each emitted value to OptionalText and passes it with the stored activity to
 * updateWatermarkText, so it should observe only OptionalText values such as textLiveData.
 */
package unnamed;

import com.selvanex.teldedex.editor.export.watermark.WatermarkVideoActivity;

public final class WatermarkStateObserver implements Observer {
    private final WatermarkVideoActivity activity;

    public WatermarkStateObserver(WatermarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object optionalText) {
        WatermarkVideoActivity.updateWatermarkText(activity, (OptionalText) optionalText);
    }
}
