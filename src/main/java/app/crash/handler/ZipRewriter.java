/*
 * Builds a new zip at outPath from a source ZipFile. writeEntry writes new or replacement entries
 * at once, and removeEntry only marks names to skip. finish then copies every remaining source
 * entry, in source order, after the written ones, and closes both files. setZipFile must be called
 * before finish, or finish throws, and names are matched exactly.
 */
package app.crash.handler;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipRewriter {

    public ZipFile zipFile;

    public ZipOutputStream zipOut;

    public String outPath;

    /**
     * Names passed to writeEntry. finish skips source entries with these names, so a written entry
     * replaces the source entry of the same name.
     */
    public List<String> writtenEntries = new ArrayList<>();

    /**
     * Names passed to removeEntry. They only stop finish from copying, so a name absent from the
     * source, or one already written, changes nothing in the output.
     */
    public List<String> removedEntries = new ArrayList<>();

    /**
     * Filled by setZipFile. Calling setZipFile twice appends the second file's names after the
     * first file's.
     */
    public List<String> originalEntries = new ArrayList<>();

    public ZipRewriter(String outPath) throws FileNotFoundException {
        this.outPath = outPath;
        // Opening the stream creates or truncates the file at outPath right away, so the file
        // exists even if finish is never called.
        zipOut = new ZipOutputStream(new FileOutputStream(outPath));
    }

    public ZipRewriter setZipFile(ZipFile zipFile) {
        this.zipFile = zipFile;

        loadEntryNames(zipFile);

        return this;
    }


    public void writeEntry(String entryName, byte[] bytes) throws IOException {
        // Writing the same name twice makes ZipOutputStream throw a ZipException for the duplicate
        // entry.
        zipOut.putNextEntry(new ZipEntry(entryName));
        zipOut.write(bytes);
        zipOut.closeEntry();

        writtenEntries.add(entryName);
    }

    public void removeEntry(String entryName) {
        removedEntries.add(entryName);
    }

    public void finish() throws IOException {

        if (zipFile == null) {
            throw new FileNotFoundException(getMissingZipMessage());
        }

        try {
            for (final String originalEntryName : originalEntries) {
                // List.contains scans linearly, so each source entry costs time in proportion to
                // the number of written and removed names.
                if (!removedEntries.contains(originalEntryName) && !writtenEntries.contains(originalEntryName)) {
                    ZipEntry entry = zipFile.getEntry(originalEntryName);

                    InputStream in = zipFile.getInputStream(entry);
                    byte[] bytes = StreamUtil.readBytes(in);

                    // Only the name is carried over. The new ZipEntry takes the output stream's
                    // defaults for compression method, time and other fields, not the source
                    // entry's values.
                    zipOut.putNextEntry(new ZipEntry(originalEntryName));
                    zipOut.write(bytes);
                    zipOut.closeEntry();
                }
            }
        } finally {
            // Both files are closed even when a copy fails. After finish, further writeEntry calls
            // fail on the closed stream.
            zipOut.close();
            zipFile.close();
        }
    }


    private void loadEntryNames(ZipFile zipFile) {
        final Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            final ZipEntry zipEntry = entries.nextElement();
            final String entryName = zipEntry.getName();
            originalEntries.add(entryName);
        }
    }
    private static int xorInt(int i) {
        int k = 0xFB570D36;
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
            -29397,-29397,-29314,-29319,-29406,-29405,-29315,-29398,-29405,-29318,-29313,-29397,-29406,-29393,-29313
            ,-29396
    };
    private static String decodeChars(int start, int end, int base){
        char[] decodedChars = new char[end - start];
        for(int index = 0; index < end - start; index++){
            decodedChars[index] = (char) (charTable[start + index] ^ base);
        }
        return new String(decodedChars);
    }
    public static String getMissingZipMessage(){
        return BYDecoder.decode(StringPool.KioaIᵢˉˋˏʿﾞˈﾞⁱـʽᴵˏʼˏˉᴵﹳˈⁱﹶﾞʽـʾⁱˎᵔˑʾkQwAs,decodeChars(0,16,-29413));
    }
}
