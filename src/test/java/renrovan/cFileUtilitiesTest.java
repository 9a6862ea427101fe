/*
 * Tests cFileUtilities, which keeps one open file as state between its open, read or write, and
 * close calls, and collects error messages rather than throwing. Each test works under a fresh
 * temporary folder, where file writes a UTF-8 text file and makes its parent folders. The checks
 * cover text round trips, folder listings, splitting of paths and strings, copying with a status
 * code, and recursive searches that skip hidden entries.
 */
package renrovan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class cFileUtilitiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final cFileUtilities fu = new cFileUtilities();

    private File file(String name, String text) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void textFilesAreWrittenAppendedAndReadBack() throws Exception {
        String name = new File(tmp.getRoot(), "t.txt").getPath();
        assertTrue(fu.openForWriting(name));
        fu.write("one\n");
        // Reading back gives two without its surrounding spaces, so lines are expected to be
        // trimmed when read.
        fu.writeln("  two  ");
        fu.closeFile();
        assertTrue(fu.openForAppending(name));
        fu.writeln("three");
        // close is used here and closeFile above; both are expected to end the open file.
        fu.close();

        fu.openForReading(name);
        ArrayList<String> lines = new ArrayList<>();
        // atEOF is checked before each read, so no extra line is collected at the end.
        while (!fu.atEOF()) {
            lines.add(fu.read());
        }
        assertEquals(Arrays.asList("one", "two", "three"), lines);
        // The file is still open for reading, so write fails and records an error that getErrors
        // still holds after closing.
        assertFalse(fu.write("x"));
        fu.closeFile();
        assertTrue(fu.getErrors().contains("Cannot write to a file that has been opened for reading!"));

        cFileUtilities fresh = new cFileUtilities();
        // With nothing open, read returns null and records a message instead of throwing.
        assertNull(fresh.read());
        assertFalse(fresh.openForReading(new File(tmp.getRoot(), "none.txt").getPath()));
        // Errors accumulate in order, one per failed call, with exactly the text shown.
        assertEquals(Arrays.asList("Cannot read from a file that hasn't been opened!",
            "Could not openForWriting file named: " + new File(tmp.getRoot(), "none.txt").getPath()),
            fresh.getErrors());

        assertTrue(fu.delete(name));
        assertFalse(new File(name).exists());
    }

    @Test
    public void filesAndFoldersAreQueried() throws Exception {
        File a = file("a.txt", "x\ny\n");
        File sub = tmp.newFolder("sub");
        String root = tmp.getRoot().getPath();
        assertTrue(fu.fileExists(a.getPath()));
        // fileExists is false for a folder, and directoryExists false for a file.
        assertFalse(fu.fileExists(sub.getPath()));
        assertTrue(fu.directoryExists(sub.getPath()));
        assertFalse(fu.directoryExists(a.getPath()));
        assertTrue(fu.isFile(a.getPath()));
        // True for txt, false for html, and false for a name with no dot.
        assertTrue(fu.hasExtension("a.txt"));
        assertFalse(fu.hasExtension("a.html"));
        assertFalse(fu.hasExtension("abc"));
        assertEquals(Arrays.asList("a.txt"), fu.getFileNames(root));
        assertEquals(Arrays.asList("sub"), fu.getDirectoryNames(root));
        // A folder that does not exist gives null for folder names but an empty list for file
        // names.
        assertNull(fu.getDirectoryNames(new File(root, "none").getPath()));
        assertTrue(fu.getFileNames(new File(root, "none").getPath()).isEmpty());
        assertEquals(Arrays.asList("x", "y"), fu.getLineList(a.getPath()));
    }

    @Test
    public void pathsAndStringsAreTakenApart() throws Exception {
        // Both separators split the path, even mixed in one string, and a leading separator yields
        // no empty first element.
        assertEquals(Arrays.asList("C:", "a", "b"), fu.pathToArrayList("C:\\a\\b"));
        assertEquals(Arrays.asList("tmp", "x", "y"), fu.pathToArrayList("/tmp/x/y"));
        assertEquals(Arrays.asList("C:", "a", "b", "c"), fu.pathToArrayList("C:\\a/b\\c"));

        // The root and the separator after it are removed, and the rest is joined with backslashes
        // even for a forward-slash path.
        assertEquals("c\\d.txt", fu.stripRootPath("C:\\a\\b", "C:\\a\\b\\c\\d.txt"));
        assertEquals("c\\d.txt", fu.stripRootPath("/home/u", "/home/u/c/d.txt"));
        assertEquals("c", fu.stripRootPath("a\\b", "a\\b\\c"));
        // A path equal to the root, or one not under it, comes back unchanged.
        assertEquals("C:\\a\\b", fu.stripRootPath("C:\\a\\b", "C:\\a\\b"));
        assertEquals("C:\\a\\x\\c", fu.stripRootPath("C:\\a\\b", "C:\\a\\x\\c"));

        // Items are trimmed and empty ones dropped: "a, b,, c " gives a, b and c.
        assertEquals(Arrays.asList("a", "b", "c"), fu.stringToArrayList("a, b,, c ", ','));
        assertEquals(42, fu.stringToInt("42"));
        // Text that is not a whole number gives -1.
        assertEquals(-1, fu.stringToInt("4x"));
        assertEquals(15, fu.getTimeDateStamp().length());

        File made = new File(tmp.getRoot(), "mk/x/y");
        // makePath creates the folders up to the last separator, not a folder named f.txt.
        assertTrue(fu.makePath(made.getPath() + File.separator + "f.txt"));
        assertTrue(made.isDirectory());
    }

    @Test
    public void copyFileReplacesTheDestinationAndReportsFailure() throws Exception {
        File source = file("s.txt", "new");
        File dest = file("d.txt", "older text");
        fu.copyFile(source, dest);
        assertEquals("new", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
        // Status is 0 after a good copy and -1 after a copy from a missing file.
        assertEquals(0, fu.getStatus());
        fu.copyFile(new File(tmp.getRoot(), "none.txt"), dest);
        assertEquals(-1, fu.getStatus());
    }

    @Test
    public void treeSearchDescendsAndSkipsHiddenEntries() throws Exception {
        File a = file("a.txt", "");
        File b = file("sub/B.TXT", "");
        file("sub/deep/c.txt", "");
        file(".hidden/d.txt", "");
        file(".e.txt", "");
        File root = tmp.getRoot();
        File sub = new File(root, "sub");
        File deep = new File(sub, "deep");

        // The search descends into sub and deep but leaves out .e.txt and the .hidden folder; its
        // order is not checked, hence the sets.
        assertEquals(new HashSet<>(Arrays.asList(a, b, new File(deep, "c.txt"))),
            new HashSet<>(fu.buildFileList(root)));
        // The int is the depth: 0 lists only the root's own folders, 1 adds those one level below,
        // with the deeper one listed first.
        assertEquals(Arrays.asList(sub), fu.buildDirectoryList(root, 0));
        assertArrayEquals(new File[] {deep, sub}, fu.buildDirectoryList(root, 1).toArray());
        // findFile matches names without regard to case and returns the full path, or an empty
        // string when nothing matches.
        assertEquals(b.getPath(), fu.findFile(root.getPath(), "b.txt"));
        assertEquals("", fu.findFile(root.getPath(), "f.txt"));
    }
}
