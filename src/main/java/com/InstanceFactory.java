/*
 * Declares a factory whose get returns an untyped Object.
 */
package com;

public interface InstanceFactory {
    Object get();
}
