package com.selvanex.teldedex.community.search;

import android.os.Bundle;

import unnamed.AppResources2;
import unnamed.BaseActivity;
import unnamed.SearchFragment;
import unnamed.mv;

public class SearchActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources2.LayoutIds.comm_act_search);
        // SearchFragment is placed into the content container. This activity holds no search logic
        // of its own.
        mv fragmentTransaction = getSupportFragmentManager().a();
        SearchFragment viewFragment = new SearchFragment();
        fragmentTransaction.a(AppResources2.IdIds.content, viewFragment).c();
    }
}
