/*
 * A dialog that lists share targets in a grid and forwards the chosen one to `listener`.
 * `onCreate` inflates the layout, creates a `FeedShareHorAdapter` whose taps go to this dialog's
 * listener, and resolves the targets. It assigns each known sns type its dialog icon, picks the
 * column count from how many targets there are, and loads the list into the adapter. Because
 * everything happens in `onCreate`, the targets are resolved when the dialog is first created, not
 * on each later show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.List;

public final class FeedShareDialog extends Dialog {
    private FeedShareHorAdapter adapter;
    /**
     * Set by the caller; a tap with no listener set does nothing, and it is read at tap time.
     */
    public OnShareSelectedListener listener;
    private RecyclerView shareGrid;
    private TextView titleView;

     public interface OnShareSelectedListener {
        void onShareSelected(MyResolveInfo myResolveInfo);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_dialog_feed_share_hor);
        this.shareGrid = (RecyclerView) findViewById(R.id.feed_share_grid);
        this.titleView = (TextView) findViewById(R.id.feed_share_title);
        
        Context context = getContext();
        this.adapter = new FeedShareHorAdapter(context);
        // The adapter's listener only forwards to this dialog's listener, so callers need to
        // implement just one interface.
        this.adapter.listener = new FeedShareHorAdapter.OnShareClickListener() {
            @Override
            public final void onShareClick(MyResolveInfo myResolveInfo) {
                if (FeedShareDialog.this.listener != null) {
                    FeedShareDialog.this.listener.onShareSelected(myResolveInfo);
                }
            }
        };
        
        // The four flags are passed as false; the returned list is read in place and its items are
        // mutated below.
        List<MyResolveInfo> resolve = ShareTargetResolver.resolve(getContext(), false, false, false, false);
        for (MyResolveInfo resolveInfo : resolve) {
            getContext();
            // Types without a case keep the `iconResId` they already had.
            switch (resolveInfo.snsType) {
                case 1:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_sina_icon;
                    break;
                case 4:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_email_icon;
                    break;
                case 6:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_wechatfriend_icon;
                    break;
                case 7:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_wechat_icon;
                    break;
                case 10:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_qqspace_icon;
                    break;
                case 11:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_qq_icon;
                    break;
                case 28:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_facebook_icon;
                    break;
                case 29:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_twitter_icon;
                    break;
                case 31:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_ins_icon;
                    break;
                case 32:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_whatsapp_icon;
                    break;
                case 33:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_manager_icon;
                    break;
                case 38:
                    resolveInfo.iconResId = R.drawable.comm_share_dialog_line_icon;
                    break;
            }
        }

        GridLayoutManager layoutManager;

        // More than six targets switch the grid from three to four columns. For example, 7 targets
        // make rows of 4 and 3, while 6 targets make two rows of 3.
        if (resolve.size() > 6) {
            getContext();
            layoutManager = new GridLayoutManager(context, 4);
        } else {
            getContext();
            layoutManager = new GridLayoutManager(context, 3);
        }
        
        this.shareGrid.setLayoutManager(layoutManager);
        this.shareGrid.setAdapter(this.adapter);

        // Replacing the contents instead of the list object keeps the adapter's reference valid,
        // and the notify redraws the grid.
        this.adapter.shareTargets.clear();
        this.adapter.shareTargets.addAll(resolve);
        this.adapter.notifyDataSetChanged();
    }

    public FeedShareDialog(Context context) {
        super(context, com.selvanex.teldedex.community.R.style.xiaoying_style_com_dialog);
    }
}
