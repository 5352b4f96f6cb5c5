/*
 * Reads a transcript string and an action string from matching JSON keys, exposes both through
 * getters and writes them back with toJson.
 */
package json.models;

import org.json.JSONException;
import org.json.JSONObject;

public class TranscriptActionModel extends JsonModel {

    String transcript;
    String action;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // Both keys are required: getString throws JSONException if either is absent, and action
        // is left unchanged when the transcript read fails.
        transcript = json.getString("transcript");
        action = json.getString("action");

    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("transcript", transcript);
        json.put("action", action);

        return json;
    }

    public String getAction() {
        return action;
    }

    public String getTranscript() {
        return transcript;
    }
}
