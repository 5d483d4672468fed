/*
 * Runs a bitwise CRC over the whole buffer, least significant bit first, from an initial register
 * of 0xFFFF, and returns the complemented register in the low 16 bits.
 */
package ir.dorrora.sesoot.utils;

/**
 * CRC16 calculator using the reflected polynomial 0x8408
 */
public class Crc16 {
    public static int crc16(byte[] buffer) {
        int crc = 0xFFFF;

        for (int j = 0; j < buffer.length ; j++) {
            crc ^= (buffer[j] & 0xff);
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 1) != 0) {
                    crc = (crc >>> 1) ^ 0x8408;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return ~crc&0xFFFF;
    }
}
