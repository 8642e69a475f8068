/*
 * A single-method interface for anything that can supply a Typeface on request.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceProvider {

    Typeface getTypeface();

}
