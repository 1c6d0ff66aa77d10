/*
 * Stand-in for Play services' advertising ID service, which is not rebuilt here: like a device
 * without that service, it has no advertising ID to give.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Advertising ID service not available");
    }
}
