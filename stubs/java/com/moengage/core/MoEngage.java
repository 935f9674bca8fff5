// Stand-in for the MoEngage SDK's configuration: holds the settings, connects to nothing.
package com.moengage.core;

import android.app.Application;

/**
 * Keeps the configuration passed to initialise in a static field and starts nothing, unlike the
 * MoEngage SDK, which sets itself up from it.
 */
public class MoEngage {
    private static MoEngage current;
    private final Builder builder;

    private MoEngage(Builder builder) {
        this.builder = builder;
    }

    public static void initialise(MoEngage moEngage) {
        current = moEngage;
    }

    public static class Builder {
        private final Application application;
        private final String appId;
        private int smallIcon;
        private int largeIcon;
        private String senderId;

        public Builder(Application application, String appId) {
            this.application = application;
            this.appId = appId;
        }

        public Builder setNotificationSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setNotificationLargeIcon(int icon) {
            largeIcon = icon;
            return this;
        }

        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
