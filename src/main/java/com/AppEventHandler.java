/*
 * Forwards an event's "name" and "info" values to the receiver. An event without a name is logged
 * and dropped, while a missing info is passed on as null.
 */
package com;

import java.util.Map;

public final class AppEventHandler implements EventHandler<Object> {
    public final AppEventReceiver listener;

    public AppEventHandler(AppEventReceiver listener) {
        this.listener = listener;
    }

    @Override
    public final void handle(Object source, Map<String, String> map) {
        String name = map.get("name");
        if (name == null) {
            AdLog.log("App event with no name parameter.");
        } else {
            this.listener.onAppEvent(name, map.get("info"));
        }
    }
}
