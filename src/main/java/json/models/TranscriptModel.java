/*
 * Wraps one transcript string read from the "transcript" key and written back under the same key;
 * it stays null until readJson succeeds.
 */
package json.models;

import org.json.JSONException;
import org.json.JSONObject;

public class TranscriptModel extends JsonModel {

    String transcript;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        transcript = json.getString("transcript");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("transcript", transcript);

        return json;
    }

    public String getTranscript() {
        return transcript;
    }
}
