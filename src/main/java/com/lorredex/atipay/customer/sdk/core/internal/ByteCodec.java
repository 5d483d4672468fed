/*
 * Converts doubles, longs and ints to byte arrays in little-endian order, and reads doubles and
 * ints back from a stream in the same order through ByteBuffers.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ByteCodec {

    public static byte[] doubleToBytes(double y) {
        return littleEndianBuffer(Double.BYTES).putDouble(y).array();
    }

    public static byte[] longToBytes(long x) {
        return littleEndianBuffer(Long.BYTES).putLong(x).array();
    }

    @NonNull
    private static ByteBuffer littleEndianBuffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @NonNull
    static ByteBuffer wrapLittleEndian(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * For example intToBytes(1) gives {1, 0, 0, 0}.
     */
    public static byte[] intToBytes(int i) {
        return littleEndianBuffer(Integer.BYTES).putInt(i).array();
    }

    public static double readDouble(ByteArrayInputStream bis) {
        return wrapLittleEndian(readBytes(bis, Double.BYTES)).getDouble();
    }

    public static int readInt(ByteArrayInputStream bis) {
        return wrapLittleEndian(readBytes(bis, Integer.BYTES)).getInt();
    }

    /**
     * Reads up to size bytes; if the stream holds fewer, the remaining positions stay zero, so
     * readInt over the two bytes {1, 0} yields 1. An IOException is printed and null is returned.
     */
    public static byte[] readBytes(ByteArrayInputStream bis, int size) {
        try {
            byte[] buffer = new byte[size];
            bis.read(buffer);
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

}
