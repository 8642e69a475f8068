/*
 * Binds a text effect entry to a two-span cell whose TextView shows the effect's default bubble
 * text and color. The item remembers the last text and color it displayed, which start as a
 * placeholder string and -1. A bind overwrites them only when the data carries a default text
 * bubble.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;
import com.selvanex.mobile.engine.model.effect.TextBubbleInfo;

public final class TextEffectItem extends BaseListItem {
    public EffectSelectListener listener;
    private String text;
    /**
     * -1 as an ARGB int is opaque white, which stays the color until a bubble supplies another.
     */
    private int textColor;

    public TextEffectItem(Context context, EffectDataModel effectDataModel) {
        super(context, effectDataModel);
        this.text = "defaultText";
        this.textColor = -1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editor_effect_select_recycle_text_item;
    }

    @Override
    public final int getSpanSize() {
        return 2;
    }

    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int i) {
        EffectDataModel effectDataModel = (EffectDataModel) getItemData();
        // The TextView first shows this item's own text and color, so each return below leaves it
        // showing this item's values rather than those from a previous binding.
        TextView textView = (TextView) itemViewHolder.findView(R.id.item_text);
        textView.setText(this.text);
        textView.setTextColor(this.textColor);
        // Missing data, state, bubble info or default bubble each end the bind with the stored
        // values still shown.
        if (effectDataModel == null || effectDataModel.getScaleRotateViewState() == null) {
            return;
        }
        ScaleRotateViewState scaleRotateViewState = effectDataModel.getScaleRotateViewState();
        if (scaleRotateViewState.mTextBubbleInfo == null) {
            return;
        }
        TextBubbleInfo.TextBubble dftTextBubble = scaleRotateViewState.mTextBubbleInfo.getDftTextBubble();
        if (dftTextBubble == null) {
            return;
        }
        // Storing the bubble values means a later bind that ends early still shows them.
        this.text = dftTextBubble.mText;
        this.textColor = dftTextBubble.mTextColor;
        textView.setText(this.text);
        textView.setTextColor(this.textColor);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
    }
}
