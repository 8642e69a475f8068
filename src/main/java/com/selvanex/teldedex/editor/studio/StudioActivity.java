/*
 * Shows the draft list in a DraftListFragment below a title bar with back, list/grid toggle and
 * manage buttons. An intent extra can switch on project-select mode, which shows a custom title.
 * The list/grid choice is read from preferences and written back on every change; the fragment
 * gets it when created and again after each toggle. Manage mode is entered through the fragment
 * and left on pause or through StudioFragmentListener.
 */
package com.selvanex.teldedex.editor.studio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.ClickThrottle;
import unnamed.DraftListFragment;
import unnamed.PrefsManager;
import unnamed.R;
import unnamed.EditorViewAnimations;

/**
 * Studio Activity for video drafts list
 */
@Deprecated
public class StudioActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Whether it's list mode or grid mode.
     */
    private boolean listMode = true;
    private boolean projectSelectMode = false;
    private String customTitle;

    private ImageView backButton;
    private ImageView modeButton;
    private TextView manageButton;

    /**
     * Package-private so StudioFragmentListener can repaint it.
     */
    View titleBar;
    private DraftListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        projectSelectMode = intent.getBooleanExtra("key_is_project_select_mode", false);
        customTitle = intent.getStringExtra("key_custom_title");
        setContentView(R.layout.editor_act_studio_layout);
        titleBar = findViewById(R.id.studio_title_bar_layout);
        backButton = (ImageView) findViewById(R.id.studio_back_icon);
        modeButton = findViewById(R.id.btn_show_mode);
        manageButton = (TextView) findViewById(R.id.tv_manager);
        TextView titleText = (TextView) findViewById(R.id.studio_title);
        backButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        if (projectSelectMode) {
            titleText.setText(customTitle);
        } else {
            titleText.setText(R.string.xiaoying_str_ve_studio_title);
        }
        // Defaults to list mode; setListMode writes the value back and sets the button icon, so it
        // must run after modeButton is found.
        listMode = PrefsManager.getInstance().getBoolean("key_preferences_studio_is_list_mode", true);
        setListMode(listMode);
        listFragment = DraftListFragment.newInstance(listMode, projectSelectMode);
        // The listener is set before the fragment is committed.
        listFragment.listener = new StudioFragmentListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.studio_recyclerview_container, listFragment).commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        exitManageMode();
    }

    final void exitManageMode() {
        if (listFragment == null) {
            return;
        }
        // Only a fragment already in manage mode is switched back and the button label restored.
        if (listFragment.inManageMode) {
            listFragment.setManageMode(false);
            manageButton.setText(R.string.xiaoying_str_com_manage);
        }
    }

    @Override
    public void onClick(View view) {
        // The click is dropped when ClickThrottle.isFastClick(500) returns true.
        if (ClickThrottle.isFastClick(500)) {
            return;
        }
        if (view.equals(backButton)) {
            EditorViewAnimations.animateClick(backButton);
            finish();
            return;
        }
        if (view.equals(modeButton)) {
            EditorViewAnimations.animateClick(modeButton);
            setListMode(!listMode);
            if (listFragment != null) {
                // The new mode is pushed into the fragment and its adapter redrawn; the drafts are
                // not reloaded.
                listFragment.listMode = listMode;
                listFragment.adapter.notifyDataSetChanged();
            }
            return;
        }
        if (view.equals(manageButton)) {
            EditorViewAnimations.animateClick(manageButton);
            // The label depends on the value setManageMode returns: cancel when true, manage
            // otherwise.
            boolean manageMode = listFragment.setManageMode(true);
            manageButton.setText(manageMode ? R.string.xiaoying_str_com_cancel : R.string.xiaoying_str_com_manage);
        }
    }

    /**
     * Set draft list mode. list: true; grid: false
     *
     * @param listMode is list mode
     */
    private void setListMode(boolean listMode) {
        this.listMode = listMode;
        PrefsManager.getInstance().putBoolean("key_preferences_studio_is_list_mode", this.listMode);
        // The icon shows the mode a press switches to: the grid icon while in list mode.
        modeButton.setImageResource(listMode ? R.drawable.editor_btn_draft_grid : R.drawable.editor_btn_draft_list);
    }
}
