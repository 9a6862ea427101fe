/*
 * Drives FileBrowser's modal chooser from a second thread: each call that should show a chooser is
 * submitted to the single-thread caller, the test waits for the dialog, answers it on the event
 * thread, and then reads the call's result from its Future with a ten-second limit. Calls whose
 * second and third arguments are both false are expected to return at once without a chooser: null
 * from getLotsOfStuff and an empty string from getStuff. The caller executor is shut down after
 * each test.
 */
package renrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static renrovan.SwingTestSupport.find;
import static renrovan.SwingTestSupport.onEDT;
import static renrovan.SwingTestSupport.showingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileBrowserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the blocking browser calls off the test thread, which must stay free to find and answer
     * the modal chooser they open.
     */
    private final ExecutorService caller = Executors.newSingleThreadExecutor();

    @After
    public void stopCaller() {
        // shutdownNow interrupts the caller thread if a call is still running when the test ends.
        caller.shutdownNow();
    }

    /** The chooser that the call opened, once it shows. */
    private JFileChooser chooser() throws Exception {
        return find(showingDialog(), JFileChooser.class);
    }

    @Test
    public void getLotsOfStuffReturnsTheChosenFilesThroughTheFilter() throws Exception {
        File a = tmp.newFile("a.txt");
        File b = tmp.newFile("b.txt");
        FileBrowser browser = new FileBrowser("txt");
        // No chooser is answered for this call, so it must return null at once; it runs on the
        // test thread itself.
        assertNull(browser.getLotsOfStuff(tmp.getRoot().getPath(), false, false));

        Future<ArrayList<String>> chosen = caller.submit(
            () -> browser.getLotsOfStuff(tmp.getRoot().getPath(), true, false));
        JFileChooser chooser = chooser();
        // The chooser must offer a FileCustomFilter that lists the extension given to the
        // FileBrowser constructor.
        assertTrue(Arrays.stream(chooser.getChoosableFileFilters())
            .anyMatch(f -> f instanceof FileCustomFilter && ((FileCustomFilter) f).isListed("txt")));
        // Selecting and approving run on the event thread, since the chooser is a Swing component.
        onEDT(() -> {
            chooser.setSelectedFiles(new File[] {a, b});
            chooser.approveSelection();
        });
        // The list keeps the selection order, a before b.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), chosen.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void getStuffReturnsTheChosenPath() throws Exception {
        File folder = tmp.newFolder("lab1");
        FileBrowser browser = new FileBrowser();
        // Unlike getLotsOfStuff, getStuff gives an empty string rather than null when no chooser
        // is answered.
        assertEquals("", browser.getStuff(tmp.getRoot().getPath(), false, false));

        Future<String> chosen = caller.submit(() -> browser.getStuff(tmp.getRoot().getPath(), false, true));
        JFileChooser chooser = chooser();
        onEDT(() -> {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
        });
        assertEquals(folder.getPath(), chosen.get(10, TimeUnit.SECONDS));

        // A second call opens a fresh chooser; cancelling it is expected to give null, not the
        // folder chosen before.
        Future<String> cancelled = caller.submit(() -> browser.getStuff(tmp.getRoot().getPath(), false, true));
        JFileChooser again = chooser();
        onEDT(again::cancelSelection);
        assertNull(cancelled.get(10, TimeUnit.SECONDS));
    }
}
