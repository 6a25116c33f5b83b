/*
 * Checks that ZipRewriter builds a new archive at a given path from an existing ZipFile. Entries
 * passed to writeEntry replace or add content, removeEntry drops an entry, and untouched entries
 * are copied unchanged once finish runs. Calling finish without setZipFile is expected to throw
 * FileNotFoundException.
 */
package app.crash.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipRewriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rewritesRemovesAddsAndCopiesTheRest() throws Exception {
        File src = folder.newFile("src.zip");
        // The source holds a, b and c, each storing "old " plus its name, so every assertion can
        // tell old content from new.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(src))) {
            for (String name : new String[]{"a", "b", "c"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(bytes("old " + name));
                zip.closeEntry();
            }
        }
        // Only the path is made here; the test expects the rewriter to create the file.
        File out = new File(folder.getRoot(), "out.zip");

        // setZipFile returns the rewriter itself, which lets the calls chain.
        ZipRewriter rewriter = new ZipRewriter(out.getPath()).setZipFile(new ZipFile(src));
        // The edits replace b, drop c and add d, which the source lacks; the output is read only
        // after finish.
        rewriter.writeEntry("b", bytes("new b"));
        rewriter.removeEntry("c");
        rewriter.writeEntry("d", bytes("new d"));
        rewriter.finish();

        try (ZipFile result = new ZipFile(out)) {
            assertArrayEquals(bytes("old a"), result.getInputStream(result.getEntry("a")).readAllBytes());
            assertArrayEquals(bytes("new b"), result.getInputStream(result.getEntry("b")).readAllBytes());
            assertArrayEquals(bytes("new d"), result.getInputStream(result.getEntry("d")).readAllBytes());
            // c must be absent, not merely empty.
            assertNull(result.getEntry("c"));
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void finishWithoutZipFileThrows() throws Exception {
        new ZipRewriter(new File(folder.getRoot(), "out.zip").getPath()).finish();
    }

    /**
     * UTF-8 is fixed so the expected bytes do not depend on the platform's default charset.
     */
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
