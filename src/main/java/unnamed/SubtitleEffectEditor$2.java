package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.teldedex.template.info.TemplateInfoManager;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.util.TemplateUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Creates the subtitle state, adds its model and emits the resulting range. Emits null when
 * creation or adding fails.
 */
public final class SubtitleEffectEditor$2 implements ObservableOnSubscribe<VeRange> {
    final SubtitleEffectEditor this$0;
    final boolean val$isNewEffect;
    final String val$path;
    final ScaleRotateViewState val$srState;
    final String val$typeFaceString;

    public SubtitleEffectEditor$2(SubtitleEffectEditor subtitleEffectEditor, boolean z, String str, ScaleRotateViewState scaleRotateViewState, String str2) {
        this.this$0 = subtitleEffectEditor;
        this.val$isNewEffect = z;
        this.val$path = str;
        this.val$srState = scaleRotateViewState;
        this.val$typeFaceString = str2;
    }

    @Override
    public final void subscribe(ObservableEmitter<VeRange> emitter) throws Exception {
        // isNewEffect is passed as the resetTransform flag.
        ScaleRotateViewState newState = this.this$0.createEffect(this.val$isNewEffect, this.val$path, this.val$srState);
        if (newState == null) {
            emitter.onNext(null);
            return;
        }
        // A null or empty typeface leaves the font from the template unchanged.
        if (!TextUtils.isEmpty(this.val$typeFaceString)) {
            newState.setFontPath(this.val$typeFaceString);
        }
        // Animation is forced on for animated templates. Otherwise it follows the stored
        // preference, which defaults to true.
        if (TemplateUtils.isAnimTemplate(TemplateInfoManager.getInstance().getTemplateID(this.val$path))) {
            newState.setAnimOn(true);
        } else {
            newState.setAnimOn(PrefsManager.getInstance().getBoolean("key_pref_anim_style_open", true));
        }
        this.this$0.applyTextBubble(newState);
        // Start defaults to the current time. A cached model with a range overrides it with that
        // range's start.
        this.this$0.startPosition = SubtitleEffectEditor.getCurrentTime();

        if (!(this.this$0.effectModel == null || this.this$0.effectModel.getDestRange() == null)) {
            this.this$0.startPosition = this.this$0.effectModel.getDestRange().getmPosition();
        }

        // The end is derived from the start and the state's minimum duration.
        int endPosition = this.this$0.calculateEndPosition(this.this$0.startPosition, newState.mMinDuration);
        VeRange destRange = new VeRange(this.this$0.startPosition, endPosition - this.this$0.startPosition);
        if (this.this$0.addModel(this.this$0.createEffectModel(newState, destRange)) == null) {
            emitter.onNext(null);
        } else {
            // The cache is updated only after addModel succeeds, and the range length is stored as
            // the duration.
            this.this$0.setEffectModel(newState, this.val$path, destRange.getmPosition(), destRange.getmTimeLength());
            emitter.onNext(destRange);
        }
    }
}
