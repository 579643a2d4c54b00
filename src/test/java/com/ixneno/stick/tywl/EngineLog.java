package com.ixneno.stick.tywl;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the engine stand-in (stubs/megjb.c) logged under its tag. */
final class EngineLog {
    static List<String> calls() {
        // The main looper is run first so that engine calls posted to it are logged before they
        // are read.
        shadowOf(getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("megjb")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** Waits up to ten seconds for the count of calls to reach count, as calls come from other threads. */
    static List<String> await(int count) throws InterruptedException {
        // 100 tries of 100 ms each make the ten seconds. On timeout this returns what is there,
        // and the caller's assert then shows the shortfall.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("megjb").size() < count; i++) {
            Thread.sleep(100);
        }
        return calls();
    }
}
