/*
 * A list item that shows one TemplateInfo as a card with its title and icon, and opens that
 * template's detail screen when the icon is tapped. The source tag given at construction goes to
 * the detail screen together with the template's ttid.
 */
package unnamed;

import android.app.Activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.router.slide.FunnySlideRouter;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;

public final class FunnyTemplateItem extends BaseListItem {

    /**
     * Passed unchanged as the source argument of launchTemplateDetail.
     */
    String sourceTag;

    public FunnyTemplateItem(Context context, String s, TemplateInfo templateInfo) {
        super(context, templateInfo);
        sourceTag = s;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editor_funny_template_info_rec_item;
    }

    @Override
    public final int getSpanSize() {
        // One span, against two for FunnyFeedbackItem.
        return 1;
    }

    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int position) {
        TextView textView = (TextView) itemViewHolder.findView(R.id.funny_template_tag_tv);
        TextView nameView = (TextView) itemViewHolder.findView(R.id.funny_template_name_tv);
        DynamicLoadingImageView dynamicLoadingImageView = (DynamicLoadingImageView) itemViewHolder.findView(R.id.funny_template_img);
        final TemplateInfo templateInfo = (TemplateInfo) getItemData();
        textView.setText(templateInfo.strScene);
        // The scene text is filled in, but the tag view is hidden right after, so it never shows.
        textView.setVisibility(View.GONE);
        nameView.setText(templateInfo.strTitle);
        dynamicLoadingImageView.setImageURI(templateInfo.strIcon);
        // Only the icon image view gets this listener.
        ClickBinder.bind(new ClickBinder.ClickListener() {
            public final void onClick(View view) {
                getContext();
                HashMap<String, String> hashMap = new HashMap<>();
                String str = templateInfo.ttid;
                hashMap.put("ttid", str);
                // The detail screen opens only when the item's context is an Activity; with any
                // other context a tap does nothing.
                if (FunnyTemplateItem.this.getContext() instanceof Activity) {
                    FunnySlideRouter.launchTemplateDetail((Activity) FunnyTemplateItem.this.getContext(), FunnyTemplateItem.this.sourceTag, templateInfo.ttid);
                }
            }

            @Override
            public final void call(Object o) {
                onClick((View) o);
            }
        }, new View[]{dynamicLoadingImageView});
    }
}
