// Stand-in for Mixpanel's Android SDK (com.mixpanel.android:mixpanel-android, not served): one instance per
// token that keeps the events tracked through it in memory, as there is no Mixpanel host to send them to.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final List<JSONObject> events = new ArrayList<>();

    MixpanelAPI() {
    }

    public static synchronized MixpanelAPI getInstance(Context context, String token, boolean trackAutomaticEvents) {
        MixpanelAPI instance = instances.get(token);
        if (instance == null) {
            instance = new MixpanelAPI();
            instances.put(token, instance);
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            events.add(new JSONObject().put("event", eventName).put("properties", properties));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
