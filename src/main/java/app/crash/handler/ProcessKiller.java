/*
 * Ends the running process by running an external command whose text is stored encoded. A
 * 16-element short array is XORed with -20444 to build a key. BYDecoder.decode applies that key to
 * a pooled encoded string, and killProcess appends this process's pid to the result before handing
 * it to Runtime.exec.
 */
package app.crash.handler;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.io.IOException;

public class ProcessKiller {
    private static short[] encodedKillCmd = {
        -20414, -20414, -20452, -20410, -20416, -20463, -20416, -20457,
        -20460, -20457, -20458, -20411, -20458, -20452, -20416, -20414
    };

    // Runs the decoded command with this process's pid appended.
    public static void killProcess() {
        String exitCmd = buildKillCommand() + android.os.Process.myPid();
        Runtime runtime = Runtime.getRuntime();
        try {
            // An IOException from starting the command is swallowed, so killProcess returns
            // normally and the caller gets no sign that the command did not run.
            runtime.exec(exitCmd);
        } catch (IOException e) {
        }
    }

    // XORs the given range of the encoded array with the mask.
    private static String decodeChars(final int start, final int end, final int m) {
        final char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is XORed with the int mask and then narrowed to char, so only the low 16
            // bits of each result are kept.
            chars[i] = (char)(encodedKillCmd[start + i] ^ m);
        }
        return new String(chars);
    }

    public static String buildKillCommand() {
        String s = decodeChars(0, 16, -20444);
        return BYDecoder.decode(StringPool.encodedKillCommand,
                s);
    }

    // XORs each byte of the value with the mask; unused.
    private static int xorIntBytesA(int value) {
        int[] v = new int[4];
        v[3] = (value >> 24 & 0xFF);
        v[2] = (value >> 16 & 0xFF);
        v[1] = (value >> 8 & 0xFF);
        v[0] = (value >> 0 & 0xFF);
        for (int i = 0; i < v.length; i++) {
            v[i] ^= 0x1ad43838;
        }
        return (v[0] & 0xFF) | ((v[1] & 0xFF) << 8) | ((v[2] & 0xFF) << 16) | ((v[3] & 0xFF) << 24);
    }
}
