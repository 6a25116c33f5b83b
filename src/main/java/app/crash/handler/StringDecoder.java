/*
 * Produces a string that is decoded once, while the class initializes, and held in the public
 * field cachedValue. The short array is XORed with 8282 to build a 16-char key, which
 * BYDecoder.decode applies to a pooled encoded string.
 */
package app.crash.handler;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

public class StringDecoder {
    private static short[] encodedValue = {
        8255, 8300, 8300, 8290, 8251, 8248, 8248, 8301,
        8249, 8296, 8254, 8296, 8291, 8252, 8301, 8300
    };
    /**
     * This is declared after encodedValue, so that array is already assigned when decodeValue runs
     * during class initialization. Placed above it, decodeChars would read a null array.
     */
    public static String cachedValue = decodeValue();

    // XORs the given range of the encoded array with the mask.
    private static String decodeChars(final int start, final int end, final int m) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char)(encodedValue[start + i] ^ m);
        }
        return new String(chars);
    }

    public static String decodeValue() {
        String s = decodeChars(0, 16, 8082 + 200);
        return BYDecoder.decode(StringPool.encodedCachedValue,
                s);
    }

    // XORs each byte of the value with the mask; unused.
    private static int xorIntBytesB(int value) {
        int[] v = new int[4];
        v[3] = (value >> 24 & 0xFF);
        v[2] = (value >> 16 & 0xFF);
        v[1] = (value >> 8 & 0xFF);
        v[0] = (value >> 0 & 0xFF);
        for (int i = 0; i < v.length; i++) {
            v[i] ^= 0xc404ee26;
        }
        return (v[0] & 0xFF) | ((v[1] & 0xFF) << 8) | ((v[2] & 0xFF) << 16) | ((v[3] & 0xFF) << 24);
    }
}
