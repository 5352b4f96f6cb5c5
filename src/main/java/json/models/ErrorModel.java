/*
 * Holds the single error string from the "error" key; readJson fills it and getError returns it,
 * while a fresh instance stays null and serialises to an empty object.
 */
package json.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorModel extends JsonModel {

    String error;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        error = json.getString("error");
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("error", error);

        return json;
    }

    public String getError() {
        return error;
    }
}
