/*
 * Runs the protected file manager as a separate program. One test checks that encrypting a file
 * and then decrypting it gives back the same bytes. The other checks that a wrong argument count
 * prints the syntax and exits with code 1.
 */
package com.ibm.itim.adapter.install.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.Program;

public class ProtectedFileManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String MAIN = ProtectedFileManager.class.getName();

    @Test
    public void encryptThenDecryptGivesBackTheSameBytes() throws Exception {
        File dir = tmp.getRoot();
        // These are 5000 bytes of a repeating pattern, i*31 cut to a byte, so the data is not all
        // one value. For example, i=10 gives 310, which is stored as 54.
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        Files.write(new File(dir, "a.zip").toPath(), data);

        assertEquals(0, Program.run(dir, null, MAIN, "encrypt", "a.zip", "a.enc").exitCode);
        byte[] enc = Files.readAllBytes(new File(dir, "a.enc").toPath());
        // Only the first data.length encrypted bytes are compared, so the check works at any
        // output length. It shows the bytes were changed, not copied.
        assertFalse(java.util.Arrays.equals(data, java.util.Arrays.copyOf(enc, data.length)));
        assertEquals(0, Program.run(dir, null, MAIN, "decrypt", "a.enc", "b.zip").exitCode);
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "b.zip").toPath()));
    }

    @Test
    public void wrongNumberOfArgumentsPrintsTheSyntax() throws Exception {
        // Encrypt gets one file name where two are needed.
        Program p = Program.run(tmp.getRoot(), null, MAIN, "encrypt", "a.zip");
        assertEquals(1, p.exitCode);
        assertTrue(p.output, p.output.startsWith("Syntax: java " + MAIN));
    }
}
