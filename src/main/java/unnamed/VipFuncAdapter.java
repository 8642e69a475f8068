/*
 * Binds each row of the VIP function list: a VipItem title and, for labelType 1, the
 * iap_vip_icon_free_for_time_limit drawable after the text. Rows must hold VipItem objects or the
 * cast fails.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

final class VipFuncAdapter extends BaseClickAdapter
{
    final VipCheckDialog outer;

    VipFuncAdapter(VipCheckDialog dialog, Context context, int i, List list)
    {
        super(context, i, list);
        outer = dialog;
    }

    @Override
    public final void bindItemHolder(BaseClickViewHolder holder, int pos)
    {
        super.bindItemHolder(holder, pos);
        TextView textView = (TextView)holder.findView(R.id.tv_func_name);
        // Sets 6 dp between the title and its icon, converted to pixels for the screen density.
        textView.setCompoundDrawablePadding(DimenUtils.dpToPx(6));
    }

    @Override
    public final void onBindData(BaseClickViewHolder holder, Object obj)
    {
        VipItemFactory.VipItem item = (VipItemFactory.VipItem)obj;
        TextView textView = (TextView)holder.findView(R.id.tv_func_name);
        textView.setText(item.titleText);
        // API 17 and later place the icon on the end side so it flips in right-to-left layouts,
        // while older versions use the right side; any labelType other than 1 sets 0, which clears
        // an icon left from an earlier row.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            int i = item.labelType == 1 ? R.drawable.iap_vip_icon_free_for_time_limit : 0;
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, i, 0);
            return;
        } else
        {
            int i = item.labelType == 1 ? R.drawable.iap_vip_icon_free_for_time_limit : 0;
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, i, 0);
        }
    }
}
