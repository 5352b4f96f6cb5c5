// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package com.pelrorio.adman;

import u6.Region;

/** What ad to ask the server for: the site, the region, the ad type and the slot. */
public class AdmanRequest {

    public final int siteId;
    public final Region region;
    public final AdType type;
    public final String slot;

    private AdmanRequest(Builder builder) {
        siteId = builder.siteId;
        region = builder.region;
        type = builder.type;
        slot = AdPosition.DEFAULT.value;
    }

    public static class Builder {

        private int siteId;
        private Region region = Region.GLOBAL;
        private AdType type = AdType.DEFAULT;

        public Builder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setRegion(Region region) {
            this.region = region;
            return this;
        }

        public Builder setType(AdType type) {
            this.type = type;
            return this;
        }

        public AdmanRequest build() {
            return new AdmanRequest(this);
        }
    }
}
