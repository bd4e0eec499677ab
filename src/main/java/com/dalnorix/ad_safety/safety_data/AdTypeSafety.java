/*
 * Lists each ad placement as an enum constant whose own body returns its ad unit id. Each constant
 * also carries an analytics tag taken from its name, so ad loads and analytics events share one
 * key per placement.
 */
package com.dalnorix.ad_safety.safety_data;

public enum AdTypeSafety {
    INTER_SPLASH {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000001";
        }
    },
    INTER_ONBOARDING_1 {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000002";
        }
    },
    INTER_ONBOARDING_2 {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000003";
        }
    },
    INTER_CONNECTION {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000004";
        }
    },
    INTER_RATE_US {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000005";
        }
    },
    NATIVE_FULLSCREEN {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000006";
        }
    },
    NATIVE_HOME {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000007";
        }
    },
    APP_OPEN {
        @Override
        public String getAdId() {
            return "ca-app-pub-0000000000000000/0000000008";
        }
    };

    /**
     * Enum.toString returns the constant name unless it is overridden, and no constant overrides
     * it here. So APP_OPEN gets the tag "APP_OPEN", because the name is already set when this
     * initializer runs.
     */
    private final String analyticsTag = toString();

    public final String getAnalyticsTag() {
        return this.analyticsTag;
    }

    public abstract String getAdId();

}
