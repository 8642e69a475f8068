/*
 * Shows a like-message screen by hosting a MessageFragment in the message_like_content container.
 * The fragment receives the MessageItemInfo passed under the "likedata" extra, and the back button
 * closes the activity.
 */
package com.selvanex.teldedex.community.message;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvanex.teldedex.community.message.model.MessageItemInfo;

import unnamed.BaseActivity;
import unnamed.MessageFragment;
import com.selvanex.teldedex.R;

public class XYMessageLikeListActivity extends BaseActivity {

    private FrameLayout contentLayout;
    private ImageView backButton;
    private MessageItemInfo likeData;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.comm_act_xymessage_like_list);
        // The extra is only read when the intent carries extras, so otherwise likeData stays null.
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            this.likeData = (MessageItemInfo) getIntent().getSerializableExtra("likedata");
        }
        this.contentLayout = (FrameLayout) findViewById(R.id.message_like_content);
        this.backButton = (ImageView) findViewById(R.id.message_back);
        MessageFragment fragment = new MessageFragment();
        // With no like data, the fragment's messageItem is left as the fragment sets it itself.
        if (this.likeData != null) {
            fragment.messageItem = this.likeData;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.message_like_content, fragment).commit();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                XYMessageLikeListActivity.this.finish();
            }
        });
    }
}
