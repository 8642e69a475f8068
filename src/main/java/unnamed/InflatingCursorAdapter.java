/*
 * CursorAdapter base that inflates each new row, and each drop-down row, from a single layout
 * resource given at construction. It starts with no cursor and auto-requery off. Filling the
 * inflated views is left to subclasses.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class InflatingCursorAdapter extends CursorAdapter {
    private int dropDownLayoutResId;
    private LayoutInflater inflater;
    private int layoutResId;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layoutResId) {
        super(context, null, false);
        this.layoutResId = layoutResId;
        this.dropDownLayoutResId = layoutResId;
        // The service name string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing attachToRoot false uses parent only for layout parameters; the adapter attaches
        // the view itself.
        return this.inflater.inflate(this.dropDownLayoutResId, parent, false);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.layoutResId, parent, false);
    }
}
