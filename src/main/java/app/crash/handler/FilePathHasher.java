/*
 * Replaces the last component of a path with md5Hex of that component. Everything up to and
 * including the last separator from pathSeparator is kept, and a name with no separator is hashed
 * whole. For dir, separator, name, the result is dir, separator, md5Hex(name).
 */
package app.crash.handler;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

/**
 * Description: 文件名hash编码工具
 */
public class FilePathHasher {

    public static String hashPathName(final String pathName) {
        String separator = FilePathHasher.pathSeparator();
        if (pathName.contains(separator)) {
            // contains and lastIndexOf compare the separator literally, not as a regular
            // expression. A null pathName throws at contains.
            int lastSlash = pathName.lastIndexOf(separator);
            CharSequence fileName = pathName.subSequence(lastSlash + 1, pathName.length());
            String hashedName = Md5Util.md5Hex(fileName.toString());
            // Only the text after the last separator is swapped, so directory segments stay as they
            // are. A path ending in the separator gives an empty name, md5Hex returns "", and the
            // path comes back unchanged.
            return pathName.substring(0, lastSlash + 1) + hashedName;
        }
        // With no separator the whole name is hashed, and an empty pathName comes back as ""
        // through md5Hex's empty-input rule.
        return Md5Util.md5Hex(pathName);
    }
    private static int xorInt(int i) {
        int k = 0xB4A96AA2;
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
            29025,28978,28976,28981,29028,29029,29030,28980,28979,28976,29028,29027,29026,28980,28981,29033
    };
    private static String decodeChars(int start, int end, int base){
        char[] decodedChars = new char[end - start];
        for(int index = 0; index < end - start; index++){
            decodedChars[index] = (char) (charTable[start + index] ^ base);
        }
        return new String(decodedChars);
    }
    public static String pathSeparator(){
        return BYDecoder.decode(StringPool.sSAFiٴיˎʿˊˑʽᐧˋʼˑᴵʾˋᵔʽᵎʾﹶיʻˉˑʽᵢˊˏᵎˏʿmLhbX,decodeChars(0,16,29009));
    }
}
