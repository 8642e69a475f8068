package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.template.TemplateRouter;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;

/**
 * Store entry whose StoreMoreItem sets the badge visibility and the theme argument passed on
 * click.
 */
public final class GetMoreListItem extends BaseListItem<StoreMoreItem> {
    public GetMoreListItem(HostActivity hostActivity, StoreMoreItem storeMoreItem) {
        super(hostActivity, storeMoreItem);
    }

    @Override
    public final int getLayoutId() {
        return ResourceIds3.LayoutIds.editor_listitem_get_more;
    }

    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int i) {
        RelativeLayout relativeLayout = (RelativeLayout) itemViewHolder.findView(ResourceIds3.ViewIds.item_root_view);
        DynamicLoadingImageView dynamicLoadingImageView = (DynamicLoadingImageView) itemViewHolder.findView(ResourceIds3.ViewIds.item_cover);
        ImageView imageView = (ImageView) itemViewHolder.findView(ResourceIds3.ViewIds.icon_new);


        dynamicLoadingImageView.setImageResource(ResourceIds3.DrawableIds.xiaoying_cam_icon_filter_store);
        // GONE rather than INVISIBLE, so the badge takes no layout space when hidden.
        imageView.setVisibility(((StoreMoreItem) getItemData()).hasNewBadge ? View.VISIBLE : View.GONE);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GetMoreListItem.this.getContext();
                new HashMap<>();
                // Item data is read at click time, not bind time; useAltTheme passes 3, otherwise
                // 2.
                TemplateRouter.startTemplateInfoActivityByTheme(getActivity(), TemplateThemes.courseIssueType, ((StoreMoreItem) getItemData()).useAltTheme ? 3 : 2);
            }
        });
    }
}
