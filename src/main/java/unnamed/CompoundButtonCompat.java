package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import java.lang.reflect.Field;
import androidx.core.widget.TintableCompoundButton;

/**
 * Helper for accessing features in {@link CompoundButton}.
 */
public final class CompoundButtonCompat {

    /**
     * Set the tint to be used for the button drawable.
     *
     * @see #getButtonTintList(CompoundButton)
     */
    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        // From API 21 the platform method is used. Below that, only lj buttons are tinted; any
        // other button is silently left as is.
        if (Build.VERSION.SDK_INT >= 21) {
            button.setButtonTintList(tint);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintList(tint);
        }
    }

    /**
     * @return the tint applied to the button drawable
     * @see #setButtonTintList(CompoundButton, ColorStateList)
     */
    public static ColorStateList getButtonTintList(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= 21) {
            return button.getButtonTintList();
        } else if (button instanceof TintableCompoundButton) {
            return ((TintableCompoundButton) button).getSupportButtonTintList();
        } else {
            // Below API 21, a button that is not lj reports no tint.
            return null;
        }
    }

    /**
     * Specifies the blending mode used to apply the tint specified by {@link
     * #setButtonTintList(CompoundButton, ColorStateList)} to the button drawable.
     *
     * @param tintMode the blending mode used to apply the tint
     */
    public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= 21) {
            button.setButtonTintMode(tintMode);
        } else if (button instanceof TintableCompoundButton) {
            ((TintableCompoundButton) button).setSupportButtonTintMode(tintMode);
        }
    }

    /**
     * Returns the button drawable, or null when reflection cannot reach it below API 23.
     */
    public static Drawable getButtonDrawable(CompoundButton button) {
        if (Build.VERSION.SDK_INT >= 23) {
            return button.getButtonDrawable();
        } else {
            // below API 23 the drawable is read from the private field via reflection
            if (!mButtonDrawableFieldFetched) {
                try {
                    mButtonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                    mButtonDrawableField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
                }
                // Set even after a failed lookup, so a missing field is looked up only once per
                // process.
                mButtonDrawableFieldFetched = true;
            }

            if (mButtonDrawableField != null) {
                try {
                    return (Drawable) mButtonDrawableField.get(button);
                } catch (IllegalAccessException e) {
                    Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e);
                    // Clearing the field makes every later call return null without trying
                    // reflection again.
                    mButtonDrawableField = null;
                }
            }
            return null;
        }
    }

    /**
     * Cached reflective handle, shared by all buttons. It is null when the lookup failed.
     */
    private static Field mButtonDrawableField;
    private static boolean mButtonDrawableFieldFetched;
}
