/*
 * Carries the generic type ArrayList<String> so Gson can deserialize the saved history.
 */
package com.bradalio.gallery.giphy;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;


public final class HistoryTypeToken extends TypeToken<ArrayList<String>> {
    HistoryTypeToken() {
    }
}
