package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Pressed-state feedback: a drawable that dims while pressed, or a view that does.
 */
public final class ViewHighlighter {
    private ViewHighlighter() {
    }

    /** The drawable, and a dimmed copy of it while pressed. */
    public static Drawable highlight(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable pressed = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        pressed.setAlpha(153);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, drawable);
        return states;
    }

    public static Drawable withHighlight(Drawable drawable) {
        return highlight(drawable);
    }

    public static Drawable createDrawable(int color) {
        return highlight(new ColorDrawable(color));
    }

    public static void highlight(Activity activity, View view) {
        ClickEffects.attach(view);
    }
}
