/*
 * All content is built in show, from items, titleResId and cancelTextRes as they are at that
 * moment, so set them before showing. The grid uses a ShareAppAdapter with four cells per row and
 * wraps its click so the dialog is dismissed before the position is forwarded. The cancel row
 * calls cancel, which runs any cancel listener and then dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.sns.MyResolveInfo;

import java.util.List;

/**
 * A dialog listing apps in a four-column grid under an optional title, with a cancel button; a
 * picked item closes it and goes to the listener by position.
 */
public final class ShareChooserDialog extends Dialog {
    private final List<MyResolveInfo> items;
    private final BaseRecyclerAdapter.ItemClickListener listener;
    /**
     * 0 means no cancel row is added.
     */
    private int cancelTextRes;
    public int titleResId;

    public ShareChooserDialog(Context context, List<MyResolveInfo> items, BaseRecyclerAdapter.ItemClickListener listener) {
        super(context, R.style.xiaoying_style_com_dialog);
        this.items = items;
        this.listener = listener;
    }

    public void setCancelTextRes(int resId) {
        this.cancelTextRes = resId;
    }

    @Override
    public void show() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.DKGRAY);
        // With a title id of 0 the grid starts at the top.
        if (titleResId != 0) {
            TextView title = new TextView(context);
            title.setText(titleResId);
            title.setTextColor(Color.WHITE);
            title.setGravity(Gravity.CENTER);
            root.addView(title);
        }
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        // Each cell is DimenUtils.dpToPx(72) wide whatever the dialog width.
        ShareAppAdapter adapter = new ShareAppAdapter(DimenUtils.dpToPx(72));
        adapter.setData(items);
        adapter.onItemClickListener = new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The dialog closes even when listener is null; when it is set, the listener runs
                // after the dismiss.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        };
        grid.setAdapter(adapter);
        root.addView(grid);
        if (cancelTextRes != 0) {
            TextView cancel = new TextView(context);
            cancel.setText(cancelTextRes);
            cancel.setTextColor(Color.WHITE);
            cancel.setGravity(Gravity.CENTER);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            root.addView(cancel);
        }
        // The freshly built tree replaces any earlier content before the window is shown.
        setContentView(root);
        super.show();
    }
}
