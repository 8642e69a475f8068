// Stand-in for RongCloud push's token service (io.rong.push.rongpush.PushService): it keeps the
// registration infos handed to it; there is no push server behind it.
package io.rong.push.rongpush;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushService {
    /** The "regInfo" extras received, oldest first. */
    public static final List<String> registrations = new CopyOnWriteArrayList<>();

    public static void enqueueWork(Context context, Intent work) {
        registrations.add(work.getStringExtra("regInfo"));
    }
}
