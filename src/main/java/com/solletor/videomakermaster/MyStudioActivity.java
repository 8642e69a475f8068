/*
 * Shows a two-tab studio screen: a TabLayout bound to a ViewPager whose adapter hands out two
 * fragments built once in onCreate. Back presses first ask EditInterstitialGate whether an
 * interstitial may be shown. If it can, finishing waits until the activity resumes, and onResume
 * then closes the activity.
 */
package com.solletor.videomakermaster;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvanex.teldedex.router.StudioRouter;
import com.bradalio.widgetlib.R;

import unnamed.BaseActivity;
import unnamed.EditInterstitialGate;
import unnamed.MyStudioVideosFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MyStudioActivity extends BaseActivity {

    private boolean finishOnResume = false;
    private Fragment[] fragments = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_studio);
        // Sized to match getCount, which always returns 2; getItem indexes this array directly.
        fragments = new Fragment[2];
        findViewById(R.id.ib_back).setOnClickListener(this::onBackButtonClick);

        TabLayout tabFilm = findViewById(R.id.tabFilm);
        ViewPager vpLanguage = findViewById(R.id.vpLanguage);
        // Tabs are bound before the adapter is set; TabLayout listens for adapter changes on the
        // ViewPager, so the titles appear once setAdapter runs.
        tabFilm.setupWithViewPager(vpLanguage);
        fragments[0] = MyStudioVideosFragment.newInstance();
        fragments[1] = StudioRouter.getStudioFragmentNew();
        vpLanguage.setAdapter(new StudioPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * quay lai
     */
    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the gate returns true, the normal back action is skipped and the flag makes
        // onResume finish the activity later.
        if (EditInterstitialGate.canShowStudioInterstitial(this, "after")) {
            finishOnResume = true;
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
    }

    final class StudioPagerAdapter extends FragmentStatePagerAdapter {

        public StudioPagerAdapter(@NonNull FragmentManager fm) {
            // Behaviour 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
            // only the visible page is resumed.
            super(fm, 1);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in onCreate, so each request for a position gets the same
            // fragment object.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.xiaoying_str_gallery_all_video);
            } else if (position == 1) {
                return getString(R.string.xiaoying_str_preview_save_draft);
            }
            // Fallback for any position outside 0 and 1.
            return "Nothing";
        }
    }
}
