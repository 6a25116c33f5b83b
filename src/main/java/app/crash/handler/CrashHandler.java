/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it shows a
 * toast from a helper thread, fills deviceInfo with the app version and the Build fields, and
 * writes those entries plus the stack trace to a timestamped file. It then kills the process after
 * about a second. register must run before any crash, because it stores the Context used by the
 * toast and the package lookup and keeps the previous handler as a fallback. Most text values come
 * from getters that XOR a slice of encodedData with a key and pass that string, with a StringPool
 * constant, to BYDecoder.decode.
 */
package app.crash.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import app.ui.ToastHelper;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Source for decodeChars, laid out as nineteen consecutive 16-entry slices (0–15, 16–31, …
     * 288–303), one per string getter, followed by 12 entries (304–315) read only by logTag.
     */
    private static short[] encodedData = {3846, 3844, 3922, 3848, 3846, 3849, 3848, 3849, 3920, 3847, 3842, 3923, 3847, 3840, 3925, 3922, -1983, -1981, -2027, -1969, -1983, -1970, -1969, -1970, -2025, -1984, -1979, -2028, -1984, -1977, -2030, -2027, -3083, -3081, -3167, -3077, -3083, -3078, -3077, -3078, -3165, -3084, -3087, -3168, -3084, -3085, -3162, -3167, 23581, 23583, 23625, 23571, 23581, 23570, 23571, 23570, 23627, 23580, 23577, 23624, 23580, 23579, 23630, 23625, -21539, -21537, -21623, -21549, -21539, -21550, -21549, -21550, -21621, -21540, -21543, -21624, -21540, -21541, -21618, -21623, -6526, -6528, -6442, -6516, -6526, -6515, -6516, -6515, -6444, -6525, -6522, -6441, -6525, -6524, -6447, -6442, -31792, -31790, -31868, -31778, -31792, -31777, -31778, -31777, -31866, -31791, -31788, -31867, -31791, -31786, -31869, -31868, -18234, -18236, -18286, -18232, -18234, -18231, -18232, -18231, -18288, -18233, -18238, -18285, -18233, -18240, -18283, -18286, 27290, 27288, 27342, 27284, 27290, 27285, 27284, 27285, 27340, 27291, 27294, 27343, 27291, 27292, 27337, 27342, -28395, -28393, -28351, -28389, -28395, -28390, -28389, -28390, -28349, -28396, -28399, -28352, -28396, -28397, -28346, -28351, 11408, 11410, 11460, 11422, 11408, 11423, 11422, 11423, 11462, 11409, 11412, 11461, 11409, 11414, 11459, 11460, -19714, -19716, -19798, -19728, -19714, -19727, -19728, -19727, -19800, -19713, -19718, -19797, -19713, -19720, -19795, -19798, 18094, 18092, 18170, 18080, 18094, 18081, 18080, 18081, 18168, 18095, 18090, 18171, 18095, 18088, 18173, 18170, -16436, -16434, -16488, -16446, -16436, -16445, -16446, -16445, -16486, -16435, -16440, -16487, -16435, -16438, -16481, -16488, -8963, -8961, -9047, -8973, -8963, -8974, -8973, -8974, -9045, -8964, -8967, -9048, -8964, -8965, -9042, -9047, -26034, -26036, -26086, -26048, -26034, -26047, -26048, -26047, -26088, -26033, -26038, -26085, -26033, -26040, -26083, -26086, -21033, -21035, -21117, -21031, -21033, -21032, -21031, -21032, -21119, -21034, -21037, -21118, -21034, -21039, -21116, -21117, -18617, -18619, -18669, -18615, -18617, -18616, -18615, -18616, -18671, -18618, -18621, -18670, -18618, -18623, -18668, -18669, 30795, 30793, 30751, 30789, 30795, 30788, 30789, 30788, 30749, 30794, 30799, 30750, 30794, 30797, 30744, 30751, 84, 101, 118, 100, 127, 95, 118, 121, 115, 123, 114, 101};
    /**
     * Reads entries 304 to 315 and XORs them with 23 directly, without the BYDecoder step the
     * getters use.
     */
    public static String logTag = decodeChars(304, 316, 23);
    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler mDefaultHandler;
    //context
    public Context context;
    //用来存储设备信息
    public Map<String, String> deviceInfo = new HashMap<>();
    /**
     * Built when the instance is created, after the static encodedData is ready, so
     * getDateFormatPattern can already read it; saveCrashLog uses it for the readable part of the
     * file name.
     */
    public DateFormat dateFormat = new SimpleDateFormat(getDateFormatPattern());


    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    public void register(Context context) {
        // Kept for the crash path: the toast thread and collectDeviceInfo both use this field, so
        // a crash before register would reach them with a null context.
        this.context = context;
        // Captured before replacing it, so uncaughtException can still hand over the cases that
        // handleException declines.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so delegation happens only then
        // and only if a previous handler existed; a null throwable with no previous handler still
        // falls through to the sleep-and-kill branch.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        }
        else {
            //Sleep一会后结束程序
            //来让线程停止一会是为了显示Toast信息给用户，然后Kill程序
            try {
                // Gives the toast thread about one second to show its message before the process
                // is ended.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged; the kill below still runs.
                Log.e(getSleepInterruptedTag(), getInterruptedMessage(), e);
            }
            // Kills this process by its own pid; System.exit(1) follows as a second way out if the
            // kill has not yet ended execution.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息、保存错误日志等操作均在此完成.
     *
     * @param ex 异常
     * @return true:
     * 如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // Null is the only input that makes this return false, which lets uncaughtException pass
        // the call to the previous handler.
        if (ex == null) {
            return false;
        }
        // The toast runs on a new thread, while device info collection and the log write continue
        // synchronously on the crashing thread.
        new Thread() {
            @Override
            public void run() {
                // A Looper must be prepared on this thread for the toast to be shown; loop() then
                // blocks until the process is killed.
                Looper.prepare();
                ToastHelper.showToast(getContext(CrashHandler.this), getThreadMessage());
                Looper.loop();
            }

            // Inside this anonymous class, decodeChars resolves to the class's own version over
            // encodedChars, not the outer one over encodedData.
            public static String getThreadMessage() {
                String s = decodeChars(0, 16, -4632);
                return BYDecoder.decode(StringPool.GPckZʿˊʾʾיᵎᵢˉʼʻᵔᵎʼˉٴᐧˎʿʼᵢˈٴᵔᵎˋʽʽʽMfOFJ, s);
            }

            private static short[] encodedChars = {-4656, -4727, -4646, -4642, -4645, -4656, -4726, -4723, -4727, -4656, -4726, -4656, -4723, -4643, -4722, -4648};

            // Same XOR scheme as the outer decodeChars, but over encodedChars; with start 0 and
            // end 16 it XORs all sixteen entries with the key.
            private static String decodeChars(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encodedChars[start + i] ^ key);
                }
                return new String(chars);
            }

            private static int xorInt(int num) {
                int[] arr = new int[4]; // 定义数组
                arr[3] = (num >> 24) & 0xff; // 获取左边第一个字节
                arr[2] = (num >> 16) & 0xff; // 获取左边第二个字节
                arr[1] = (num >> 8) & 0xff; // 获取左边第三个字节
                arr[0] = num & 0xff; // 获取左边第四个字节
                for (int i = 0; i < arr.length; i++) { // 遍历字节数组
                    arr[i] = arr[i] ^ 0x84fc28a3; // 对数组的每个元素都与0x84fc28a3做按位异或
                }
                return (arr[0]&0xff) |((arr[1]&0xff ) << 8)|((arr[2] & 0xff)<<16)|((arr[3]&0xff)<<24);
            }

        }.start();
        //收集设备参数信息
        collectDeviceInfo(context);
        //保存日志文件
        saveCrashLog(ex);
        // Returns true for any non-null throwable, even when saveCrashLog failed and returned
        // null.
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx 应用上下文
     */
    public void collectDeviceInfo(Context ctx) {
        // The tag is fetched once and reused for every log call in both the package lookup and the
        // field loop.
        String tag = getDeviceInfoTag();
        try {
            PackageManager pm = ctx.getPackageManager();
            // The flag only decides which extra data the PackageInfo carries; only the version
            // fields are read here.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is replaced by a fallback string, so the map never receives a
                // null value from this branch.
                String versionName = pi.versionName == null ? getFallbackVersionName() : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put(getVersionNameKey(), versionName);
                deviceInfo.put(getVersionCodeKey(), versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag, getPackageNotFoundMessage(), e);
        }
        // Reflection over Build's declared fields reads them with field.get(null), so values are
        // read without a Build instance.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // If a field's value is null, toString throws, and the catch below logs it and
                // moves on to the next field, leaving that field out of the map.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(tag, field.getName() + getFieldLogSeparator() + field.get(null));
            } catch (Exception e) {
                Log.e(tag, getFieldReadErrorMessage(), e);
            }
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex 异常
     * @return 返回文件名称, 出错时返回null
     */
    private String saveCrashLog(Throwable ex) {
        // Each map entry becomes key, separator, value, end marker. deviceInfo is a HashMap, so
        // the entry order in the file is not fixed.
        StringBuffer sb = new StringBuffer(); // 先写入设备信息
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) { // 遍历设备信息并生成字符串
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + getEntrySeparator() + value + getEntryEndMarker());
        }
        Writer writer = new StringWriter(); // 写入日志
        PrintWriter printWriter = new PrintWriter(writer);
        // Prints the full trace of ex, then the loop below prints each cause in the chain in turn,
        // all into the same StringWriter.
        ex.printStackTrace(printWriter);
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        // Closing flushes the PrintWriter into the StringWriter before toString reads it.
        printWriter.close(); // 及时关闭printWriter
        String result = writer.toString(); // 设置日志结果
        sb.append(result); // 添加错误信息文本到设备信息后面
        try {
            long timestamp = System.currentTimeMillis(); // 保存为SD卡上的文件
            String time = dateFormat.format(new Date());
            // The name is prefix, formatted date, separator, millisecond timestamp, suffix; the
            // raw timestamp keeps two crashes in the same formatted second apart.
            String fileName = getFileNamePrefix() + time + getFileNameSeparator() + timestamp + getFileNameSuffix();
            // The file is written only when the external storage state equals the required state;
            // otherwise nothing is written, but the name is still returned below.
            if (Environment.getExternalStorageState().equals(getRequiredStorageState())) {
                // 判断外部存储状态
                String path = getCrashDirectoryPath();
                File dir = new File(path);
                if (!dir.exists()) { // 如果目录不存在, 则新建目录
                    // The mkdirs result is not checked; if the directory cannot be made, the
                    // FileOutputStream below throws and the catch logs it.
                    dir.mkdirs();
                }
                // Path and file name are joined with no separator added, so any separator must
                // come from one of the two strings.
                FileOutputStream fos = new FileOutputStream(path + fileName); // 写日志文件
                try {
                    // getBytes uses the platform default charset.
                    fos.write(sb.toString().getBytes());
                } finally {
                    // Closing in finally releases the stream even when the write throws.
                    fos.close();
                }
            }
            return fileName;
        } catch (Exception e) {
            // Any failure in naming or writing is logged here, and the method then returns null.
            Log.e(getSaveErrorTag(), getSaveFailedMessage(), e);
        }
        return null;
    }

    public static String getPackageNotFoundMessage() {
        String s = decodeChars(0, 16, 3889);
        return BYDecoder.decode(StringPool.QfKCnﹶˎˏˉʿˏˆʽˊˎــˆʼיᵎـʿﹶʽˏˋᐧⁱـᴵᴵـﹳEZDFL, s);
    }

    public static String getSaveFailedMessage() {
        String s = decodeChars(16, 32, -1930);

        return BYDecoder.decode(StringPool.FMKSjˑʾʼʾʿˏʾᐧʼˈʿʽᵎˎʼˋʾʼʻˑـˊʽᵔיᵢﾞʼˋˊIQIUl, s);
    }

    public static String getFileNameSeparator() {
        String s = decodeChars(32, 48, -3134);
        return BYDecoder.decode(StringPool.WQNDlـᵢـٴʽˋיˊˆⁱיـᴵʿʼʻˋᐧʼʻᐧٴـᵔˋˈˎـﹶˉeABuA, s);
    }

    public static String getSleepInterruptedTag() {
        String s = decodeChars(48, 64, 23594);
        return BYDecoder.decode(StringPool.QRFnyʿـⁱᴵʽʿˊʽʿﾞﾞﹶⁱיˊﹶʿﾞᵔʿᴵʼﹳˆיˉˉٴﾞﾞXsAvo, s);
    }

    public static String getSaveErrorTag() {
        String s = decodeChars(64, 80, -21526);
        return BYDecoder.decode(StringPool.ZayshﹳᴵٴـᵔᐧᴵˈˎʿˆᵎʾˉﾞﹶﹶˋᴵʼˑᵎⁱﹶʻᵢˉˑˆˉAizbZ, s);
    }

    public static String getEntrySeparator() {
        String s = decodeChars(80, 96, -6475);
        return BYDecoder.decode(StringPool.CbzyGᴵـˏʽﹳʽˊʽᵔיﹳʻˏˏᐧˋﹶᴵـˈﹶـʼᵎᵎᵢᵢʾˈᵢOpzDB, s);
    }

    /**
     * Copies end minus start entries starting at start, XORing each with key and casting to char.
     * For example, start 16 and end 32 yields a 16-character string from entries 16 to 31.
     */
    private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedData[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String getDateFormatPattern() {
        String s = decodeChars(96, 112, -31769);
        return BYDecoder.decode(StringPool.FCpVfˋʿٴᵢיʻʿˋᵔـˉˈʻיˆʻᴵʾᐧᴵˋˋˈʻˑᐧˊـᴵtlpOo, s);
    }

    public static String getFileNameSuffix() {
        String s = decodeChars(112, 128, -18191);
        return BYDecoder.decode(StringPool.daiIgʾᵎᵢﾞʾⁱᐧˎˆᵢᵔᐧˈˏʼˑʻٴᵎﹳᵢʾʾˈˋʽᵢـˑsCSbS, s);
    }

    public static String getFallbackVersionName() {
        String s = decodeChars(128, 144, 27309);
        return BYDecoder.decode(StringPool.puyQiˈʾʾˉˏʽٴⁱʼיᵔᴵʾʿˏﾞˉⁱﹳˈﹶᵎـʻᵢʻⁱᵔⁱˑiZQNT, s);
    }

    public static String getRequiredStorageState() {
        String s = decodeChars(144, 160, -28382);
        return BYDecoder.decode(StringPool.CvqOeᵎˋᵔˋᴵᴵˉᵢⁱʼⁱʼˑˏˋⁱʼˆˎיˊᵔﾞˏﾞˊᴵⁱיDdyHU, s);
    }

    public static String getVersionNameKey() {
        String s = decodeChars(160, 176, 11431);
        return BYDecoder.decode(StringPool.uuROdٴʼʼʿˋˈˉⁱᴵʾʼᵎʽᵢﾞـˋˋᴵˈﹳـˏᵔⁱٴˊˉⁱˎbBqRh, s);
    }

    private static int xorInt(int num) {
        int[] arr = new int[4]; // 定义数组
        arr[3] = (num >> 24) & 0xff; // 获取左边第一个字节
        arr[2] = (num >> 16) & 0xff; // 获取左边第二个字节
        arr[1] = (num >> 8) & 0xff; // 获取左边第三个字节
        arr[0] = num & 0xff; // 获取左边第四个字节
        for (int i = 0; i < arr.length; i++) { // 遍历字节数组
            arr[i] = arr[i] ^ 0xf8a4c345; // 对数组的每个元素都与0xf8a4c345做按位异或
        }
        return (arr[0]&0xff) |((arr[1]&0xff ) << 8)|((arr[2] & 0xff)<<16)|((arr[3]&0xff)<<24);
    }

    /**
     * Static accessor the anonymous toast thread uses to reach the outer instance's context field.
     */
    public static Context getContext(CrashHandler handler) {
        return handler.context;
    }

    public static String getDeviceInfoTag() {
        String s = decodeChars(176, 192, -19767);
        return BYDecoder.decode(StringPool.zajDpٴʿ_ʿˏˈˊⁱˊᵎˎᵢᵎˎᐧˎˉـᵎʾᐧᴵˉᵔٴᵢˈᐧʿיSNUad, s);
    }

    public static String getCrashDirectoryPath() {
        // As with each getter here, the XOR step yields a string that BYDecoder.decode combines
        // with the StringPool constant to produce the returned value.
        String s = decodeChars(192, 208, 18073);

        return BYDecoder.decode(StringPool.DfHIkʿʾʻﹶˉˈⁱᵢיﾞʻʻˊʼﹳˊˉיﹶˎـˋˆʽʾᐧٴﹳʼיWWNRX, s);
    }

    public static String getFileNamePrefix() {
        String s = decodeChars(208, 224, -16389);

        return BYDecoder.decode(StringPool.XZOdiˆˈʽˆˈˑˉﹶˋʻⁱﹶﹳˈﾞﾞﹳᵢᵢﹳᵔˈـʿʼٴˑʽˏٴOogdw, s);
    }

    public static String getEntryEndMarker() {
        // Appended after each key and value pair in saveCrashLog, so it ends each device-info
        // entry in the log file.
        String s = decodeChars(224, 240, -9014);

        return BYDecoder.decode(StringPool.utnYNﹳˎٴⁱʿʽⁱˋᴵʿˆᵎـᵎᐧˏᵔʽˉـٴˑˋᐧᴵˋﾞˆﹳˈrFeGg, s);
    }

    public static String getFieldReadErrorMessage() {
        String s = decodeChars(240, 256, -25991);

        return BYDecoder.decode(StringPool.twHxtﹶⁱˎٴⁱʾייˉʾᴵʽʽᴵᵎˈʼــﹳיʿﾞˆˉʻᵢˈﹶʼBVZYe, s);
    }

    public static String getVersionCodeKey() {
        String s = decodeChars(256, 272, -21024);

        return BYDecoder.decode(StringPool.lAjJzᵔˏˑˑٴˆˆˑˏˑᐧʼٴʻٴⁱⁱٴᵢʼⁱٴﹶˈـˈᵎᐧʻʾqhSQM, s);
    }

    public static String getFieldLogSeparator() {
        // Placed between a Build field's name and its value in the debug log line written by
        // collectDeviceInfo.
        String s = decodeChars(272, 288, -18576);

        return BYDecoder.decode(StringPool.FxURkᵔˋʾʽﹶﹶʻˋⁱٴˉﾞיʻʽˑⁱﾞˎᴵˊˈᵔˆⁱﹶˉˎʿXZmAJ, s);
    }

    public static String getInterruptedMessage() {
        // Used only as the message logged when the one-second sleep in uncaughtException is
        // interrupted.
        String s = decodeChars(288, 304, 30844);

        return BYDecoder.decode(StringPool.GtRpKʾˏᵔﾞʻʾᵢˉˋᐧᴵʼʻᐧˏʼˊᵎʻᵔʼיˊـʾᴵˆﾞʽˋZKZAh, s);
    }
}
