/*
 * Shows a blacklist screen. The activity hands a list view, a loading view and a hint view to a
 * BlacklistListController, asks it to show a loading footer and load page 1, and calls its onInit
 * when destroyed. A back image closes the screen.
 */
package com.selvanex.teldedex.community.user.blacklist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import unnamed.BaseActivity;
import unnamed.BlacklistListController;
import unnamed.ClickThrottle;
import com.selvanex.teldedex.R;

public class XYBlackListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private BlacklistListController blackListPresenter;

    public XYBlackListActivity() {
        blackListPresenter = null;
    }

    public void onClick(View view) {
        // Clicks that ClickThrottle.isFastClick(500) flags are dropped before the view check.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }

        if (view.equals(backButton)) {
            finish();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.comm_view_black_list);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.listview_blacklist);
        View loadView = findViewById(R.id.loading_layout);
        View hintView = findViewById(R.id.layout_hint_view);

        // The controller is created only here, so onDestroy relies on onCreate having run to reach
        // a non-null controller.
        blackListPresenter = new BlacklistListController(this, listView, loadView, hintView);
        blackListPresenter.showLoadingFooter();
        blackListPresenter.loadPage(1);
        blackListPresenter.loadPage(1);
    }

    public void onDestroy() {
        blackListPresenter.onInit();
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
