/*
 * Joins strings with a separator and splits text on a delimiter, each fetched from
 * BYDecoder.decode on every call. The argument's static type picks the join overload: an ArrayList
 * reference uses joinSeparator, and any other List reference uses joinSeparatorForList. The same
 * elements can therefore join differently depending on how the caller declares its variable. split
 * uses a third getter, splitDelimiter.
 */
package app.crash.handler;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 分隔文本拼接与拆分工具
 */
public class DelimitedText {

    /**
     * Every element is preceded by the separator, and then replaceFirst, which reads the separator
     * as a regular expression, removes its first match. For [a, b] the builder holds sep a sep b,
     * so when the separator matches itself, the result is a sep b. An empty list gives "", and
     * null elements become "null" through StringBuilder.
     */
    public static String join(ArrayList<String> array) {
        if(array.size() == 0)
            return "";
        StringBuilder sb = new StringBuilder();
        for(String t : array) {
            sb.append(DelimitedText.joinSeparator()).append(t);
        }
        String str = sb.toString();
        return str.replaceFirst(DelimitedText.joinSeparator(), "");
    }
    /**
     * Same scheme as the ArrayList overload, with joinSeparatorForList in place of joinSeparator.
     */
    public static String join(List<String> array) {
        if(array.size() == 0)
            return "";
        StringBuilder sb = new StringBuilder();
        for(String t : array) {
            sb.append(DelimitedText.joinSeparatorForList()).append(t);
        }
        String str = sb.toString();
        return str.replaceFirst(DelimitedText.joinSeparatorForList(), "");
    }

    public static ArrayList<String> split(String text){
        String delimiter = DelimitedText.splitDelimiter();
        if(text.contains(delimiter)) {
            // String.split reads the delimiter as a regular expression and drops trailing empty
            // strings, so text ending with the delimiter loses its last, empty segment.
            String[] segs = text.split(delimiter);
            return new ArrayList<>(Arrays.asList(segs));
        }else if(text.isEmpty()) {
            ArrayList<String> list = new ArrayList<>();
            list.add("");
            return list;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(text);
        return list;
    }

    public static String joinSeparatorForList(){
        return BYDecoder.decode(StringPool.fapBNˏʼﹳᵔˉⁱʿʽˆʽʻٴᴵʾʻˑˈˉˈʻˋˋˋﹳﹳﹶˑˈˏetKPU,decodeChars(0,16,-26786));
    }

    public static String joinSeparator(){
        return BYDecoder.decode(StringPool.KRojFﹶⁱˑﹳיˈˎˋˏʻˎᵎᵢʿᵢˏˋᵢᵔⁱﹶˑˆـˆˋʽⁱᐧnsGJe,decodeChars(16,32,-16421));
    }
    private static int xorInt(int i) {
        int k = 0xCBAB7F34;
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
    private static short[] decodeTable = {
            -26770,-26822,-26778,-26776,-26772,-26820,-26774,-26770,-26770,-26821,-26817,-26824,-26771,-26824,-26774
            ,-26773,-16405,-16449,-16413,-16403,-16407,-16455,-16401,-16405,-16405,-16450,-16454,-16451,-16408,-16451
            ,-16401,-16402,-11230,-11146,-11222,-11228,-11232,-11152,-11226,-11230,-11230,-11145,-11149,-11148,-11231
            ,-11148,-11226,-11225
    };
    private static String decodeChars(int start, int end, int base){
        char[] decodedChars = new char[end - start];
        for(int index = 0; index < end - start; index++){
            decodedChars[index] = (char) (decodeTable[start + index] ^ base);
        }
        return new String(decodedChars);
    }
    public static String splitDelimiter(){
        return BYDecoder.decode(StringPool.oTwqdʽˏᵢʼﹳʻיᐧـʽᐧˈﹳﹶᵔﹳʾˆﹳיᐧˏᴵᵎˉʿʾʼˎˆFXrsg,decodeChars(32,48,-11246));
    }
}
