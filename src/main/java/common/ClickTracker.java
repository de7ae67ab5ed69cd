/*
 * Builds a map holding code and then args, an order LinkedHashMap keeps in the JSON, and sends it
 * through a new EventReporter on each call.
 */
package common;

import java.util.LinkedHashMap;
import java.util.Map;

import app.dao.EventReporter;
import app.dao.JsonUtil;

/** Reports a click event code with its arguments to the collect endpoint. */
public class ClickTracker {
    public static void track(int code, Object... args) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("code", code);
        event.put("args", args);
        new EventReporter().sendEvent(JsonUtil.toJson(event));
    }
}
