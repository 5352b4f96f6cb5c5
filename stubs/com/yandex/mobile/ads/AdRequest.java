// Stand-in for Yandex Mobile Ads (not served here): only the members this app calls.
package com.yandex.mobile.ads;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {

    private final Map<String, String> parameters;

    private AdRequest(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, String> parameters = new HashMap<>();

        public Builder withParameters(Map<String, String> parameters) {
            this.parameters.putAll(parameters);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(parameters);
        }
    }
}
