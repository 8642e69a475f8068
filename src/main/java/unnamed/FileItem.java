/*
 * Holds one row of a file list: a path, an icon, a selected flag and a display mode from
 * SelectMode. getDisplayPath drops one leading slash, and compareTo orders items by this item's
 * raw path against the other item's display path.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class FileItem implements Comparable {
    public String path = "";
    Drawable icon = null;
    public boolean selected = false;
    public int state = SelectMode.MODE_PLAIN;

    public FileItem(String name, Drawable icon, int mode) {
        this.icon = icon;
        this.path = name;
        this.state = mode;
    }

    public final String getDisplayPath() {
        // Only one leading slash is removed: "/a/b" becomes "a/b", "//a" becomes "/a".
        return this.path.startsWith("/") ? this.path.substring(1) : this.path;
    }

    @Override
    public final int compareTo(Object other) {
        // A null path throws IllegalArgumentException rather than a NullPointerException.
        if( this.path == null) {
            throw new IllegalArgumentException();
        }
        // Casts other to FileItem, so comparing with any other type throws ClassCastException.
        return this.path.compareTo(((FileItem)other).getDisplayPath());
    }

    public static final class SelectMode {
        public static final int MODE_PLAIN = 1;
        public static final int MODE_SELECT = 2;
        private static final int[] ALL_MODES = {MODE_PLAIN, MODE_SELECT};

        protected SelectMode() {
        }
    }
}
