/*
 * Tests the creator's income details screen against wallet stub data posted for each user id. A
 * helper signs the given user in, builds the screen and idles the looper so the loaded income is
 * shown. The tests read the amount text of each list row and check the empty view for a user with
 * no income. They then page past the first page by laying out the list and calling the screen's
 * scroll listener directly. IO work runs on the calling thread throughout.
 */
package com.selvanex.teldedex.community.svip.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BaseRecyclerAdapter;

/** Income: the creator's income list comes from the wallet server with signed amounts; no income shows the empty view. */
@RunWith(RobolectricTestRunner.class)
public class UserIncomeDetailsTest extends AppTestBase {

    @Before
    public void setUp() {
        // With the trampoline scheduler, the income request completes synchronously, before the
        // looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Saves the user before building the screen, so the screen's load runs for that user; two
     * seconds of idling lets the result reach the views.
     */
    private static UserIncomeDetailsActivity open(String auid) {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = auid;
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        UserIncomeDetailsActivity page = Robolectric.buildActivity(UserIncomeDetailsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return page;
    }

    @Test
    public void incomeListShowsSignedAmountsAndEmptyViewWithoutIncome() throws Exception {
        // There are two rows: 30.7 with op type 0 and 5 with op type 1. The expected texts show op
        // type 0 as "+", op type 1 as "-", and 30.7 as 30.
        post("stub/wallet", "{\"auid\":\"inc1\",\"income\":["
                + "{\"businessType\":1,\"opType\":0,\"num\":30.7,\"createTime\":1700000000000},"
                + "{\"businessType\":3,\"opType\":1,\"num\":5,\"createTime\":1700000100000}]}");
        UserIncomeDetailsActivity page = open("inc1");
        RecyclerView list = page.findViewById(R.id.svip_income_list);
        List<String> amounts = new ArrayList<>();
        // Only rows holding an amount view are read, so any other rows are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView money = list.getChildAt(i).findViewById(R.id.income_money_count);
            if (money != null) {
                amounts.add(money.getText().toString());
            }
        }
        assertEquals("[+30 diamonds, -5 gold]", amounts.toString());
        assertEquals(View.GONE, page.findViewById(R.id.svip_income_empty_view).getVisibility());

        // No wallet data was posted for inc2, so its income is empty.
        UserIncomeDetailsActivity none = open("inc2");
        assertEquals(View.VISIBLE, none.findViewById(R.id.svip_income_empty_view).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.svip_income_list).getVisibility());
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageOfIncome() throws Exception {
        StringBuilder income = new StringBuilder();
        // Builds 25 rows with amounts 1 to 25, each with its own create time one millisecond
        // apart.
        for (int i = 0; i < 25; i++) {
            income.append(i == 0 ? "" : ",").append("{\"businessType\":1,\"opType\":0,\"num\":").append(i + 1)
                    .append(",\"createTime\":").append(1700000000000L + i).append("}");
        }
        post("stub/wallet", "{\"auid\":\"inc3\",\"income\":[" + income + "]}");
        UserIncomeDetailsActivity page = open("inc3");
        RecyclerView list = page.findViewById(R.id.svip_income_list);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        // Only 20 of the 25 rows arrive on the first load, which fixes the page size at 20.
        assertEquals("the first page", 20, adapter.getDataCount());

        View root = page.getWindow().getDecorView();
        // Scrolling to the last adapter position and laying the window out at 1080x1920 puts the
        // last position on screen before the listener is called.
        list.scrollToPosition(adapter.getItemCount() - 1);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The listener is called directly with SCROLL_STATE_IDLE, as a finished scroll would call
        // it.
        page.scrollListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The 20 rows of the first page plus the 5 left make 25.
        assertEquals("the second page is added to the first", 25, adapter.getDataCount());
    }
}
