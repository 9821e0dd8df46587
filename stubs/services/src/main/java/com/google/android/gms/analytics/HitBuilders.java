// Stand-in for the Google Analytics hit builders: build the parameter maps a Tracker records.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * The SDK's builders also carry custom dimensions, metrics and session control; these carry
     * only the fields set below.
     */
    public static class HitBuilder {
        protected final Map<String, String> mParams = new HashMap<String, String>();

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder() {
            mParams.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            mParams.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mParams.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mParams.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            mParams.put("&ev", Long.toString(value));
            return this;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder() {
            mParams.put("&t", "screenview");
        }
    }

    public static class TimingBuilder extends HitBuilder {
        public TimingBuilder() {
            mParams.put("&t", "timing");
        }

        public TimingBuilder setCategory(String category) {
            mParams.put("&utc", category);
            return this;
        }

        public TimingBuilder setValue(long value) {
            mParams.put("&utt", Long.toString(value));
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            mParams.put("&utv", variable);
            return this;
        }

        public TimingBuilder setLabel(String label) {
            mParams.put("&utl", label);
            return this;
        }
    }
}
