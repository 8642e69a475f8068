/*
 * Shows a screen that can copy a video link to the clipboard and open the com.snapchat.android
 * app, or close itself. onCreate reads the link from the launching Intent and makes this activity
 * the click listener of three views. onClick then acts on whichever view was tapped. On share it
 * copies the link if there is one, then looks up the app's launcher activity and starts it.
 */
package com.selvanex.teldedex.sns;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.selvanex.teldedex.sns.biz.R;

import unnamed.BaseActivity;
import unnamed.ToastUtils;
import unnamed.CommunityUsageReporter;

public class SnapchatShareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView doneButton;
    private ImageView shareButton;
    /**
     * Stays null unless the launching Intent carried a non-empty "video_view_url" extra.
     */
    private String videoUrl;

    @Override
    public void onClick(View view) {
        // Back and done both just finish the activity; the back case is the else branch at the
        // end.
        if (!view.equals(this.backButton)) {
            if (this.doneButton.equals(view)) {
                finish();
            } else if (view.equals(this.shareButton)) {
                CommunityUsageReporter.reportSnapchatShareClick();
                // The copy step and the launch step are independent, so with no link the app is
                // still opened.
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("video link", this.videoUrl));
                    ToastUtils.show(this, R.string.xiaoying_str_studio_copy_link_toast, 0);
                }
                try {
                    // Throws NameNotFoundException when the package is not installed, which skips
                    // the launch and goes straight to the catch.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo("com.snapchat.android", 0);
                    // Find Snapchat's launcher activity and start it
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setPackage(packageInfo.packageName);
                    List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
                    // Only the first MAIN/LAUNCHER activity of that package is used; if the list
                    // is empty, nothing is started.
                    ResolveInfo resolveInfo = resolveInfos.isEmpty() ? null : resolveInfos.iterator().next();
                    if (resolveInfo != null) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        String str = resolveInfo.activityInfo.name;
                        Intent intent2 = new Intent("android.intent.action.MAIN");
                        intent2.addCategory("android.intent.category.LAUNCHER");
                        // An explicit component makes startActivity open exactly the resolved
                        // activity.
                        intent2.setComponent(new ComponentName(packageName, str));
                        startActivity(intent2);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // When the app is missing, the trace is only printed and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sns_act_snapchat_share);
        // Reading the extra only when it is non-empty keeps videoUrl null rather than empty.
        if (!(getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("video_view_url")))) {
            this.videoUrl = getIntent().getStringExtra("video_view_url");
        }
        this.backButton = (ImageView) findViewById(R.id.snapchat_back);
        this.doneButton = (TextView) findViewById(R.id.snapchat_done);
        this.shareButton = (ImageView) findViewById(R.id.snapchat_share_click);
        // All three views share one listener, and onClick tells them apart by reference.
        this.backButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
    }
}
