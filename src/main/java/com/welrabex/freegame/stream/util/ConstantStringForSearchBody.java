/*
 * Builds the JSON body that asks for the next page of search results.
 */
package com.welrabex.freegame.stream.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the search continuation request.
 */
public class ConstantStringForSearchBody {

    /**
     * The web client context plus the continuation token of the page to fetch.
     */
    public static String getPlayListBody(String continuationToken) {
        try {
            JSONObject client = new JSONObject().put("clientName", "WEB").put("clientVersion", "2.20200214.04.00")
                    .put("hl", "en").put("gl", "US");
            // The result has the shape {"context":{"client":{...}},"continuation":token}. org.json
            // drops a key whose value is null, so a null token gives a body with no continuation
            // field.
            return new JSONObject().put("context", new JSONObject().put("client", client))
                    .put("continuation", continuationToken).toString();
        } catch (JSONException e) {
            // put throws only for a null name, which cannot happen here.
            throw new IllegalStateException(e);
        }
    }
}
