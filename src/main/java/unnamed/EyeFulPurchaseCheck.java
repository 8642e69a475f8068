package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bradalio.eeyeful.iap.EeyefulCartAct;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Paid stock media ("eyeful" items) used in a project: the items a project uses are kept in its
 * eyeful_info.txt, and before an export or a use the user must own every one of them. Ownership is
 * settled by the cart screen, which drops owned items and lets the user pay for the rest; the
 * check passes only when the cart closes with RESULT_OK.
 */
public final class EyeFulPurchaseCheck {
    private static final String TAG = "EyeFulPurchaseCheck";
    private static final String ITEM_CLASS = "com.bradalio.eeyeful.template.model.EeyeFulTempInfo";
    private static final String FRAGMENT_TAG = "EyeFulPurchaseCheck";

    public static final EyeFulPurchaseCheck INSTANCE = new EyeFulPurchaseCheck();

    /**
     * Told whether every item is owned (true) or the user left without paying (false).
     */
    public interface PayCheckCallback {
        void onPayResult(boolean paid);
    }

    private EyeFulPurchaseCheck() {
    }

    /**
     * Adds items to the info file at path, keeping the ones already there (an item with the same
     * file path is replaced).
     */
    public static synchronized void savePurchaseInfo(List<?> items, String path) {
        if (items == null || items.isEmpty() || path == null) {
            return;
        }
        Gson gson = new Gson();
        JsonArray saved = readArray(path);
        JsonArray merged = new JsonArray();
        List<String> newPaths = new ArrayList<>();
        for (Object item : items) {
            newPaths.add(filePathOf(gson.toJsonTree(item)));
        }
        for (JsonElement element : saved) {
            if (!newPaths.contains(filePathOf(element))) {
                merged.add(element);
            }
        }
        for (Object item : items) {
            merged.add(gson.toJsonTree(item));
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(gson.toJson(merged));
        } catch (Exception e) {
            Log.e(TAG, "savePurchaseInfo", e);
        }
    }

    public static void saveEyefulInfo(List<?> items, String path) {
        savePurchaseInfo(items, path);
    }

    /**
     * Checks the items of the info file at infoPath that the project still uses (their file is in
     * usedPaths; a null list means all of them).
     */
    public static void checkExportPayment(FragmentActivity activity, String infoPath, Collection<String> usedPaths,
                                          PayCheckCallback callback) {
        ArrayList<Parcelable> items = new ArrayList<>();
        Class<?> itemClass = itemClass();
        if (itemClass != null) {
            Gson gson = new Gson();
            for (JsonElement element : readArray(infoPath)) {
                if (usedPaths == null || usedPaths.contains(filePathOf(element))) {
                    Object item = gson.fromJson(element, itemClass);
                    if (item instanceof Parcelable) {
                        items.add((Parcelable) item);
                    }
                }
            }
        }
        checkPayment(activity, items, callback);
    }

    public static void check(FragmentActivity activity, String infoPath, Collection<String> usedPaths,
                             PayCheckCallback callback) {
        checkExportPayment(activity, infoPath, usedPaths, callback);
    }

    /**
     * Opens the cart for items; the callback learns whether the user owns all of them afterwards.
     * With no items it passes at once.
     */
    public static void checkPayment(FragmentActivity activity, List<?> items, PayCheckCallback callback) {
        if (items == null || items.isEmpty()) {
            if (callback != null) {
                callback.onPayResult(true);
            }
            return;
        }
        ArrayList<Parcelable> list = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Parcelable) {
                list.add((Parcelable) item);
            }
        }
        Intent intent = new Intent(activity, EeyefulCartAct.class);
        intent.putParcelableArrayListExtra("skuList", list);
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.callback = callback;
        fragment.startActivityForResult(intent, ResultFragment.REQUEST_CODE);
    }

    private static Class<?> itemClass() {
        try {
            return Class.forName(ITEM_CLASS);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "no item class", e);
            return null;
        }
    }

    private static String filePathOf(JsonElement element) {
        if (element != null && element.isJsonObject() && element.getAsJsonObject().has("filepath")
                && !element.getAsJsonObject().get("filepath").isJsonNull()) {
            return element.getAsJsonObject().get("filepath").getAsString();
        }
        return "";
    }

    private static JsonArray readArray(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return new JsonArray();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            Log.e(TAG, "readArray", e);
            return new JsonArray();
        }
    }

    /**
     * Headless fragment that receives the cart's result.
     */
    public static final class ResultFragment extends Fragment {
        static final int REQUEST_CODE = 4321;
        PayCheckCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && callback != null) {
                PayCheckCallback cb = callback;
                callback = null;
                cb.onPayResult(resultCode == Activity.RESULT_OK);
            }
        }
    }
}
