/*
 * Presents a whole byte array, kept by reference, as a ByteSequence at offset zero. byteAt checks
 * the index against the array length first, while unsafeByteAt and copyTo rely on Java's own array
 * bounds checks alone.
 */
package com;

/**
 * The whole of a byte array as a ByteSequence.
 */
public class ArrayByteSequence extends ByteSequence {
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte byteAt(int index) {
        ByteSequence.checkIndex(index, size());
        return bytes[index];
    }

    public byte unsafeByteAt(int index) {
        return bytes[index];
    }

    public int getOffset() {
        return 0;
    }

    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int count) {
        System.arraycopy(bytes, sourceOffset, target, targetOffset, count);
    }

    public int size() {
        return bytes.length;
    }
}
