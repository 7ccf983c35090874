/*
 * Parses a server reply, which must be a JSON object, into status, message and data.
 */
package main.opalyer.NetWork.Data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:接口返回：status、msg、data
 */
public class DResult {
    public int status;
    public String msg;
    public Object data;

    public DResult(String json) throws JSONException {
        JSONObject js = new JSONObject(json);
        // Missing keys leave defaults: status 0, msg empty and data null; input that is not a JSON
        // object throws JSONException.
        status = js.optInt("status");
        msg = js.optString("msg");
        data = js.opt("data");
    }
}
