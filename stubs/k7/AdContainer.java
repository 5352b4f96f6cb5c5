// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package k7;

import com.pelrorio.vast.model.VASTAd;
import com.pelrorio.vast.model.VASTWrapper;
import java.util.List;

/** The ads of one loaded VAST document, with its raw bytes. */
public class AdContainer {

    private final List<VASTAd> ads;
    private final byte[] rawXml;

    public AdContainer(List<VASTAd> ads, byte[] rawXml) {
        this.ads = ads;
        this.rawXml = rawXml;
    }

    public boolean hasAd() {
        return !ads.isEmpty();
    }

    /** The first ad, or null. */
    public VASTAd getAd() {
        return hasAd() ? ads.get(0) : null;
    }

    /** The first ad is a wrapper, to be followed. */
    public boolean isWrapper() {
        return getAd() instanceof VASTWrapper;
    }

    public boolean hasWrapper() {
        return getWrapper() != null;
    }

    public VASTAd getWrapper() {
        for (VASTAd ad : ads) {
            if (ad instanceof VASTWrapper) return ad;
        }
        return null;
    }
}
