/*
 * Lets the user pick a nearby place, or type one, and returns it as a LocationInfo extra under
 * key_location_detail_value with RESULT_OK. PlaceHandler messages drive the work on the main
 * thread: 1004 polls until LbsManagerProxy has a fix, and fetchCurrentLocation then posts 1003 to
 * query places around it in pages of 20. PlaceCallback sorts each page by distance, appends it to
 * placeList, and posts 1002 and 1001 to dismiss the dialog and refresh paging and the list.
 * placeList starts with preset rows, and list positions index straight into it.
 */
package com.selvanex.teldedex.community.publish;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.lbs.LbsManagerProxy;
import com.selvanex.teldedex.router.lbs.LocationInfo;
import com.selvanex.teldedex.router.lbs.PlaceListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.LoadMoreFooter;
import unnamed.LoadingDialogHelper;
import unnamed.LocationListAdapter;
import unnamed.Logger;
import unnamed.DebugLogger;
import unnamed.NetworkUtils;
import com.selvanex.teldedex.R;
import unnamed.ToastUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MapSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The local broadcast action that starts location polling; the receiver unregisters itself
     * after the first one arrives.
     */
    private static final String INTENT_ACTION_LBS_UPDATE = "location_update_action";
    private static final String TAG = "MapSelectActivity";
    private View backView;
    private View clearButton;
    private String currentCity;
    private View confirmButton;
    /**
     * The PlaceHandler created in onCreate. It must exist before fetchCurrentLocation runs,
     * because that method posts to it.
     */
    Handler handler;
    private EditText searchInput;
    private LoadMoreFooter loadMoreView;
    private ListView listView = null;
    private LocationListAdapter placeAdapter;
    /**
     * Holds the rows in order: preset rows at the front, then each loaded page appended in
     * distance order. onItemClick indexes it directly.
     */
    private ArrayList<LocationInfo> placeList = new ArrayList();
    /**
     * Set when a page leaves the list short of pageIndex * 20 entries or the query returns null,
     * and it stops the scroll listener from requesting more.
     */
    private boolean noMoreData = false;
    /**
     * The next page to query, starting at 1. It is advanced only in message 1001, when the list
     * has reached pageIndex * 20 entries.
     */
    private int pageIndex = 1;
    /**
     * Holds only the current coordinates and is both the query centre and the point distances are
     * sorted from. It stays null until a fix is known.
     */
    private LocationInfo referenceLocation;
    /**
     * The location being edited: taken from the launching intent, or new if the intent has none,
     * then filled in and returned as the result.
     */
    private LocationInfo selectedLocation = null;
    BroadcastReceiver locationReceiver;

    class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        private int lastVisibleItem = 0;

        @Override
        public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (MapSelectActivity.this.listView != null && MapSelectActivity.this.placeAdapter != null) {
                // The number of data rows minus 5. For example, 22 places and one footer give an
                // adapter count of 23, so the threshold is 23 - 0 - 1 - 5 = 17.
                int loadMoreThreshold = MapSelectActivity.this.listView.getAdapter().getCount()
                        - MapSelectActivity.this.listView.getHeaderViewsCount()
                        - MapSelectActivity.this.listView.getFooterViewsCount() - 5;
                // lastVisibleItem comes from the latest onScroll call, and state 0 is
                // SCROLL_STATE_IDLE. A threshold of zero or less, meaning five data rows or fewer,
                // never loads more.
                if (loadMoreThreshold > 0 && scrollState == 0 && this.lastVisibleItem >= loadMoreThreshold && !MapSelectActivity.this.noMoreData) {
                    if (!NetworkUtils.isNetworkAvailable(MapSelectActivity.this, true)) {
                        ToastUtils.show(MapSelectActivity.this, R.string.xiaoying_str_com_msg_network_inactive, 1);
                        MapSelectActivity.this.loadMoreView.setStatus(0);
                    } else if (!MapSelectActivity.this.noMoreData) {
                        MapSelectActivity.this.loadMoreView.setStatus(2);
                        // Paging restarts through 1004 rather than 1003, so the location is
                        // checked again and the query uses the refreshed reference point with the
                        // current pageIndex.
                        MapSelectActivity.this.handler.sendEmptyMessage(1004);
                    } else {
                        MapSelectActivity.this.loadMoreView.setStatus(0);
                    }
                }
            }
        }

        @Override
        public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The position just past the last visible row, less headers and footers. For example,
            // first 10, 9 visible and one footer give 18, which meets the threshold of 17 above.
            this.lastVisibleItem = ((firstVisibleItem + visibleItemCount) - MapSelectActivity.this.listView.getHeaderViewsCount()) - MapSelectActivity.this.listView.getFooterViewsCount();
        }
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int changeStart, int changeCount, int changeAfter) {
        }

        SearchTextWatcher() {
        }

        /**
         * 8 is View.GONE and 0 is View.VISIBLE, so the confirm and clear buttons show only while
         * the search box has text.
         */
        @Override
        public final void onTextChanged(CharSequence charSequence, int changeStart, int changeBefore, int changeCount) {
            int visibility = 8;
            if (TextUtils.isEmpty(charSequence)) {
                MapSelectActivity.this.confirmButton.setVisibility(8);
            } else {
                MapSelectActivity.this.confirmButton.setVisibility(0);
                visibility = 0;
            }
            MapSelectActivity.this.clearButton.setVisibility(visibility);
        }
    }

    /**
     * Holds the activity weakly, so a message still queued after the activity is gone is logged
     * and dropped without keeping the activity reachable.
     */
    private static final class PlaceHandler extends Handler {
        private final WeakReference<MapSelectActivity> activityRef;

        PlaceHandler(MapSelectActivity mapSelectActivity) {
            this.activityRef = new WeakReference(mapSelectActivity);
        }

        @Override
        public final void handleMessage(Message message) {
            MapSelectActivity mapSelectActivity = (MapSelectActivity) this.activityRef.get();
            if (mapSelectActivity == null) {
                Logger.debug(MapSelectActivity.TAG, "theActivity == null");
                return;
            }
            switch (message.what) {
                // Places loaded: update paging state and refresh the list
                case 1001:
                    // An empty list only shows a toast; paging state and the list are left as they
                    // are.
                    if (mapSelectActivity.placeList == null || mapSelectActivity.placeList.size() == 0) {
                        ToastUtils.show(mapSelectActivity, R.string.xiaoying_str_com_map_can_not_find_place, 0);
                        return;
                    }
                    // The count includes the preset rows. On page 1 with two presets, 15 results
                    // give 17 < 20, so paging ends. With 20 results the size is 22, so pageIndex
                    // becomes 2 and more may load.
                    if (mapSelectActivity.pageIndex * 20 > mapSelectActivity.placeList.size()) {
                        mapSelectActivity.noMoreData = true;
                        if (mapSelectActivity.loadMoreView != null) {
                            mapSelectActivity.loadMoreView.setStatus(0);
                        }
                    } else {
                        mapSelectActivity.pageIndex = mapSelectActivity.pageIndex + 1;
                        mapSelectActivity.noMoreData = false;
                        if (mapSelectActivity.loadMoreView != null) {
                            mapSelectActivity.loadMoreView.setStatus(2);
                        }
                    }
                    MapSelectActivity.stopLocating();
                    // With no adapter yet, the preset rows are added and the adapter is created
                    // from placeList, which already holds the results. Otherwise the adapter's own
                    // list is refilled from placeList.
                    if (mapSelectActivity.placeAdapter == null) {
                        mapSelectActivity.addPresetLocations();
                        return;
                    }
                    LocationListAdapter adapter = mapSelectActivity.placeAdapter;
                    ArrayList places = mapSelectActivity.placeList;
                    // Clearing, refilling and notifying happen under the adapter's lock, so they
                    // cannot interleave with other code that locks the same adapter.
                    synchronized (adapter) {
                        adapter.locations.clear();
                        adapter.locations.addAll(places);
                        adapter.notifyDataSetChanged();
                    }
                    mapSelectActivity.placeAdapter.notifyDataSetChanged();
                    return;
                // Place query finished
                case 1002:
                    MapSelectActivity.stopLocating();
                    return;
                // Query places around the reference location, arg1 is the page
                case 1003:
                    int page = message.arg1;
                    DebugLogger.info(" check address list start");
                    // Locale.US keeps a dot as the decimal separator, so 31.2 and 121.5 become
                    // "31.200000,121.500000". The page size of 20 here is the one the 1001 check
                    // relies on.
                    LbsManagerProxy.queryPlace(mapSelectActivity, String.format(Locale.US, "%f,%f", new Object[]{Double.valueOf(mapSelectActivity.referenceLocation.mLatitude), Double.valueOf(mapSelectActivity.referenceLocation.mLongitude)}), page, 20, mapSelectActivity.placeCallback);
                    return;
                // Poll every second until a current location is available
                case 1004:
                    DebugLogger.info("check location info");
                    // Removes any other queued 1004 first, so the receiver, the scroll listener
                    // and this retry loop cannot run parallel polls.
                    removeMessages(1004);
                    LocationInfo currentLocation = LbsManagerProxy.getCurrentLocation();
                    // A latitude or longitude of exactly 0.0 counts as no fix, the same as null.
                    // Polling repeats every 1000 ms until both are non-zero.
                    if (!(currentLocation == null || currentLocation.mLatitude == 0.0d || currentLocation.mLongitude == 0.0d)) {
                        mapSelectActivity.fetchCurrentLocation();
                        return;
                    }
                    sendEmptyMessageDelayed(1004, 1000);
                    return;
                default:
                    return;
            }
        }
    }

    final class DistanceComparator implements Comparator<Object> {
        private DistanceComparator() {
        }

        @Override
        public final int compare(Object firstItem, Object secondItem) {
            LocationInfo locationInfo = (LocationInfo) firstItem;
            LocationInfo otherLocation = (LocationInfo) secondItem;
            if (MapSelectActivity.this.referenceLocation == null) {
                return 0;
            }
            int distance;
            int otherDistance;
            int comparison;
            float[] results = new float[3];
            Location.distanceBetween(locationInfo.mLatitude, locationInfo.mLongitude, MapSelectActivity.this.referenceLocation.mLatitude, MapSelectActivity.this.referenceLocation.mLongitude, results);
            distance = (int) results[0];
            float[] otherResults = new float[3];
            Location.distanceBetween(otherLocation.mLatitude, otherLocation.mLongitude, MapSelectActivity.this.referenceLocation.mLatitude, MapSelectActivity.this.referenceLocation.mLongitude, otherResults);
            otherDistance = (int) otherResults[0];
            if (distance > otherDistance) {
                comparison = 1;
            } else {
                if (distance == otherDistance) {
                    comparison = 0;
                } else {
                    comparison = -1;
                }
            }
            return comparison;
        }
    }

    /**
     * Only dismisses the loading dialog shown in onCreate. It is called when a query ends (1002)
     * and when results are applied (1001).
     */
    public static void stopLocating() {
        LoadingDialogHelper.dismiss();
    }

    /**
     * Inserts fixed rows at the front of placeList: the incoming location if it has an address, a
     * removal row, and the current city if one is known. With an incoming address and a known
     * city, these take positions 0 to 2, ahead of all results. The adapter is created only when
     * none exists.
     */
    private void addPresetLocations() {
        List arrayList = new ArrayList();
        if (!(this.selectedLocation == null || TextUtils.isEmpty(this.selectedLocation.mAddressStr))) {
            arrayList.add(this.selectedLocation);
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.mAddressStr = getString(R.string.xiaoying_str_publish_location_remove_btn);
        locationInfo.mAddressStrDetail = "";
        // Accuracy -1 marks the removal row; onItemClick returns an empty address when this row is
        // picked.
        locationInfo.mAccuracy = -1;
        arrayList.add(locationInfo);
        if (!TextUtils.isEmpty(this.currentCity)) {
            LocationInfo cityEntry = new LocationInfo();
            cityEntry.mAddressStr = this.currentCity;
            cityEntry.mAddressStrDetail = "";
            arrayList.add(cityEntry);
        }
        this.placeList.addAll(0, arrayList);
        if (this.placeAdapter == null) {
            this.placeAdapter = new LocationListAdapter(this, this.placeList);
            this.listView.setAdapter(this.placeAdapter);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adjustNotchDevice();
        // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(3);
        setContentView(R.layout.comm_view_publish_map_select);
        this.handler = new PlaceHandler(this);
        this.selectedLocation = (LocationInfo) getIntent().getParcelableExtra("key_location_detail_value");
        if (this.selectedLocation == null) {
            this.selectedLocation = new LocationInfo();
        }
        this.clearButton = findViewById(R.id.map_select_clear_input);
        this.clearButton.setOnClickListener(this);
        this.backView = findViewById(R.id.img_back);
        this.backView.setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.share_map_listview);
        this.listView.setOnItemClickListener(this);
        this.confirmButton = findViewById(R.id.share_map_btn_cancel);
        this.confirmButton.setOnClickListener(this);
        this.searchInput = (EditText) findViewById(R.id.share_map_edit_txt);
        this.searchInput.setOnClickListener(this);
        this.searchInput.addTextChangedListener(this.searchWatcher);
        // The footer is added before any adapter is set, so the list counts include it from the
        // start.
        this.loadMoreView = new LoadMoreFooter(this);
        this.loadMoreView.setStatus(0);
        this.listView.addFooterView(this.loadMoreView);
        this.listView.setOnScrollListener(this.scrollListener);
        // Prefills the search box with the incoming address and places the cursor at its end.
        if (!TextUtils.isEmpty(this.selectedLocation.mAddressStr)) {
            this.searchInput.setText(this.selectedLocation.mAddressStr);
            this.searchInput.setSelection(this.selectedLocation.mAddressStr.length());
        }
        if (!isFinishing()) {
            LoadingDialogHelper.show(this);
        }
        // The receiver fires at most once: its onReceive posts 1004 and then unregisters itself.
        if (this.locationReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(INTENT_ACTION_LBS_UPDATE);
            this.locationReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(MapSelectActivity.INTENT_ACTION_LBS_UPDATE)) {
                        Logger.debug(MapSelectActivity.TAG, "onReceive INTENT_ACTION_LBS_UPDATE");
                        MapSelectActivity.this.handler.sendEmptyMessage(1004);
                        LocalBroadcastManager.getInstance(MapSelectActivity.this.getApplicationContext()).unregisterReceiver(MapSelectActivity.this.locationReceiver);
                        MapSelectActivity.this.locationReceiver = null;
                    }
                }
            };
            LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.locationReceiver, intentFilter);
        }
        // Order matters here. fetchCurrentLocation sets currentCity before addPresetLocations
        // reads it, and the handler created above must already exist. If no fix is known yet,
        // nothing is queried until the broadcast starts polling.
        fetchCurrentLocation();
        LbsManagerProxy.init(this, AppStateModel.getInstance().isInChina());
        LbsManagerProxy.recordLocation(false, false);
        LbsManagerProxy.recordLocation(true, true);
        addPresetLocations();
    }

    /**
     * Starts the picker for a result with request code 102, passing the given location if there is
     * one. A failure to start is logged, not thrown.
     */
    public static void launch(Activity activity, LocationInfo locationInfo) {
        try {
            Intent intent = new Intent(activity, MapSelectActivity.class);
            if (locationInfo != null) {
                intent.putExtra("key_location_detail_value", locationInfo);
            }
            activity.startActivityForResult(intent, 102);
            activity.overridePendingTransition(R.anim.comm_anim_slide_in_right, R.anim.comm_anim_slide_out_right);
        } catch (Exception e) {
            DebugLogger.error("Can not find MapSelectActivity:" + e);
        }
    }

    /**
     * Acts only on a fix with both coordinates non-zero. It records the city, copies just the
     * coordinates into referenceLocation, and posts 1003 for the current pageIndex; with no fix it
     * does nothing.
     */
    private void fetchCurrentLocation() {
        LocationInfo currentLocation = LbsManagerProxy.getCurrentLocation();
        if (currentLocation != null && currentLocation.mLatitude != 0.0d && currentLocation.mLongitude != 0.0d) {
            this.currentCity = currentLocation.mCity;
            this.referenceLocation = new LocationInfo();
            this.referenceLocation.mLatitude = currentLocation.mLatitude;
            this.referenceLocation.mLongitude = currentLocation.mLongitude;
            this.referenceLocation.mAddressStr = "";
            this.referenceLocation.mAddressStrDetail = "";
            this.handler.sendMessage(this.handler.obtainMessage(1003, this.pageIndex, 0));
        }
    }

    // Consume the search key
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == 84 ? true : super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Intent intent;
        if (view.equals(this.confirmButton)) {
            // An empty search box is refused with a toast, and the screen stays open.
            if (TextUtils.isEmpty(this.searchInput.getText().toString())) {
                ToastUtils.show(this, R.string.xiaoying_str_studio_input_location, 0);
                return;
            }
            // The typed text replaces the address and clears the detail, while any coordinates
            // already held by selectedLocation are kept.
            this.selectedLocation.mAddressStr = this.searchInput.getText().toString();
            this.selectedLocation.mAddressStrDetail = "";
            intent = new Intent();
            intent.putExtra("key_location_detail_value", this.selectedLocation);
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        } else if (view.equals(this.backView)) {
            finish();
        } else if (view.equals(this.clearButton)) {
            this.searchInput.setText("");
            this.clearButton.setVisibility(8);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver only if it has not already fired or been removed in onPause.
        if (this.locationReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.locationReceiver);
            this.locationReceiver = null;
        }
        LbsManagerProxy.recordLocation(false, false);
    }

    private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int clickedIndex, long rowId) {
        // clickedIndex maps straight into placeList because the list has no header rows. A click
        // on the footer falls outside the range and is ignored.
        if (this.placeList != null && clickedIndex < this.placeList.size() && clickedIndex >= 0) {
            LocationInfo locationInfo = (LocationInfo) this.placeList.get(clickedIndex);
            // Either coordinate below about 1e-6 counts as unset, and then the clicked place
            // supplies both coordinates. Address, detail and accuracy always come from the clicked
            // row.
            if (this.selectedLocation.mLatitude < 9.999999974752427E-7d || this.selectedLocation.mLongitude < 9.999999974752427E-7d) {
                this.selectedLocation.mLatitude = locationInfo.mLatitude;
                this.selectedLocation.mLongitude = locationInfo.mLongitude;
            }
            this.selectedLocation.mAddressStr = locationInfo.mAddressStr;
            this.selectedLocation.mAddressStrDetail = locationInfo.mAddressStrDetail;
            this.selectedLocation.mAccuracy = locationInfo.mAccuracy;
            // The removal row, marked by negative accuracy, is returned with an empty address.
            if (locationInfo.mAccuracy < 0) {
                this.selectedLocation.mAddressStr = "";
            }
            Intent intent = new Intent();
            intent.putExtra("key_location_detail_value", this.selectedLocation);
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        // The loading dialog is dismissed on every pause, not only when finishing.
        LoadingDialogHelper.dismiss();
        super.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        super.onPause();
        // The receiver is kept across a plain pause and removed when the screen is finishing or destroyed.
        if (isFinishing()) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.locationReceiver);
            this.locationReceiver = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    private PlaceListener placeCallback = new PlaceCallback();
    private TextWatcher searchWatcher = new SearchTextWatcher();

    class PlaceCallback implements PlaceListener {
        PlaceCallback() {
        }

        @Override
        public final void onPlace(List<LocationInfo> list) {
            DebugLogger.info(" check address list end");
            if (MapSelectActivity.this.handler != null) {
                MapSelectActivity.this.handler.sendEmptyMessage(1002);
            }
            if (list == null) {
                // A null result ends paging: the footer status is set to 0 and noMoreData stops
                // further scroll-triggered loads.
                MapSelectActivity.this.loadMoreView.setStatus(0);
                MapSelectActivity.this.noMoreData = true;
                return;
            }
            Collections.sort(list, new DistanceComparator());
            MapSelectActivity.this.placeList.addAll(list);
            if (MapSelectActivity.this.handler != null) {
                MapSelectActivity.this.handler.sendEmptyMessage(1001);
            }
        }
    }
}
