/*
 * Declares a handler given a source of type T and a string map.
 */
package com;

import java.util.Map;

public interface EventHandler<T> {
    void handle(T source, Map<String, String> map);
}
