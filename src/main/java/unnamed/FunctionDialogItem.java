/*
 * Supplies the image, texts and click behaviour of a function dialog; the bind methods fill in the
 * two button views and the click methods get the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

interface FunctionDialogItem {
    boolean bindLeftButton(TextView textView);

    boolean bindRightButton(TextView textView);

    int getHeadImageRes();

    String getTitle();

    String getDescription();

    void onLeftClick(Activity activity);

    void onRightClick(Activity activity);
}
