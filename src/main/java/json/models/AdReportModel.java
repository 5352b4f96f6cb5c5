/*
 * Carries one ad report as seven boxed fields that map one-to-one onto snake_case JSON keys, with
 * vadFlag stored under "vad". Values come in through the constructor or are overwritten by
 * readJson. toJson writes the same keys back, so an object with no null fields round-trips.
 */
package json.models;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportModel extends JsonModel {

    Integer partnerId;
    Integer siteId;
    String adId;
    Double responseDelay;
    String deviceInfo;
    String advertisingId;
    Boolean vadFlag;

    public AdReportModel(Integer partnerId, Integer siteId, String adId, Double responseDelay, String deviceInfo, String advertisingId, Boolean vadFlag) {
        this.partnerId = partnerId;
        this.siteId = siteId;
        this.adId = adId;
        this.responseDelay = responseDelay;
        this.deviceInfo = deviceInfo;
        this.advertisingId = advertisingId;
        this.vadFlag = vadFlag;
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // Each getter throws JSONException on a missing or unconvertible key, so fields read
        // before the failure keep their new values and the later ones keep their old values.
        partnerId = json.getInt("partner_id");
        siteId = json.getInt("site_id");
        adId = json.getString("ad_id");
        responseDelay = json.getDouble("response_delay");
        deviceInfo = json.getString("device_info");
        advertisingId = json.getString("advertising_id");
        vadFlag = json.getBoolean("vad");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // These boxed values go to put(String, Object), which drops the key when the value is
        // null.
        json.put("partner_id", partnerId);
        json.put("site_id", siteId);
        json.put("ad_id", adId);
        json.put("response_delay", responseDelay);
        json.put("device_info", deviceInfo);
        json.put("advertising_id", advertisingId);
        json.put("vad", vadFlag);
        return json;
    }
}
