/*
 * Loads a VAST ad and follows its wrapper chain. Each response is parsed into an AdContainer and
 * appended to ads. It is then merged with the previously loaded wrapper. It is then either
 * reported as the final ad or, if it is itself a wrapper, used to request its tag URI. depth and
 * currentAd carry state across these chained loads, and reset clears both.
 */
package com.pelrorio.vast;

import com.pelrorio.vast.model.VASTAd;

import g7.Utils;
import h7.BaseLoader;
import h7.LoaderCallback;
import j7.VastParseException;
import k7.AdContainer;
import okhttp3.Response;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

public class VastLoader extends BaseLoader<AdContainer> {

    private int depth = 0;
    protected List<AdContainer> ads = new ArrayList<>();
    private AdContainer currentAd;

    @Override
    public void reset() {
        super.reset();
        // The depth and the current wrapper are cleared; the loaded ads are kept.
        depth = 0;
        currentAd = null;
    }

    @Override
    protected void handleResponse(
        Response response,
        LoaderCallback<AdContainer> callback
    ) throws Exception {
        byte[] bytes = Utils.readBytes(response.body().source().inputStream());
        Document document = Utils.parseDocument(new ByteArrayInputStream(bytes));
        List<VASTAd> adList = VastParser.parseAds(document);

        // When parseAds finds nothing, the document is parsed again from the /VAST path.
        if (adList.size() < 1) {
            adList = VastParser.parseAdsByPath(document, "/VAST");
        }

        AdContainer ad = new AdContainer(adList, bytes);
        ads.add(ad);

        // merge the previously loaded wrapper into the new ad
        if (currentAd != null) {
            VastParser.mergeAds(ad, currentAd);
        }

        if (ad.isWrapper()) {
            currentAd = ad;
            depth++;
            // depth counts wrappers followed from 0, so the eleventh wrapper in a chain raises it
            // to 11 and ends with an error instead of another load.
            if (depth > 10) {
                callback.onError(new VastParseException("Depth limit exceeded"));
                return;
            }
            String uri = ad.getAd().adTagUri;
            load(uri);
        } else {
            currentAd = null;
            callback.onSuccess(ad);
        }
    }
}
