package com;

/**
 * Receives app events; handed in by the caller of AppEventHandler.
 */
public interface AppEventReceiver {
    /**
     * Gets the event's name and its info; info may be null.
     */
    void onAppEvent(String name, String info);
}
