// Stand-in for the ByteDance open SDK (share): keeps what is shared, opens no other app.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject {
    public ArrayList<String> mVideoPaths;
}
