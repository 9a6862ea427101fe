/*
 * Checks FileCustomFilter as a chooser filter: a folder is accepted, a file only when its
 * extension is one of those listed, compared without regard to case, and a name that is just the
 * extension with no dot is refused. The list of extensions changes through add and remove calls,
 * whose return values report what was actually removed.
 */
package renrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FileCustomFilterTest {

    @Test
    public void acceptsFoldersAndListedExtensionsOnly() {
        FileCustomFilter filter = new FileCustomFilter("hdf");
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertTrue(filter.accept(new File("board.HDF")));
        assertFalse(filter.accept(new File("board.tcl")));
        assertFalse(filter.accept(new File("hdf")));
        assertEquals("User Defined", filter.getDescription());
        filter.setDescription("Hardware");
        assertEquals("Hardware", filter.getDescription());
    }

    @Test
    public void extensionsAreAddedAndRemoved() {
        FileCustomFilter filter = new FileCustomFilter(new ArrayList<>(Arrays.asList("hdf", "tcl")));
        filter.addExtension("txt");
        filter.addExtension("bit");
        assertTrue(filter.accept(new File("notes.txt")));
        assertTrue(filter.removeExtension("txt"));
        assertFalse(filter.removeExtension("txt"));
        assertFalse(filter.accept(new File("notes.txt")));
        // Two of the three names are listed, so elf counts for nothing and 2 is returned.
        assertEquals(2, filter.removeExtensions(new ArrayList<>(Arrays.asList("hdf", "elf", "tcl"))));
        assertEquals(Arrays.asList("bit"), filter.getEnabledExtensions());
        filter.removeAll();
        assertFalse(filter.accept(new File("top.bit")));
    }
}
