package com;

/**
 * A read-only sequence of bytes; the static checks throw IndexOutOfBoundsException for indices
 * outside it.
 */
public abstract class ByteSequence {

    /**
     * end is exclusive, so an empty range with begin equal to end, even at size, passes.
     */
    public static void checkRange(int begin, int end, int size) {
        if (begin < 0 || end < begin || end > size) {
            throw new IndexOutOfBoundsException("Range [" + begin + ", " + end + ") outside size " + size);
        }
    }

    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + " outside size " + size);
        }
    }
}
