/*
 * Decides whether the device shows any of several indicators and reports the outcome as one of two
 * decoded strings. detectRoot runs the checks in a fixed order and stops at the first hit: a
 * non-empty system property read through reflection, then a token in the first line of a CPU info
 * file, then a 64-bit class byte in the ELF header of either of two library files. Every class
 * name, method name, path, tag and log text the checks use is built at call time by passing a
 * StringPool blob and a key rebuilt from encodedChars to BYDecoder.decode. The static debugEnabled
 * flag gates all logging.
 */
package app.crash.handler;

import android.content.Context;
import android.util.Log;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class RootChecker {
    /**
     * Filled once by the static initializer at class load; they are public and non-final, so any
     * caller can replace them afterwards.
     */
    public static String propertyClassName, propertyMethodName, cpuInfoTag, libcPath, libc64Path, cpuInfoPath;
    /**
     * Gates every Log call in the class; with the default false nothing is logged, though the log
     * strings passed to Log are still only decoded inside the guarded blocks.
     */
    public static boolean debugEnabled = false;
    /**
     * Entries 0 to 480 form thirty consecutive 16-entry key slices, one per accessor, and entries
     * 480 to 561 are split by the static initializer into slices of 2, 2, 24, 19, 21 and 13
     * entries.
     */
    private static short[] encodedChars = new short[]{-27751, -27746, -27754, -27754, -27754, -27701, -27699, -27702, -27698, -27699,
            -27752, -27701, -27703, -27754, -27701, -27701, -23955, -23958, -23966, -23966, -23966, -24001, -24007,
            -24002, -24006, -24007, -23956, -24001, -24003, -23966, -24001, -24001, 27799, 27792, 27800, 27800, 27800,
            27845, 27843, 27844, 27840, 27843, 27798, 27845, 27847, 27800, 27845, 27845, 25525, 25522, 25530, 25530,
            25530, 25575, 25569, 25574, 25570, 25569, 25524, 25575, 25573, 25530, 25575, 25575, -23184, -23177, -23169,
            -23169, -23169, -23262, -23260, -23261, -23257, -23260, -23183, -23262, -23264, -23169, -23262, -23262,
            5407, 5400, 5392, 5392, 5392, 5453, 5451, 5452, 5448, 5451, 5406, 5453, 5455, 5392, 5453, 5453, -21996,
            -21997, -21989, -21989, -21989, -21946, -21952, -21945, -21949, -21952, -21995, -21946, -21948, -21989,
            -21946, -21946, -11952, -11945, -11937, -11937, -11937, -12030, -12028, -12029, -12025, -12028, -11951,
            -12030, -12032, -11937, -12030, -12030, 2811, 2812, 2804, 2804, 2804, 2729, 2735, 2728, 2732, 2735, 2810,
            2729, 2731, 2804, 2729, 2729, -8870, -8867, -8875, -8875, -8875, -8952, -8946, -8951, -8947, -8946, -8869,
            -8952, -8950, -8875, -8952, -8952, 17529, 17534, 17526, 17526, 17526, 17451, 17453, 17450, 17454, 17453,
            17528, 17451, 17449, 17526, 17451, 17451, -12072, -12065, -12073, -12073, -12073, -12150, -12148, -12149,
            -12145, -12148, -12071, -12150, -12152, -12073, -12150, -12150, -5336, -5329, -5337, -5337, -5337, -5254,
            -5252, -5253, -5249, -5252, -5335, -5254, -5256, -5337, -5254, -5254, 29883, 29884, 29876, 29876, 29876,
            29929, 29935, 29928, 29932, 29935, 29882, 29929, 29931, 29876, 29929, 29929, -31594, -31599, -31591, -31591,
            -31591, -31548, -31550, -31547, -31551, -31550, -31593, -31548, -31546, -31591, -31548, -31548, -12057,
            -12064, -12056, -12056, -12056, -12107, -12109, -12108, -12112, -12109, -12058, -12107, -12105, -12056,
            -12107, -12107, -16307, -16310, -16318, -16318, -16318, -16353, -16359, -16354, -16358, -16359, -16308,
            -16353, -16355, -16318, -16353, -16353, 5091, 5092, 5100, 5100, 5100, 5041, 5047, 5040, 5044, 5047, 5090,
            5041, 5043, 5100, 5041, 5041, -12017, -12024, -12032, -12032, -12032, -11939, -11941, -11940, -11944,
            -11941, -12018, -11939, -11937, -12032, -11939, -11939, 2421, 2418, 2426, 2426, 2426, 2343, 2337, 2342,
            2338, 2337, 2420, 2343, 2341, 2426, 2343, 2343, -5053, -5052, -5044, -5044, -5044, -5103, -5097, -5104,
            -5100, -5097, -5054, -5103, -5101, -5044, -5103, -5103, 27434, 27437, 27429, 27429, 27429, 27512, 27518,
            27513, 27517, 27518, 27435, 27512, 27514, 27429, 27512, 27512, -1746, -1751, -1759, -1759, -1759, -1668,
            -1670, -1667, -1671, -1670, -1745, -1668, -1666, -1759, -1668, -1668, 25738, 25741, 25733, 25733, 25733,
            25816, 25822, 25817, 25821, 25822, 25739, 25816, 25818, 25733, 25816, 25816, -3007, -3002, -2994, -2994,
            -2994, -3053, -3051, -3054, -3050, -3051, -3008, -3053, -3055, -2994, -3053, -3053, -17871, -17866, -17858,
            -17858, -17858, -17821, -17819, -17822, -17818, -17819, -17872, -17821, -17823, -17858, -17821, -17821,
            -2074, -2079, -2071, -2071, -2071, -2124, -2126, -2123, -2127, -2126, -2073, -2124, -2122, -2071, -2124,
            -2124, 30353, 30358, 30366, 30366, 30366, 30403, 30405, 30402, 30406, 30405, 30352, 30403, 30401, 30366,
            30403, 30403, 24239, 24232, 24224, 24224, 24224, 24317, 24315, 24316, 24312, 24315, 24238, 24317, 24319,
            24224, 24317, 24317, 6138, 6141, 6133, 6133, 6133, 6056, 6062, 6057, 6061, 6062, 6139, 6056, 6058, 6133,
            6056, 6056, 3081, 3080, 9133, 9135, 180, 169, 232, 182, 180, 169, 162, 179, 165, 178, 232, 165, 182, 179,
            232, 167, 164, 175, 170, 175, 181, 178, 240, 242, 6558, 6594, 6600, 6594, 6597, 6612, 6620, 6558, 6621,
            6616, 6611, 6558, 6621, 6616, 6611, 6610, 6559, 6594, 6622, 7359, 7395, 7401, 7395, 7396, 7413, 7421, 7359,
            7420, 7417, 7410, 7334, 7332, 7359, 7420, 7417, 7410, 7411, 7358, 7395, 7423, 6370, 6333, 6335, 6306, 6318,
            6370, 6318, 6333, 6328, 6308, 6307, 6315, 6306};

    // Rebuilds a string by XOR-ing a slice of encodedChars with the given key
    private static String decodeChars(int start, int end, int key)
    {
        // The result has end minus start chars, so start must not exceed end and end must not
        // exceed the array length, or this throws NegativeArraySizeException or
        // ArrayIndexOutOfBoundsException.
        char[] buffer = new char[end - start];
        for(int index = 0; index < end - start; index++){
            // The short is sign-extended to int before the XOR and the cast to char keeps only the
            // low 16 bits, so sign bits from a negative entry or key drop out; for example an
            // entry of -2 with key -1 gives the int 1 and the char with code 1.
            buffer[index] = (char)(encodedChars[start + index] ^ key);
        }
        return new String(buffer);
    }

    // XORs every byte of the value with the low byte of the mask
    private static int xorEachByte(int value) {
        // Splits the value into four unsigned bytes, least significant first; the arithmetic shift
        // of a negative value is harmless because each byte is masked with 0xff.
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;
        for (int index = 0; index < bytes.length; index++) {
            // The XOR with the full int sets high bits in each element, but only the low byte,
            // 0x1b, survives the masking when the bytes are put back together.
            bytes[index] ^= 0x3f28021b;
        }
        // Reassembles in the same byte order, so 0x01020304 becomes 0x1a19181f, since 0x04, 0x03,
        // 0x02 and 0x01 each XOR 0x1b to 0x1f, 0x18, 0x19 and 0x1a.
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    /**
     * Each accessor builds a 16-char key from its own slice, the next 16 entries in declaration
     * order (getSystemPropertyErrorSeparator uses 80 to 96), and passes it with the matching
     * StringPool entry to BYDecoder.decode. Nothing is cached; every call decodes again.
     */
    public static String getTestKeysPropertyKey()
    {return BYDecoder.decode(StringPool.testKeysPropertyKeyData,decodeChars(0,16,-27729));}

    public static String getCpuInfoMismatchLog()
    {return BYDecoder.decode(StringPool.cpuInfoMismatchLogData,decodeChars(16,32,-23973));}

    public static String getSystemPropertyTag()
    {return BYDecoder.decode(StringPool.systemPropertyTagData,decodeChars(32,48,27809));}

    public static String getCpuInfoErrorLog()
    {return BYDecoder.decode(StringPool.cpuInfoErrorLogData,decodeChars(48,64,25475));}

    public static String getShortReadLog()
    {return BYDecoder.decode(StringPool.shortReadLogData,decodeChars(64,80,-23226));}

    public static String getSystemPropertyErrorSeparator()
    {return BYDecoder.decode(StringPool.systemPropertyErrorSeparatorData,decodeChars(80,96,5417));}

    public static String getCpuInfoPath()
    {return BYDecoder.decode(StringPool.cpuInfoPathData,decodeChars(96,112,-21982));}

    public static String getRootDetectedResult()
    {return BYDecoder.decode(StringPool.rootDetectedResultData,decodeChars(112,128,-11930));}

    public static String getLibcMatchLog()
    {return BYDecoder.decode(StringPool.libcMatchLogData,decodeChars(128,144,2765));}

    public static String getSystemPropertyMethod()
    {return BYDecoder.decode(StringPool.systemPropertyMethodData,decodeChars(144,160,-8852));}

    public static String getLibc64MatchLog()
    {return BYDecoder.decode(StringPool.libc64MatchLogData,decodeChars(160,176,17487));}

    public static String getCpuInfoMatchLog()
    {return BYDecoder.decode(StringPool.cpuInfoMatchLogData,decodeChars(176,192,-12050));}

    public static String getCpuInfoToken()
    {return BYDecoder.decode(StringPool.cpuInfoTokenData,decodeChars(192,208,-5346));}

    public static String getElfHeaderTag()
    {return BYDecoder.decode(StringPool.elfHeaderTagData,decodeChars(208,224,29837));}

    public static String getLibc64Path()
    {return BYDecoder.decode(StringPool.libc64PathData,decodeChars(224,240,-31584));}

    public static String getDetectRootTag()
    {return BYDecoder.decode(StringPool.detectRootTagData,decodeChars(240,256,-12079));}

    public static String getSystemPropertyValueSeparator()
    {return BYDecoder.decode(StringPool.systemPropertyValueSeparatorData,decodeChars(256,272,-16261));}

    public static String getLibcPath()
    {return BYDecoder.decode(StringPool.libcPathData,decodeChars(272,288,5077));}

    public static String getElfHeaderErrorLog()
    {return BYDecoder.decode(StringPool.elfHeaderErrorLogData,decodeChars(288,304,-11975));}

    public static String getTestKeysMarker()
    {return BYDecoder.decode(StringPool.testKeysMarkerData,decodeChars(304,320,2371));}

    public static String getSystemPropertyErrorPrefix()
    {return BYDecoder.decode(StringPool.systemPropertyErrorPrefixData,decodeChars(320,336,-5003));}

    public static String getLibcCheckTag()
    {return BYDecoder.decode(StringPool.libcCheckTagData,decodeChars(336,352,27420));}

    public static String getSystemPropertyClass()
    {return BYDecoder.decode(StringPool.systemPropertyClassData,decodeChars(352,368,-1768));}

    public static String getNoRootLog()
    {return BYDecoder.decode(StringPool.noRootLogData,decodeChars(368,384,25788));}

    public static String getNoRootTag()
    {return BYDecoder.decode(StringPool.noRootTagData,decodeChars(384,400,-2953));}

    public static String getDetectRootPropertyKey()
    {return BYDecoder.decode(StringPool.detectRootPropertyKeyData,decodeChars(400,416,-17913));}

    public static String getTestKeysDefaultValue()
    {return BYDecoder.decode(StringPool.testKeysDefaultValueData,decodeChars(416,432,-2096));}

    public static String getCpuInfoTag()
    {return BYDecoder.decode(StringPool.cpuInfoTagData,decodeChars(432,448,30375));}

    public static String getNoRootResult()
    {return BYDecoder.decode(StringPool.noRootResultData,decodeChars(448,464,24217));}

    public static String getDetectRootPropertyLog()
    {return BYDecoder.decode(StringPool.detectRootPropertyLogData,decodeChars(464,480,6092));}

    public static String getSystemProperty(String name, String defaultValue) {
        // The tag is decoded on every call, even when debugEnabled is false and it is never used.
        final String TAG = getSystemPropertyTag();
        String value = defaultValue;
        try {
            // The class and method names come from the accessors rather than the propertyClassName
            // and propertyMethodName fields, so each lookup decodes them again.
            Class<?> clazz = Class.forName(getSystemPropertyClass());
            Method method = clazz.getMethod(getSystemPropertyMethod(), new Class[]{String.class, String.class});
            // The receiver is the Class object itself, which works only if the resolved method is
            // static. The call passes an empty string rather than defaultValue, so defaultValue is
            // returned only when one of these steps throws.
            value = (String) method.invoke(clazz, new Object[]{name, ""});
        } catch (Exception e) {
            if (debugEnabled) {
                Log.d(TAG, getSystemPropertyErrorPrefix() + name + getSystemPropertyErrorSeparator() + e.getMessage());
            }
        }
        if (debugEnabled) {
            // Logs whichever value is returned, from the lookup or the default.
            Log.d(TAG, name + getSystemPropertyValueSeparator() + value);
        }
        return value;
    }

    public static boolean checkCpuInfo() {
        final String TAG = getCpuInfoTag();
        boolean isRoot = false;
        // When the file does not exist the method returns false without reading or logging.
        File cpuInfoFile = new File(getCpuInfoPath());
        if (cpuInfoFile.exists()) {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                inputStream = new FileInputStream(cpuInfoFile);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 512);
                // Only one line is read; an empty file makes readLine return null, which the
                // following test treats as no match.
                String line = bufferedReader.readLine();
                // Only the first line is read. Lowercasing with Locale.US keeps the match
                // independent of the device locale, so a token from getCpuInfoToken with any
                // uppercase letter could never match.
                if (line != null && line.length() > 0 && line.toLowerCase(Locale.US).contains(getCpuInfoToken())) {
                    isRoot = true;
                    if (debugEnabled) {
                        Log.d(TAG, getCpuInfoMatchLog());
                    }
                } else {
                    if (debugEnabled) {
                        Log.d(TAG, getCpuInfoMismatchLog());
                    }
                }
            } catch (Throwable t) {
                if (debugEnabled) {
                    Log.d(TAG, getCpuInfoErrorLog() + t.toString());
                }
            } finally {
                // The reader and the stream are closed in separate try blocks so a failure closing
                // one still lets the other be attempted; close errors only print a stack trace.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isRoot;
    }

    public static boolean checkLibcHeader() {
        final String TAG = getLibcCheckTag();
        // The first path is tried first; if it is missing, its header cannot be read or its class
        // byte is not 64-bit, control falls through to the second path.
        File libcFile = new File(getLibcPath());
        if (libcFile.exists()) {
            byte[] elfHeader = readElfHeader(libcFile);
            // byte 4 of an ELF header is EI_CLASS; 2 marks a 64-bit file
            if (elfHeader != null && elfHeader[EI_CLASS_INDEX] == ELFCLASS64) {
                if (debugEnabled) {
                    Log.d(TAG, getLibcMatchLog());
                }
                // Returns on the first 64-bit match, so the second file is not examined when the
                // first one matches.
                return true;
            }
        }
        // Reached when the first file did not match for any reason; its own failure is not logged
        // here.
        File libc64File = new File(getLibc64Path());
        if (libc64File.exists()) {
            byte[] elfHeader = readElfHeader(libc64File);
            if (elfHeader != null && elfHeader[EI_CLASS_INDEX] == ELFCLASS64) {
                if (debugEnabled) {
                    Log.d(TAG, getLibc64MatchLog());
                }
                return true;
            }
        }
        // False covers missing files, unreadable or short headers and 32-bit class bytes alike.
        return false;
    }

    public static byte[] readElfHeader(File elf) {
        final String TAG = getElfHeaderTag();
        // A null or missing file returns null without logging, which callers treat the same as a
        // failed read.
        if (elf == null || !elf.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(elf);
            // Sixteen bytes is the size of the ELF identification block, so EI_CLASS_INDEX 4 is
            // always inside the returned array.
            byte[] buffer = new byte[16];
            // A single read call with no retry; it can return fewer than 16 bytes, or -1 for an
            // empty file, and both cases fall to the short-read branch.
            int numBytesRead = inputStream.read(buffer, 0, 16);
            // Only a full 16-byte read returns the buffer; every other count logs it and returns
            // null.
            if (numBytesRead == 16) {
                return buffer;
            } else {
                if (debugEnabled) {
                    Log.e(TAG, getShortReadLog() + numBytesRead);
                }
            }
        } catch (Throwable t) {
            if (debugEnabled) {
                Log.e(TAG, getElfHeaderErrorLog() + t.toString());
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                // A close failure is printed and swallowed, so a header already read is still
                // returned.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String detectRoot(Context context) {
        final String TAG = getDetectRootTag();
        // Each early return below yields this same result string, so the caller cannot tell which
        // check matched.
        String rootStatus = getRootDetectedResult();
        // Any non-empty value counts as a hit; a value that is exactly the empty string lets the
        // remaining checks run.
        String buildTags = getSystemProperty(getDetectRootPropertyKey(),"");
        if (buildTags.length() > 0) {
            if (debugEnabled) {
                Log.d(TAG, getDetectRootPropertyLog());
            }
            return rootStatus;
        }
        // The checks short-circuit, so the CPU info file is read only if the property check found
        // nothing and the library headers only if this returns false.
        if (checkCpuInfo()) {
            return rootStatus;
        }
        // Both library files are probed inside checkLibcHeader; a match in either ends the chain
        // here.
        if (checkLibcHeader()) {
            return rootStatus;
        }
        if (debugEnabled) {
            Log.d(getNoRootTag(), getNoRootLog());
        }
        // Reached only when all three checks miss; context is not consulted on any path.
        return  getNoRootResult();
    }

    public static boolean hasTestKeys(){
        // Substring match on the property value; when the lookup throws, the value of
        // getTestKeysDefaultValue is searched instead.
        String buildTags = getSystemProperty(getTestKeysPropertyKey(),getTestKeysDefaultValue());
        // Plain substring search, so the marker matches anywhere in the value, including inside a
        // longer token.
        if (buildTags.contains(getTestKeysMarker())) {
            return true;
        }
        return false;
    }

    /**
     * The ELF header's class byte, at EI_CLASS_INDEX, is 1 for a 32-bit file and 2 for a 64-bit
     * one; checkLibcHeader matches the 64-bit value.
     */
    public static final int ELFCLASS32 = 1;
    public static final int ELFCLASS64 = 2;
    /**
     * Used by checkLibcHeader to index the 16-byte array from readElfHeader.
     */
    public static final int EI_CLASS_INDEX = 4;

    static {
        // Runs once when the class is loaded; each call takes the slice right after the previous
        // one, with its own key, so the boundaries must stay contiguous with the accessor slices
        // ending at 480.
        propertyClassName = decodeChars(480, 482, 3130);
        propertyMethodName = decodeChars(482, 484, 9115);
        cpuInfoTag = decodeChars(484, 508, 198);
        libcPath = decodeChars(508, 527, 6577);
        libc64Path = decodeChars(527, 548, 7312);
        cpuInfoPath = decodeChars(548, 561, 6349);
    }
}
