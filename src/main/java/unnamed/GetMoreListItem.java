/*
 * Renders a fixed "get more" row in a list. onBindView shows a static store cover, and shows or
 * hides the new badge from StoreMoreItem.hasNewBadge. Tapping the row root opens the template
 * screen through TemplateRouter, passing a theme argument picked from useAltTheme. getLayoutId
 * names the row layout whose views onBindView looks up.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.template.TemplateRouter;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;

public final class GetMoreListItem extends BaseListItem<StoreMoreItem> {
    public GetMoreListItem(FragmentActivity hostActivity, StoreMoreItem storeMoreItem) {
        super(hostActivity, storeMoreItem);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editor_listitem_get_more;
    }

    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int i) {
        RelativeLayout relativeLayout = (RelativeLayout) itemViewHolder.findView(R.id.item_root_view);
        DynamicLoadingImageView dynamicLoadingImageView = (DynamicLoadingImageView) itemViewHolder.findView(R.id.item_cover);
        ImageView imageView = (ImageView) itemViewHolder.findView(R.id.icon_new);


        dynamicLoadingImageView.setImageResource(R.drawable.xiaoying_cam_icon_filter_store);
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        imageView.setVisibility(((StoreMoreItem) getItemData()).hasNewBadge ? View.VISIBLE : View.GONE);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GetMoreListItem.this.getContext();
                new HashMap<>();
                // Flags are read at tap time, not bind time; useAltTheme true passes 3, false
                // passes 2. The view's context must be an Activity for the cast to succeed.
                TemplateRouter.startTemplateInfoActivityByTheme((Activity) view.getContext(), TemplateThemes.courseIssueType, ((StoreMoreItem) getItemData()).useAltTheme ? 3 : 2);
            }
        });
    }
}
