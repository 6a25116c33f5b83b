/*
 * Hashes text with the MessageDigest algorithm named by digestAlgorithm and renders the digest as
 * hex. md5Sixteen takes a fixed 16-character slice of that hex. CipherUtil uses md5Sixteen to
 * build keys, and FilePathHasher uses md5Hex for path names.
 */
package app.crash.handler;

import android.text.TextUtils;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: 加密工具类
 */
public class Md5Util {

    /**
     * 将字符串使用MD5加密
     */
    public static String md5Hex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // 加密后的字符串
        String md5Str = "";
        try {
            MessageDigest digester = MessageDigest.getInstance(Md5Util.digestAlgorithm());
            // getBytes uses the platform default charset, so the same text can hash differently on
            // platforms with different defaults.
            byte[] digest = digester.digest(text.getBytes());
            for (byte b : digest) {
                // 获取低八位有效值
                String item = Integer.toHexString(0xff & b);
                if (item.length() == 1) {
                    item = hexPadding() + item;
                }
                md5Str += item;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str;
    }


    /**
     * Returns characters 8 through 23 of md5Hex. When md5Hex returns "", which happens for null or
     * empty input or a missing algorithm, "" is returned as well.
     */
    public static String md5Sixteen(String encryptStr) {
        String md5Str = md5Hex(encryptStr);
        return md5Str.isEmpty() ? md5Str : md5Str.substring(8, 24);
    }
    private static int xorInt(int i) {
        int k = 0x4944B818;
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
    private static short[] charTable = {
            21854,21768,21855,21774,21774,21773,21770,21775,21772,21769,21850,21774,21764,21771,21848,21775,20660,20706
            ,20661,20708,20708,20711,20704,20709,20710,20707,20656,20708,20718,20705,20658,20709
    };
    private static String decodeChars(int start, int end, int base){
        char[] decodedChars = new char[end - start];
        for(int index = 0; index < end - start; index++){
            decodedChars[index] = (char) (charTable[start + index] ^ base);
        }
        return new String(decodedChars);
    }
    public static String digestAlgorithm(){
        return BYDecoder.decode(StringPool.eOYqEˑᵔˏʻᵢᵢˊʻᵔʼʾᵎʿᵔˊˋـﾞٴᵎᵎʼˎﹶʿﾞˊﹶיˋijvhO,decodeChars(0,16,21820));
    }
    public static String hexPadding(){
        return BYDecoder.decode(StringPool.OcxqcʾˎᵢʾיᵢʻᵢᐧˎˈﹶʾᵎʽˉᵔᴵـᐧᐧـˎˈٴˋᐧᐧˊﾞTJYFo,decodeChars(16,32,20694));
    }
}
