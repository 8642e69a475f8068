/*
 * Holds one share target row's icon and name views, looked up by id once when the holder is
 * created, so binding needs no further search.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.sns.biz.R;

public final class ShareViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameText;

    public ShareViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.imgIcon);
        nameText = itemView.findViewById(R.id.tvName);
    }
}
