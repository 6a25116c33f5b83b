/*
 * Encrypts and decrypts byte arrays with a symmetric key derived from a password. md5Sixteen turns
 * the password into a 16-character string, and buildKey wraps that string's bytes in a
 * SecretKeySpec for the algorithm named by keyAlgorithm. The Cipher is created from
 * encryptTransformation or decryptTransformation, and each of these names is fetched from
 * BYDecoder.decode on every call. Both directions catch any failure, print it and return null, so
 * a caller sees only the null and not the cause.
 */
package app.crash.handler;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 加密工具
 */
public class CipherUtil {

    /**
     * Any failure, including the exception buildKey throws for the empty key of an empty password,
     * is caught, and the method returns null.
     */
    public static byte[] encrypt(final byte[] source, final String password){
        byte[] result = null;
        try {
            final String keyString = Md5Util.md5Sixteen(password);
            final Key key = CipherUtil.buildKey(keyString);
            final Cipher cipher = Cipher.getInstance(CipherUtil.encryptTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(source);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * The same password always gives the same key, because md5Hex hashes deterministically. The
     * transformation, though, comes from its own getter, so this only reverses encrypt when both
     * getters name compatible transformations. A wrong key or corrupt input makes doFinal throw,
     * which yields null.
     */
    public static byte[] decrypt(final byte[] source, final String password) {
        byte[] result = null;
        try {
            final String keyString = Md5Util.md5Sixteen(password);
            final Key key = CipherUtil.buildKey(keyString);
            final Cipher cipher = Cipher.getInstance(CipherUtil.decryptTransformation());
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = cipher.doFinal(source);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static Key buildKey(final String paddedPassword) {
        try {
            final String KEY_TYPE = CipherUtil.keyAlgorithm();
            // getBytes uses the platform default charset, so the key's byte length equals its
            // character count only when every character encodes to one byte. An empty string makes
            // the SecretKeySpec constructor throw IllegalArgumentException, which is printed and
            // then rethrown to the caller.
            final SecretKeySpec key = new SecretKeySpec(paddedPassword.getBytes(), KEY_TYPE);
            return key;
        } catch (final Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    private static int xorInt(int i) {
        int k = 0x3A203CFD;
        int[] bit = new int[4];
        bit[3] = (i >> 24) & 0xff;
        bit[2] = (i >> 16) & 0xff;
        bit[1] = (i >> 8) & 0xff;
        bit[0] = i & 0xff;
        for (int bi = 0; bi < bit.length; bi++){
            bit[bi] = bit[bi] ^ k;
        }
        return (bit[0] & 0xff) | ((bit[1] << 8) & 0xff00) |
                ((bit[2] << 16) & 0xff0000) | ((bit[3] << 24) & 0xff000000);
    }
    public static String decryptTransformation(){
        return BYDecoder.decode(StringPool.iWMLcٴᵢʿـﹶˎˊʾᵔᴵˋˏˎﹶᵔʽˎᐧʾיˆʽʿˋʿˋٴⁱʾVkfYz,decodeChars(0,16,-11936));
    }
    public static String encryptTransformation(){
        return BYDecoder.decode(StringPool.IqftAᵎʿʼᵢﹳᵢˉᴵᵔـˊʾˎᵢᵎᐧﹳʻᵢⁱᵎـˆʿᵎﹳˎٴˆoektQ,decodeChars(16,32,-10739));
    }
    private static short[] charTable = {
            -12030,-11944,-12028,-12028,-11951,-11945,-12029,-11945,-11952,-11952,-11946,-11949,-11951,-11945,-11947
            ,-11944,-10641,-10699,-10647,-10647,-10692,-10694,-10642,-10694,-10691,-10691,-10693,-10690,-10692,-10694
            ,-10696,-10699,-22047,-22085,-22041,-22041,-22094,-22092,-22048,-22092,-22093,-22093,-22091,-22096,-22094
            ,-22092,-22090,-22085,861,857,847,819,857,863,862,819,844,855,863,847,809,844,893,888,888,885,882,891
    };
    /**
     * Uses the same XOR scheme as the other classes: each charTable slot in the range start to
     * end, exclusive of end, is XORed with base to give one char.
     */
    private static String decodeChars(int start, int end, int base){
        char[] decodedChars = new char[end - start];
        for(int index = 0; index < end - start; index++){
            decodedChars[index] = (char) (charTable[start + index] ^ base);
        }
        return new String(decodedChars);
    }
    public static String keyAlgorithm(){
        return BYDecoder.decode(StringPool.sJJRQᵎˈᵢˉʾﾞᵔˉⁱˏﹶﹳʼᐧᴵʾʼﹳᵔᵎיᐧʾיˆˆˑˎlrzww,decodeChars(32,48,-22141));
    }
    /**
     * Computed once, during class initialization. Static fields initialize in textual order, so
     * charTable, declared above, is already filled when decodeChars reads it. If this field were
     * moved above charTable, decodeChars would read a null table. The range 48 to 68 yields 20
     * characters.
     */
    public static String stringConstant = decodeChars(48,68,796);
}
