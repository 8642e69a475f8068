/*
 * Feeds a list view of social accounts, one row per SnsBindItem, showing whether each is bound and
 * offering bind or unbind. getView recycles rows through an SnsItemHolder kept as the row's tag,
 * and asks SnsAuthServiceProxy on every bind whether that account is authorized. The row
 * background and the action text both carry the item's snsType as their tag and share one
 * listener. That listener forwards to the one given to the constructor, which can read the tag to
 * know which account was tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.router.user.SnsAuthServiceProxy;

import java.util.ArrayList;

public final class SnsBindAdapter extends ArrayAdapter<SnsBindItem> {

    private ArrayList<SnsBindItem> items;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Created at field initialization, before the constructor stores clickListener. It reads the
     * field only at click time, so it sees the listener stored afterwards.
     */
    private View.OnClickListener clickListener , itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            clickListener.onClick(v);
        }
    };

    public SnsBindAdapter(Context context, ArrayList<SnsBindItem> items , View.OnClickListener listener) {
        // The list goes to ArrayAdapter and is also kept here; getCount and getView read the kept
        // reference.
        super(context, R.layout.v4_setting_bind_sns_list_item, items);
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = listener;
    }

    final class SnsItemHolder {
        public RelativeLayout background;
        public TextView titleView;
        public TextView actionView;
        public ImageView iconView;
        public ImageView dividerTop;
        public ImageView dividerBottom;
    }

    /**
     * A null list gives 0 rows.
     */
    @Override
    public final int getCount() {
        if ( items != null ) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            // Inflated with a null parent, so layout params on the row layout's root element are
            // not applied.
            rowView = inflater.inflate(R.layout.v4_setting_bind_sns_list_item, null);
            SnsItemHolder holder = new SnsItemHolder();
            holder.background = (RelativeLayout) rowView.findViewById(R.id.setting_bind_sns_list_item_layout_bg);
            holder.titleView = (TextView) rowView.findViewById(R.id.setting_bind_sns_list_item_txt_title);
            holder.iconView = (ImageView) rowView.findViewById(R.id.setting_bind_sns_list_item_icon);
            holder.actionView = (TextView) rowView.findViewById(R.id.setting_bind_sns_list_item_btn_txt);
            holder.dividerTop = (ImageView) rowView.findViewById(R.id.item_divider_top);
            holder.dividerBottom = (ImageView) rowView.findViewById(R.id.item_divider_bottom);
            rowView.setTag(holder);
        }

        final SnsBindItem bindSnsModel = items.get(position);
        // Bound state is looked up on each bind rather than stored in the item, so a rebind after
        // authorizing shows the new state.
        boolean binded = SnsAuthServiceProxy.isAuthed(bindSnsModel.snsType);
        SnsItemHolder holder = (SnsItemHolder) rowView.getTag();
        // Both dividers show only on the last row: with 4 items, position 3 shows them and 0 to 2
        // hide them. A recycled row needs this reset because it may have been the last row before.
        boolean isLast = position == getCount() - 1;
        holder.dividerBottom.setVisibility(isLast?View.VISIBLE:View.GONE);
        holder.dividerTop.setVisibility(isLast?View.VISIBLE:View.GONE);

        // A bound account shows its screen name instead of the item's title.
        if ( binded ) {
            holder.titleView.setText(SnsAuthServiceProxy.getScreenNameBySnsType(bindSnsModel.snsType));
        } else{
            holder.titleView.setText(bindSnsModel.title);
        }

        // type 1: Sina Weibo
        if ( bindSnsModel.snsType == 1 ) {
            holder.iconView.setImageResource(R.drawable.v4_xiaoying_com_sns_icon_sina_weibo_small_s);
        } else {
            holder.iconView.setImageResource(bindSnsModel.iconRes);
        }
        holder.iconView.setEnabled(binded);

        // Unbound rows get the button background, orange text and the bind label; bound rows get a
        // transparent background, blackColor text and the unbind label.
        int actionBtnBgRes = !binded?R.drawable.xiaoying_app_setting_sns_bind_btn_bg:R.drawable.drawable_color_transparent;
        holder.actionView.setBackgroundResource(actionBtnBgRes);

        int orangeColor = context.getResources().getColor(R.color.color_ff774e);
        int blackColor = context.getResources().getColor(R.color.color_b7b7b7);
        holder.actionView.setTextColor(binded ? blackColor : orangeColor);
        // Set on every bind, because a recycled row still carries the snsType tag of its previous
        // item.
        holder.actionView.setTag(bindSnsModel.snsType);
        holder.actionView.setText(!binded?R.string.xiaoying_str_community_sns_bind:R.string.xiaoying_str_community_sns_unbind);

        holder.background.setTag(bindSnsModel.snsType);
        // Both the whole row and the action text trigger the same forwarding listener, and each
        // carries the same tag.
        holder.background.setOnClickListener(itemClickListener);
        holder.actionView.setOnClickListener(itemClickListener);
        return rowView;
    }

}
