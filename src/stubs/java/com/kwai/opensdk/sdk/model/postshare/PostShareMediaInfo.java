// Stand-in for the Kwai open SDK (share): keeps what is shared, opens no other app.
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
    public String mTag;
    public String mExtraInfo;
    public boolean mDisableFallback;
}
