package net.http.async.client;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the outside HTTP client's parameters: the put values, sent as one JSON object
 * when useJson is set, else as key=value pairs.
 */
public class HttpParams {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean useJson;

    public void setUseJson(boolean useJson) {
        this.useJson = useJson;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    String toQuery() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            query.append(query.length() > 0 ? "&" : "")
                    .append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        return query.toString();
    }

    String toBody() {
        return useJson ? new JSONObject(values).toString() : toQuery();
    }
}
