/*
 * Names three kinds of collection: map, vector and scalar.
 */
package com;

public enum CollectionKind {
    MAP, VECTOR, SCALAR
}
