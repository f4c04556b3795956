/*
 * Presents a window of length bytes, starting at offset within a shared byte array, as its own
 * sequence indexed from zero. Every access adds offset to the caller's index, so for offset 4 and
 * length 3, index 2 reads bytes[6].
 */
package com;

public final class ByteArraySlice extends ArrayByteSequence {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] bytes, int offset, int length) {
        super(bytes);
        // The range check runs before any field is set, passing offset + length as the end and the
        // array length as the limit.
        ByteSequence.checkRange(offset, offset + length, bytes.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        ByteSequence.checkIndex(index, size());
        return bytes[offset + index];
    }

    @Override
    public final byte unsafeByteAt(int index) {
        // Skips the size check that byteAt does, so callers must keep the index below size().
        return bytes[offset + index];
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final void copyTo(byte[] target, int sourceOffset, int targetOffset, int count) {
        // sourceOffset is relative to the slice; adding getOffset() turns it into a position in
        // the backing array.
        System.arraycopy(bytes, this.getOffset() + sourceOffset, target, targetOffset, count);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
