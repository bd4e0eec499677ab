// Stand-in for Yandex Metrica's configuration: its servers can't be reached here.
package com.yandex.metrica;

/**
 * Keeps only logs, crash reporting and statistics sending; Yandex Metrica's real builder also
 * offers settings such as session timeout and app version.
 */
public final class YandexMetricaConfig {
    public final String apiKey;
    public final boolean logs;
    public final boolean crashReporting;
    public final boolean statisticsSending;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        logs = builder.logs;
        crashReporting = builder.crashReporting;
        statisticsSending = builder.statisticsSending;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    @Override
    public String toString() {
        return "apiKey=" + apiKey + " logs=" + logs + " crashReporting=" + crashReporting
                + " statisticsSending=" + statisticsSending;
    }

    public static final class Builder {
        private final String apiKey;
        private boolean logs;
        private boolean crashReporting = true;
        private boolean statisticsSending = true;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withStatisticsSending(boolean enabled) {
            statisticsSending = enabled;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
