// Stand-in for NetEase Qiyu's customer service (com.qiyukf.unicorn.api.Unicorn): no chat server is
// reached, so no message arrives and none is unread.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public final class Unicorn {

    private static boolean started;

    private Unicorn() {
    }

    /** Starts the service for the app; with no chat server there is nothing to connect to. */
    public static void init(Context context) {
        started = true;
    }

    /** Whether the service was started: by listening for unread counts or opening a chat. */
    public static boolean isInit() {
        return started;
    }

    /** Listens for unread-count changes (add false: stops listening); with no messages the count never changes. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        // The listener is not kept in this stub, so it is never called and removing it does
        // nothing; Qiyu's SDK keeps it and calls it on each change.
        started = true;
    }

    public static int getUnreadCount() {
        return 0;
    }

    /** Drops the chat files kept on the device; with no chat server none are kept here. */
    public static void clearCache() {
    }

    /** The visitor leaves; with no chat server there is no session to close. */
    public static void logout() {
    }

    /** A chat page about the source; messageBar, if given, is a view shown above the input. */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup messageBar) {
        started = true;
        return ServiceMessageFragment.newInstance(title, source);
    }

    public interface UnreadCountChangeListener {
        void onUnreadCountChange(int count);
    }
}
