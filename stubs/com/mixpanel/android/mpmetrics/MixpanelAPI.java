// Stand-in for Mixpanel's Android SDK (com.mixpanel.android:mixpanel-android, not served): one instance per
// token; events and people properties are queued in memory and dropped on flush(), as there is no Mixpanel
// host to send them to.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> instances = new HashMap<>();

    private final List<JSONObject> queue = new ArrayList<>();
    private final People people = new People() {
        @Override
        public void set(String propertyName, Object value) {
            enqueue("$set", propertyName, value);
        }

        @Override
        public void identify(String distinctId) {
            MixpanelAPI.this.identify(distinctId);
        }
    };
    private String distinctId = java.util.UUID.randomUUID().toString();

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
        enqueue("event", eventName, properties);
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    public People getPeople() {
        return people;
    }

    public synchronized void flush() {
        queue.clear();
    }

    private synchronized void enqueue(String kind, String name, Object value) {
        try {
            queue.add(new JSONObject().put("kind", kind).put("name", name).put("value", value).put("distinct_id", distinctId));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public interface People {
        void set(String propertyName, Object value);

        void identify(String distinctId);
    }
}
