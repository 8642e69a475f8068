/*
 * Receives the asynchronous trending-terms response started in the activity's onCreate. It refills
 * the activity's trending list in place, and because the type-1 adapter reads that same list
 * object, the rows show exactly what was copied in. The label and recycler are made visible only
 * when data arrived.
 */
package com.bradalio.gallery.giphy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradalio.mediasourcelib.model.GiphyTrendingResponse;

import java.util.ArrayList;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.DimensionUtils;
import unnamed.RecyclerViewExtKt;
import unnamed.ViewExtKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrendingCallback implements Callback<GiphyTrendingResponse> {

    public void onResponse(Call<GiphyTrendingResponse> call, Response<GiphyTrendingResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The list is cleared before the body is checked, so an empty or missing body leaves it
        // empty.
        GiphySearchActivity.getTrendingList(activity).clear();
        GiphyTrendingResponse body = response.body();
        ArrayList<String> received = body != null ? body.getData() : null;
        ArrayList<String> data;
        if (received != null) {
            data = received;
        } else {
            data = new ArrayList<>();
        }

        // Example: 20 terms give subList(0, 8), the first 8; 3 terms give subList(0, 3).
        if (data.size() > 0) {

            // At most 8 trending entries are shown
            GiphySearchActivity.getTrendingList(activity).addAll((Collection) data.subList(0, Math.min(8, data.size())));
            ViewExtKt.setVisible((View) GiphySearchActivity.getTrendingLabel(activity));
            ViewExtKt.setVisible((View) GiphySearchActivity.getTrendingRecycler(activity));
            RecyclerView recycler = GiphySearchActivity.getTrendingRecycler(activity);
            RecyclerViewExtKt.applyUniformSpacing(recycler, DimensionUtils.getFourDpPx());
            // A fresh adapter is set on each response rather than notifying an old one.
            GiphySearchActivity.getTrendingRecycler(activity).setAdapter((RecyclerView.Adapter) activity.new SearchListAdapter(1));
        }

    }

    public void onFailure(Call<GiphyTrendingResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    TrendingCallback(GiphySearchActivity activity) {
        this.activity = activity;
    }

    final GiphySearchActivity activity;
}
