// Stand-in for NetEase Qiyu's customer service (com.qiyukf.unicorn.api.Unicorn): no chat server is
// reached, so no message arrives and the unread count stays as the visitor left it.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {

    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();
    private static boolean started;
    private static int unreadCount;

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

    /** Listens for unread-count changes (add false: stops listening). */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        started = true;
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    /** Drops the chat files kept on the device; with no chat server none are kept here. */
    public static void clearCache() {
    }

    /** The visitor leaves: their unread messages go with them. */
    public static void logout() {
        setUnreadCount(0);
    }

    /** A chat page about the source; messageBar, if given, is a view shown above the input. */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup messageBar) {
        started = true;
        setUnreadCount(0);
        return ServiceMessageFragment.newInstance(title, source);
    }

    private static void setUnreadCount(int count) {
        if (count == unreadCount) return;
        unreadCount = count;
        for (UnreadCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCountChange(count);
        }
    }

    public interface UnreadCountChangeListener {
        void onUnreadCountChange(int count);
    }
}
