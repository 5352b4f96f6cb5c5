/*
 * Base type for models that fill their fields from a JSONObject and build a new JSONObject from
 * them.
 */
package json.models;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class JsonModel {

    abstract public void readJson(JSONObject json) throws JSONException;

    abstract public JSONObject toJson() throws JSONException;
}
