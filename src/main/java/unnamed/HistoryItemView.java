/*
 * Builds a feedback history row entirely in code. A vertical layout holds a horizontal title row
 * (title text, then a small square dot), a content line capped at two lines, and a time line.
 * Sizes are dp values turned into pixels by truncating the density product. The text views are
 * public so whoever binds the row can set their text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One reported issue in the feedback history: title with a "new reply" dot, the text and the time.
 */
public final class HistoryItemView extends LinearLayout {
    public final TextView titleView;
    public final TextView contentView;
    public final TextView timeView;
    public final View newFlagView;

    public HistoryItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // With density 2.0 the sides get 32 px and the top and bottom 16 px; with 1.5 they get 24
        // and 12, and the dot is 12 px.
        int padding = (int) (16 * density);
        setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleRow.addView(titleView);
        newFlagView = new View(context);
        newFlagView.setBackgroundColor(Color.parseColor("#FF6333"));
        int dot = (int) (8 * density);
        LayoutParams dotParams = new LayoutParams(dot, dot);
        dotParams.leftMargin = dot;
        titleRow.addView(newFlagView, dotParams);
        addView(titleRow);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setMaxLines(2);
        addView(contentView);
        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#AAAAB3"));
        addView(timeView);
    }

    public void showNewFlag(boolean show) {
        // GONE rather than INVISIBLE, so a hidden dot takes no room in the title row.
        newFlagView.setVisibility(show ? VISIBLE : GONE);
    }
}
