/*
 * Declares a supplier whose get returns a value of type T.
 */
package com;

public interface InstanceProvider<T> {
    T get();
}
