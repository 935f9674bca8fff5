// Stand-in for the MoEngage SDK's event attribute builder: collects the attributes as JSON.
package com.moe.pushlibrary;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class PayloadBuilder {
    private final JSONObject attributes = new JSONObject();

    public PayloadBuilder putAttrInt(String key, int value) throws JSONException {
        attributes.put(key, value);
        return this;
    }

    public PayloadBuilder putAttrString(String key, String value) throws JSONException {
        attributes.put(key, value);
        return this;
    }

    public PayloadBuilder putAttrDate(String key, Date value) throws JSONException {
        attributes.put(key, value.getTime());
        return this;
    }

    public JSONObject build() {
        return attributes;
    }
}
