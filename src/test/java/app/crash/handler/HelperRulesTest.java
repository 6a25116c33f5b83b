/*
 * Pins the edge-case rules of small helpers. The tests expect four things: readElfHeader gives
 * exactly the first 16 bytes or null; the Md5Util hashes give an empty string for null or empty
 * input; CipherUtil.encrypt gives null for an empty password; DelimitedText handles empty lists
 * and strings. Files are made in a TemporaryFolder, so each test gets its own directory, which
 * JUnit deletes afterwards.
 */
package app.crash.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readElfHeaderNeedsSixteenBytes() throws Exception {
        // Bytes 0..19 make every position distinct, so a wrong offset or length in the returned
        // header fails assertArrayEquals.
        byte[] content = new byte[20];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        File longFile = folder.newFile("long");
        Files.write(longFile.toPath(), content);
        File shortFile = folder.newFile("short");
        // Fifteen bytes is one short of a full header, the boundary at which null is expected.
        Files.write(shortFile.toPath(), new byte[15]);

        byte[] expected = new byte[16];
        System.arraycopy(content, 0, expected, 0, 16);
        assertArrayEquals(expected, RootChecker.readElfHeader(longFile));
        assertNull(RootChecker.readElfHeader(shortFile));
        // A missing file and a null File must both give null instead of throwing.
        assertNull(RootChecker.readElfHeader(new File(folder.getRoot(), "missing")));
        assertNull(RootChecker.readElfHeader(null));
    }

    @Test
    public void md5OfNullOrEmptyIsEmpty() {
        assertEquals("", Md5Util.md5Hex(null));
        assertEquals("", Md5Util.md5Sixteen(""));
    }

    @Test
    public void encryptWithEmptyPasswordGivesNull() {
        assertNull(CipherUtil.encrypt(new byte[]{1, 2, 3}, ""));
    }

    @Test
    public void delimitedTextHandlesEmptyInput() {
        List<String> declaredAsList = new ArrayList<>();
        assertEquals("", DelimitedText.join(new ArrayList<String>()));
        // Repeats the empty case with the static type List instead of ArrayList; Java chooses
        // among overloads by that static type.
        assertEquals("", DelimitedText.join(declaredAsList));
        // Splitting an empty string should give one empty element, not an empty list.
        assertEquals(Collections.singletonList(""), DelimitedText.split(""));
    }
}
