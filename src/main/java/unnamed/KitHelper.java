/*
 * Holds the state of a debug panel for kit projects: the project and timeline it inspects, the
 * panel views that BackdoorInflateListener fills in, and the selected clip with its lock state.
 * updateClipInfo records a selection, resolves it to a clip model and shows its type, lock state
 * and detail. syncTtidsToVcm posts a list of hex ttids as JSON and reports the outcome on the
 * handler's thread, copying any ttids returned in the response to the clipboard. Both methods
 * return at once while enabled is false.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.supertimeline.view.KitTimeLine;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;

/**
 * Debug backdoor for kit projects: shows the selected clip, toggles its lock
 * and syncs template ttids.
 */
public class KitHelper {
    public boolean enabled = false;
    private String tag = "test";
    ClipModelV2 currentClip;
    ClipBean clipSelection; //当前选择的clip
    boolean clipLocked; //当前选择的clip是否锁定
    public KitTimeLine timeLine;
    public ProjectHandle project;
    public Activity activity;
    /**
     * Built with the no-argument constructor, the handler is bound to the looper of the thread
     * that creates KitHelper; the network callbacks post through it so toasts and the clipboard
     * write run on that thread.
     */
    private Handler handler = new Handler();
    TextView clipInfoView;
    TextView lockView;
    ConstraintLayout backdoorRoot;
    boolean panelVisible = false;

    final void syncTtidsToVcm(final List<String> ttids, final Activity activity) throws JSONException {
        if (!enabled) {
            return;
        }
        OkHttpClient httpClient = new OkHttpClient();
        JSONObject jsonobject = new JSONObject();
        JSONArray ttidList = new JSONArray();
        for (String value : ttids) {
            ttidList.put(value);
        }
        // The body sent is {"productId": 2, "ttidList": [ttids in the given order]}.
        jsonobject.put("productId", 2);
        jsonobject.put("ttidList", ttidList);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonobject.toString());
        Request request = new Request.Builder().url("http://packages.example/create-package-by-ttid").method("POST", body).build();
        Call call = httpClient.newCall(request);

        // enqueue runs the request asynchronously on OkHttp's own threads, so both callbacks hop
        // back through handler before touching UI.
        call.enqueue(new Callback() {
            @Override
            public final void onFailure(Call failedCall, IOException iOException) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(activity, "vcm sync failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public final void onResponse(Call doneCall, final Response response) throws IOException {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final JSONObject jsonObject = new JSONObject(response.body().string());
                            // Any code other than "20000" reports failure; a missing key or
                            // unparsable body throws and is reported by the catch below.
                            if (!jsonObject.getString("code").equals("20000")) {
                                Toast.makeText(activity, "vcm sync failed", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JSONArray data = jsonObject.getJSONArray("data");
                            // An empty data array counts as success with nothing further to do.
                            if (data.length() == 0) {
                                Toast.makeText(activity, "vcm sync success", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Entries are joined with a trailing comma, e.g. data ["a","b"] gives
                            // "a,b,", which is both shown in the toast and placed on the
                            // clipboard.
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < data.length(); ++i) {
                                builder.append(data.get(i).toString()).append(",");
                            }
                            Toast.makeText(activity, "u need upload " + builder.toString() + " to vcm,check ur clipboard", Toast.LENGTH_SHORT).show();
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("ttids", builder.toString());
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(clip);
                            }
                        } catch (Exception ae) {
                            Toast.makeText(activity, "vcm sync failed", Toast.LENGTH_SHORT).show();
                            ae.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public final void updateClipInfo(ClipBean vb) {
        if (!enabled) {
            return;
        }
        clipSelection = vb;
        if (vb == null) {
            clipInfoView.setText("NULL");
            return;
        }
        // The clip model is fetched by the selection's index; when one exists its own lock flag
        // decides clipLocked.
        currentClip = project.getTimeline().getClipAt(clipSelection.index);
        if (currentClip != null) {
            clipLocked = currentClip.getKitClipAttribute().isLock();
        } else {
            // Without a model, theme start and end entries count as locked, and any other entry
            // uses the bean's locked flag.
            clipLocked = clipSelection.clipType == ClipBean.ClipType.THEME_START || clipSelection.clipType == ClipBean.ClipType.THEME_END ||
                    clipSelection.locked;
        }
        // The label reads "clip: [type name][lock or unlock][detail]", using the bean's type name
        // and detail text.
        clipInfoView.setText("clip: [" + vb.type.name() + "][" + (clipLocked ? "lock" : "unlock")
                + "][" + vb.detail + "]");
    }
}
