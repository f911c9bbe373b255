/*
 * Stand-in for the bsdiffpatch library (com.skywds.android.bsdiffpatch), which no registry serves:
 * applies a bsdiff 4 patch ("BSDIFF40") in Java instead of native code. The patch's three blocks
 * are BZip2-compressed; commons-compress reads them.
 */
package com.skywds.android.bsdiffpatch;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public class JniApi {
    /** The patch was applied and the new file written. */
    public static final int OK = 0;
    /** A file could not be read or written. */
    public static final int ERROR_IO = 1;
    /** The patch is not a valid bsdiff 4 patch, or does not fit the old file. */
    public static final int ERROR_CORRUPT = 2;

    private static final int HEADER_SIZE = 32;

    private JniApi() {
    }

    /**
     * Builds newPath from oldPath and the patch at patchPath.
     *
     * @return OK (0) on success, ERROR_IO or ERROR_CORRUPT otherwise; nothing is thrown
     */
    public static int bspatch(String oldPath, String newPath, String patchPath) {
        try {
            byte[] oldData = readFile(new File(oldPath));
            byte[] patch = readFile(new File(patchPath));
            byte[] newData = apply(oldData, patch);
            try (OutputStream out = new FileOutputStream(newPath)) {
                out.write(newData);
            }
            return OK;
        } catch (CorruptPatchException e) {
            return ERROR_CORRUPT;
        } catch (IOException e) {
            return ERROR_IO;
        }
    }

    private static class CorruptPatchException extends IOException {
        CorruptPatchException(String message) {
            super(message);
        }
    }

    /**
     * Header: "BSDIFF40", control block length, diff block length, new file length. Then the
     * control, diff and extra blocks. Each control entry (x, y, z) adds x diff bytes to old bytes,
     * copies y extra bytes, and moves the old position by z.
     */
    private static byte[] apply(byte[] oldData, byte[] patch) throws IOException {
        if (patch.length < HEADER_SIZE
                || !"BSDIFF40".equals(new String(patch, 0, 8, Charset.forName("US-ASCII")))) {
            throw new CorruptPatchException("not a bsdiff 4 patch");
        }
        long ctrlLength = offtin(patch, 8);
        long diffLength = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLength < 0 || diffLength < 0 || newSize < 0 || newSize > Integer.MAX_VALUE
                || HEADER_SIZE + ctrlLength + diffLength > patch.length) {
            throw new CorruptPatchException("bad header");
        }
        int diffStart = (int) (HEADER_SIZE + ctrlLength);
        int extraStart = (int) (diffStart + diffLength);
        byte[] newData = new byte[(int) newSize];
        try (DataInputStream ctrl = block(patch, HEADER_SIZE, (int) ctrlLength);
             DataInputStream diff = block(patch, diffStart, (int) diffLength);
             DataInputStream extra = block(patch, extraStart, patch.length - extraStart)) {
            byte[] entry = new byte[24];
            int oldPos = 0;
            int newPos = 0;
            while (newPos < newData.length) {
                ctrl.readFully(entry);
                long x = offtin(entry, 0);
                long y = offtin(entry, 8);
                long z = offtin(entry, 16);
                if (x < 0 || y < 0 || newPos + x > newData.length) {
                    throw new CorruptPatchException("bad control entry");
                }
                diff.readFully(newData, newPos, (int) x);
                for (int i = 0; i < x; i++) {
                    long old = (long) oldPos + i;
                    if (old >= 0 && old < oldData.length) {
                        newData[newPos + i] += oldData[(int) old];
                    }
                }
                newPos += (int) x;
                oldPos += (int) x;
                if (newPos + y > newData.length) {
                    throw new CorruptPatchException("bad control entry");
                }
                extra.readFully(newData, newPos, (int) y);
                newPos += (int) y;
                oldPos += (int) z;
            }
        } catch (EOFException e) {
            throw new CorruptPatchException("patch ends early");
        }
        return newData;
    }

    private static DataInputStream block(byte[] patch, int start, int length) throws IOException {
        try {
            return new DataInputStream(new BZip2CompressorInputStream(new ByteArrayInputStream(patch, start, length)));
        } catch (IOException e) {
            throw new CorruptPatchException("bad block: " + e.getMessage());
        }
    }

    /**
     * Reads bsdiff's 8-byte number: little-endian magnitude, sign in the top bit of the last byte.
     */
    private static long offtin(byte[] buf, int offset) {
        long value = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            value = (value << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -value : value;
    }

    private static byte[] readFile(File file) throws IOException {
        if (file.length() > Integer.MAX_VALUE) {
            throw new IOException("too large: " + file);
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    throw new EOFException("short read: " + file);
                }
                read += n;
            }
        }
        return data;
    }
}
