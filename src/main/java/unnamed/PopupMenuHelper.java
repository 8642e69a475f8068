/*
 * Shows a popup that fills the window over a coloured background and lists up to two menu entries
 * level with an anchor view. showPopupMenu inflates the layout, reads the anchor's screen
 * position, and passes its y coordinate to applyLayout as the top margin of a gap view placed
 * above the entries. Each entry's click dismisses the popup before running its own listener, and a
 * tap anywhere else on the layout dismisses it as well.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selvanex.teldedex.xyui.RoundedTextView;

import java.util.List;

public final class PopupMenuHelper {
    private static void applyLayout(final PopupWindow popupWindow, LinearLayout linearLayout, int topMargin, boolean alignRight, MenuData menuData) {
        View topGapView = linearLayout.findViewById(R.id.topGapView);
        RoundedTextView firstMenuView = (RoundedTextView) linearLayout.findViewById(R.id.menu1);
        RoundedTextView secondMenuView = (RoundedTextView) linearLayout.findViewById(R.id.menu2);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topGapView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        topGapView.setLayoutParams(layoutParams);
        if (alignRight) {
            // Gravity 5 is Gravity.RIGHT, which pushes the entries to the right edge.
            linearLayout.setGravity(5);
        }
        // Only the first two entries are shown and any further ones are ignored; an empty slot is
        // hidden with visibility 8 (GONE).
        if (menuData.items.size() > 0) {
            bindMenuItem(popupWindow, firstMenuView, menuData.items.get(0));
        } else {
            firstMenuView.setVisibility(8);
        }
        if (menuData.items.size() > 1) {
            bindMenuItem(popupWindow, secondMenuView, menuData.items.get(1));
        } else {
            secondMenuView.setVisibility(8);
        }
    }

    private static void bindMenuItem(final PopupWindow popupWindow, RoundedTextView roundedTextView, final MenuItem menuItem) {
        roundedTextView.setText(menuItem.text);
        Drawable drawable = menuItem.icon;
        if (drawable != null) {
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its intrinsic
            // dimensions and placed at the left of the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            roundedTextView.setCompoundDrawables(drawable, null, null, null);
        }
        roundedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismissing first means the entry's own listener runs after the popup has closed.
                popupWindow.dismiss();
                if (menuItem.clickListener != null) {
                    menuItem.clickListener.onClick(view);
                }
            }
        });
    }

    public static PopupWindow showPopupMenu(Context context, View view, boolean alignRight, MenuData menuData) {
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xyui_popup_menu, null);
        // -1 is MATCH_PARENT for both width and height, so a tap outside the entries still lands
        // on the layout's own click listener.
        final PopupWindow popupWindow = new PopupWindow(linearLayout, -1, -1);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The anchor's screen y becomes the gap's top margin; an anchor at y = 240 px puts the gap
        // view 240 px below the popup's top.
        applyLayout(popupWindow, linearLayout, location[1], alignRight, menuData);
        popupWindow.showAsDropDown(view, location[0], 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable are set after showing, so update() is needed to apply
        // them to the window already on screen.
        popupWindow.update();
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    public static final class MenuData {
        public List<MenuItem> items;
    }
}
