/*
 * Hosts a nearby-video grid as one fragment inside a plain activity, and the back image finishes
 * the activity. A new fragment is created only when the container has none yet, and activity
 * results are passed on to it.
 */
package com.selvanex.teldedex.community.video.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import unnamed.BaseActivity;
import unnamed.NearbyVideoFragment;
import com.selvanex.teldedex.R;
import androidx.fragment.app.FragmentTransaction;

/**
 * 附近的视频列表 Activity（网格）
 */
public class NearByGridActivity extends BaseActivity {

    private NearbyVideoFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comm_view_near_by_grid_layout);
        ImageView ivBack = (ImageView) findViewById(R.id.nearby_img_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A recreated activity keeps the fragment restored into the container.
        fragment = (NearbyVideoFragment) getSupportFragmentManager().findFragmentById(R.id.nearby_fragment_content);
        if (fragment == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = new NearbyVideoFragment();
            ft.add(R.id.nearby_fragment_content,fragment);
            ft.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only while the fragment is attached; before it is added, or after
        // it is removed, they are dropped.
        if (fragment != null && fragment.isAdded()){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
