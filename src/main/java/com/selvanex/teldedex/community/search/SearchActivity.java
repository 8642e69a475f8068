/*
 * Hosts a SearchFragment inside the R.id.content container of the search layout.
 */
package com.selvanex.teldedex.community.search;

import android.os.Bundle;

import com.selvanex.teldedex.R;
import unnamed.BaseActivity;
import unnamed.SearchFragment;
import androidx.fragment.app.FragmentTransaction;

public class SearchActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_act_search);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            SearchFragment viewFragment = new SearchFragment();
            fragmentTransaction.add(R.id.content, viewFragment).commit();
        }
    }
}
