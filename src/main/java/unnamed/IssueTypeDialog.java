/*
 * Builds its content in code: an OK text row above a RecyclerView bound to a PickerAdapter, inside
 * a white vertical layout. The popup reads the adapter's selectedPosition and items only when OK
 * is tapped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Bottom popup listing the feedback issue types; OK hands the selected one to the listener and
 * closes.
 */
public final class IssueTypeDialog extends PopupWindow {
    public final PickerAdapter adapter;
    public OnIssueTypeSelectedListener selectCallback;

    public interface OnIssueTypeSelectedListener {
        void onIssueTypeSelected(int id, String title);
    }

    public IssueTypeDialog(Context context) {
        super(context);
        adapter = new PickerAdapter(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.END);
        // 16dp converted to pixels, e.g. 48 px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        ok.setPadding(padding, padding, padding, padding);
        ok.setOnClickListener(v -> {
            int position = adapter.selectedPosition;
            // A negative or out-of-range position, or a missing listener, skips the callback, but
            // the popup still closes.
            if (position >= 0 && position < adapter.items.size() && selectCallback != null) {
                PickerItem item = adapter.items.get(position);
                selectCallback.onIssueTypeSelected(item.id, item.content);
            }
            dismiss();
        });
        content.addView(ok);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null background, let a tap outside
        // or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
