/*
 * A full-window, transparent-styled dialog that only shows a loading progress layout centred on
 * screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public final class ExtractProgressDialog extends Dialog {
    public ExtractProgressDialog(Context context) {
        super(context, R.style.Explorer_music_extract_transparent_dialog);
        // -1 is MATCH_PARENT for both width and height.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.xiaoying_music_extract_loadding_progressbar_dialog, null), new LinearLayout.LayoutParams(-1, -1));
        // 17 is Gravity.CENTER.
        getWindow().getAttributes().gravity = 17;
    }
}
