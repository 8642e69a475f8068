/*
 * Runs a two-step flow inside one container. An ExportFragment is added at startup, and when it
 * reports success a FunnyShareFragment replaces it, built from the result string plus the theme id
 * and name taken from the launching intent. A failed export closes the activity. Pressing back
 * logs an exit event that carries the theme id.
 */
package com.selvanex.teldedex.community.publish.slide.funny;

import android.os.Bundle;

import unnamed.BaseActivity;
import com.selvanex.teldedex.R;
import unnamed.ExportFragment;
import unnamed.ExportResultListener;
import unnamed.ExportStats;
import unnamed.FunnyShareFragment;
import androidx.fragment.app.FragmentTransaction;

public class FunnyShareActivity extends BaseActivity {
    String themeName;
    ExportFragment exportFragment;
    FunnyShareFragment shareFragment;
    // Swaps the export fragment for the share fragment once export succeeds
    private ExportResultListener exportListener = new ExportResultListener() {
        @Override
        public final void onResult(boolean z, String str) {
            // A true flag means the export succeeded, and the string it carries becomes the first
            // argument of the share fragment.
            if (z) {
                FragmentTransaction transaction = FunnyShareActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.show(FunnyShareActivity.this.exportFragment);
                FunnyShareActivity.this.shareFragment = FunnyShareFragment.newInstance(str, FunnyShareActivity.this.themeId, FunnyShareActivity.this.themeName);
                transaction.replace(R.id.container, FunnyShareActivity.this.shareFragment);
                // commitAllowingStateLoss lets the swap go ahead even when the callback arrives
                // after the activity state has been saved, at the cost of the swap possibly not
                // being restored.
                transaction.commitAllowingStateLoss();
                return;
            }
            FunnyShareActivity.this.finish();
        }
    };
    /**
     * Read lazily when the export callback fires, so it already holds the intent value that
     * onCreate set.
     */
    String themeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustNotchDevice();
        setContentView(R.layout.comm_act_funny_share);
        this.themeId = getIntent().getStringExtra("intent_key_apply_theme_id");
        this.themeName = getIntent().getStringExtra("intent_key_apply_theme_name");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.exportFragment = ExportFragment.newInstance();
        // The listener and the theme data are set before the add transaction commits, so the
        // fragment has them all once it starts.
        this.exportFragment.resultListener = this.exportListener;
        this.exportFragment.themeId = this.themeId;
        this.exportFragment.themeName = this.themeName;
        transaction.add(R.id.container, this.exportFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getApplicationContext();
        // String.valueOf turns a missing theme id into the text "null" rather than throwing.
        ExportStats.trackExit("back", String.valueOf(this.themeId));
    }
}
