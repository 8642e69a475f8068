/*
 * Loads the native library named videox when the class first initializes, so even the network
 * check triggers that load. Shows a long toast when no network is available.
 */
package com.selvanex.teldedex;

import android.app.Activity;
import android.widget.Toast;

import com.bradalio.widgetlib.R;

import unnamed.AppSystemUtils;
import unnamed.NativeLoader;

public class VideoMaster {
    static {
        NativeLoader.load(YuMeApplication.getContext(), "videox");
    }

    public static void checkNetworkAndWarn(Activity activity) {
        boolean connected = AppSystemUtils.isNetworkAvailable(activity);
        if (!connected) {
            Toast.makeText(activity, R.string.xiaoying_str_com_msg_network_inactive, Toast.LENGTH_LONG).show();
        }
    }

    public static native void initVideoPath(String path);

    public static native String lll();
}
