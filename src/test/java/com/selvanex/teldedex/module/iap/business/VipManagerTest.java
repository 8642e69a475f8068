package com.selvanex.teldedex.module.iap.business;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job K3: the subscription page of a user who is not signed in shows no subscription and offers no notice channel. */
@RunWith(RobolectricTestRunner.class)
public class VipManagerTest extends AppTestBase {

    @Test
    public void signedOutUserHasNoSubscriptionToManage() throws Exception {
        VipManagerActivity page = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
        TextView status = page.findViewById(R.id.tv_subscribe_status);
        String none = page.getString(R.string.xiaoying_str_vip_subscribe_no);
        for (int i = 0; i < 40 && !none.contentEquals(status.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(none, status.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rl_vip_change_notice).getVisibility());
    }
}
