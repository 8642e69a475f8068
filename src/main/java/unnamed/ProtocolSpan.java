/*
 * Clickable text span that opens the protocol page through the pay facade, tagged with its source
 * label, and draws in a fixed color resource.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ProtocolSpan extends ClickableSpan {
    final VipMembershipFragment owner;
    final String source;

    ProtocolSpan(VipMembershipFragment fragment, String source) {
        this.owner = fragment;
        this.source = source;
    }

    public final void onClick(View widget) {
        // requireActivity needs the fragment to be attached when the span is clicked.
        PayManagerFacade.getInstance().reportPayEvent(owner.requireActivity(),
                PayManagerFacade.getInstance().getPayText("https://app.example//0f88b262-0e82-4f23-89af-8551db44197b-language=zh-CN/dist/index.html"),
                source);
    }

    public final void updateDrawState(TextPaint paint) {
        // The superclass applies the default link styling first; only the color is then replaced.
        super.updateDrawState(paint);
        paint.setColor(owner.getResources().getColor(R.color.color_999999));
    }
}
