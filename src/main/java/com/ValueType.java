/*
 * Names three value kinds: byte string, message and plain string.
 */
package com;

public enum ValueType {
    BYTE_STRING, MESSAGE, STRING
}
