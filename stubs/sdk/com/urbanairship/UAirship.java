/*
 * Stand-in for the Airship push SDK (com.urbanairship), which no registry serves. It holds only
 * what the app calls: the notification switch, the deep link listener (read back, as the SDK does
 * when a push carries a deep link) and a channel id created once, as registration would.
 */
package com.urbanairship;

import java.util.UUID;

public final class UAirship {

    /** Receives a push's deep link; returns true when the app handled it. */
    public interface DeepLinkListener {
        boolean onDeepLinkReceived(String deepLink);
    }

    public static final class PushManager {
        private boolean userNotificationsEnabled;

        public boolean getUserNotificationsEnabled() {
            return userNotificationsEnabled;
        }

        public void setUserNotificationsEnabled(boolean enabled) {
            userNotificationsEnabled = enabled;
        }
    }

    public static final class Channel {
        private String id;

        public synchronized String getId() {
            if (id == null) {
                id = UUID.randomUUID().toString();
            }
            return id;
        }
    }

    private static final UAirship INSTANCE = new UAirship();

    private final PushManager pushManager = new PushManager();
    private final Channel channel = new Channel();
    private volatile DeepLinkListener deepLinkListener;

    public static UAirship shared() {
        return INSTANCE;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setDeepLinkListener(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }
}
