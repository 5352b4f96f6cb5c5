// Stand-in for Yandex Mobile Ads (not served here): only the members this app calls.
package com.yandex.mobile.ads;

public final class AdRequestError {

    private final String description;

    AdRequestError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdRequestError(" + description + ")";
    }
}
