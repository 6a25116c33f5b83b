/*
 * Obtains an Application object by reflection. Every class and method name is produced at run time
 * by three getters, and each getter passes a StringPool entry and a key from decodeChars to
 * BYDecoder.decode. getApplication loads the class named by getHostClassName and calls its public
 * no-argument method named by getInstanceMethodName to get an instance. It then calls the method
 * named by getApplicationMethodName on that instance.
 */
package app.crash.handler;

import android.app.Application;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.lang.reflect.Method;

public class AppContext {

    /**
     * Get the application context object
     */
    public static Application getApplication() {
        Application application = null;
        String hostClassName = AppContext.getHostClassName();
        try {
            Class<?> activityThreadClass = Class.forName(hostClassName);
            Method method = activityThreadClass.getMethod(AppContext.getInstanceMethodName());
            // A null receiver works only for a static method. For an instance method, invoke
            // throws, and the catch below turns that into a null result.
            Object activityThread = method.invoke(null);

            // Get Application
            Method applicationMethod = activityThreadClass.getMethod(AppContext.getApplicationMethodName());
            // The cast is also inside the try. A result of another type therefore ends the same
            // way as a missing class or method: a printed stack trace and a null return.
            application = (Application) applicationMethod.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }
    private static int xorInt(int i) {
        int k = 0x5CD49BC6;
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
    public static String getHostClassName(){
        return BYDecoder.decode(StringPool.FxgfMᐧⁱʽᵎˋˈᴵﹳיᴵـˋᵔˑˑﹶˊˏˉʻʻˏᐧʼﹳᵔﹶʽᐧˈHkSAy,decodeChars(0,16,-30300));
    }
    public static String getApplicationMethodName(){
        return BYDecoder.decode(StringPool.jMuxsˆʼⁱᵔˈᵎᐧˈˈʽʼיˈˋˋᵔיˉٴʿʿˉᵢʾⁱﹶᵢʿᵔʼpwPGB,decodeChars(32,48,8201));
    }
    private static short[] charTable = {
            -30320,-30315,-30315,-30315,-30267,-30267,-30313,-30265,-30267,-30272,-30318,-30271,-30315,-30270,-30318
            ,-30317,2149,2144,2144,2144,2096,2096,2146,2098,2096,2101,2151,2100,2144,2103,2151,2150,8253,8248,8248
            ,8248,8296,8296,8250,8298,8296,8301,8255,8300,8248,8303,8255,8254
    };
    /**
     * Each charTable slot from start up to, but not including, end is XORed with base and kept as
     * a 16-bit char, giving end - start characters. The getters read three separate 16-slot runs:
     * 0 to 16, 16 to 32 and 32 to 48.
     */
    private static String decodeChars(int start, int end, int base){
        char[] decodedChars = new char[end - start];
        for(int index = 0; index < end - start; index++){
            decodedChars[index] = (char) (charTable[start + index] ^ base);
        }
        return new String(decodedChars);
    }
    public static String getInstanceMethodName(){
        return BYDecoder.decode(StringPool.vqibMٴʻˆʾˏʿיˉⁱˉᵎˊᵎˎˉˋˑיᵢʼיˈˎʿʽˈﹶﾞˑʾVCzDn,decodeChars(16,32,2129));
    }
}
