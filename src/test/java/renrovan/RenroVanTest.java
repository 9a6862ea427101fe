/*
 * Exercises the launcher end to end through the RenroVan_GUI window that RenroVan.main opens,
 * reading its private components by reflection and pressing them on the event thread. Modal
 * choosers and messages opened by a click are answered from the test thread while the click's
 * handler waits, through clickLater and showingDialog. Folders the program looks for are made
 * under the working directory before start, and closeTheProgram disposes the window and deletes
 * those trees after each test. The one test where Go! ends the program runs it in a child JVM
 * through this class's main, checking its exit code and output.
 */
package renrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static renrovan.SwingTestSupport.clickLater;
import static renrovan.SwingTestSupport.deleteTree;
import static renrovan.SwingTestSupport.field;
import static renrovan.SwingTestSupport.find;
import static renrovan.SwingTestSupport.onEDT;
import static renrovan.SwingTestSupport.showingDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * The launcher's jobs, run through the window that RenroVan.main opens. The tests run in
 * target/work, where the program's C:/training and \xilinx paths resolve.
 */
public class RenroVanTest {

    /**
     * The script Go! is expected to write; its last line names the hardware file of the chosen
     * platform.
     */
    private static final File SCRIPT = new File("C:/training/lab1/support/auto_launch.tcl");

    private RenroVan_GUI gui;

    /**
     * main builds the window on the event thread; the showing RenroVan_GUI frame is then picked
     * from all frames, so a frame from an earlier start that was disposed is passed over.
     */
    private void start() throws Exception {
        onEDT(() -> RenroVan.main(new String[0]));
        for (Frame f : Frame.getFrames()) {
            if (f instanceof RenroVan_GUI && f.isShowing()) {
                gui = (RenroVan_GUI) f;
            }
        }
    }

    /**
     * field returns the component typed by the caller's target; a wrong name fails the test with
     * an AssertionError.
     */
    private JTextField text(String name) {
        return field(gui, name);
    }

    private JButton button(String name) {
        return field(gui, name);
    }

    @After
    public void closeTheProgram() {
        if (gui != null) {
            gui.dispose();
        }
        // Removes the trees the tests make under the working directory, so each test starts
        // without folders left by another.
        deleteTree(new File("C:"));
        deleteTree(new File("\\xilinx"));
        deleteTree(new File("\\xilinx\\vivado"));
    }

    @Test
    public void startOpensTheCentredWindowWithItsDefaults() throws Exception {
        start();
        // The labels are private fields, read by name through reflection.
        assertEquals("SDK Launcher", ((JLabel) field(gui, "titleLabel")).getText());
        assertEquals("(C) 2016-8 Example Corp.", ((JLabel) field(gui, "copyrightLabel")).getText());
        assertEquals("V0.3 - 04/10/2018", ((JLabel) field(gui, "versionLabel")).getText());
        JComboBox<String> platforms = field(gui, "platformComboBox");
        // Five platforms, so index 4 is the last one.
        assertEquals(5, platforms.getItemCount());
        assertEquals("MicroBlaze on ZedBoard", platforms.getItemAt(4));
        assertEquals("C:\\Xilinx", text("xilinxInstallationPathTextField").getText());
        assertEquals("2018.1", text("SDKversionTextField").getText());
        // Without a window manager Java may report the window at 0,0, so the screen itself is read:
        // the window's top left corner stands where positionGUI puts it.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centred across and a third of the way down: a 1920 by 1080 screen and a 400 by 300
        // window give 760 and 260.
        int x = (screen.width - gui.getWidth()) / 2;
        int y = (screen.height - gui.getHeight()) / 3;
        Color window = gui.getContentPane().getBackground();
        Robot robot = new Robot();
        // Polls up to 100 times, 50 ms apart, about five seconds, until the window is painted at
        // that pixel.
        for (int i = 0; i < 100 && !window.equals(robot.getPixelColor(x, y)); i++) {
            Thread.sleep(50);
        }
        assertEquals(window, robot.getPixelColor(x, y));
        // The pixel just above and left of the corner must differ, so the window starts exactly
        // there and not further up or left.
        assertFalse(window.equals(robot.getPixelColor(x - 1, y - 1)));
    }

    @Test
    public void startShowsTheNewestInstalledVersion() throws Exception {
        // An empty Vivado folder, whatever its case or separators, leaves the default version in
        // the field.
        new File("\\xilinx/Vivado").mkdirs();
        start();
        assertEquals("2018.1", text("SDKversionTextField").getText());
        gui.dispose();
        new File("\\xilinx\\vivado").mkdirs();
        start();
        assertEquals("2018.1", text("SDKversionTextField").getText());
        gui.dispose();

        // The highest name is expected, whatever order the folders were made in: 2017.4 over
        // 2017.2 and 2016.4.
        for (String version : new String[] {"2016.4", "2017.4", "2017.2"}) {
            new File("\\xilinx\\vivado/" + version).mkdirs();
        }
        start();
        assertEquals("2017.4", text("SDKversionTextField").getText());
    }

    @Test
    public void topicClusterBrowserPutsTheChosenFolderName() throws Exception {
        File lab = new File("C:/training/lab1").getAbsoluteFile();
        lab.mkdirs();
        start();
        JTextField topic = text("topicClusterTextField");
        // The field gets the folder's last name, not its whole path.
        choose(button("topicClusterBrowseButton"), lab);
        assertEquals("lab1", topic.getText());
        // Cancelling leaves the earlier choice in place.
        choose(button("topicClusterBrowseButton"), null);
        assertEquals("lab1", topic.getText());
    }

    @Test
    public void xilinxBrowserPutsTheChosenFolderPath() throws Exception {
        File install = new File("C:/Xilinx").getAbsoluteFile();
        install.mkdirs();
        start();
        choose(button("xilinxInstallationBrowseButton"), install);
        // Unlike the topic browser, this field gets the full path of the chosen folder.
        assertEquals(install.getPath(), text("xilinxInstallationPathTextField").getText());
    }

    /** Clicks a "..." button and picks the folder in its chooser, or cancels for null. */
    private void choose(JButton browse, File folder) throws Exception {
        // The click runs later on the event thread and blocks there in the modal chooser until the
        // test thread answers it.
        FutureTask<Void> click = clickLater(browse);
        JFileChooser chooser = find(showingDialog(), JFileChooser.class);
        onEDT(() -> {
            if (folder == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(folder);
                chooser.approveSelection();
            }
        });
        // Waits until the button's handler has returned, so the caller reads the field only after
        // it was filled in.
        click.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void sdkVersionCheckMarksANonNumber() throws Exception {
        start();
        JTextField version = text("SDKversionTextField");
        onEDT(() -> {
            version.setText("abc");
            // postActionEvent fires the field's action listeners, as pressing Enter would.
            version.postActionEvent();
        });
        assertEquals(Color.yellow, version.getBackground());
        onEDT(() -> {
            version.setText("2018.1");
            // Focus loss is simulated by calling each focus listener directly; the check run then
            // is expected to clear the mark.
            for (FocusListener l : version.getFocusListeners()) {
                l.focusLost(new FocusEvent(version, FocusEvent.FOCUS_LOST));
            }
        });
        assertEquals(Color.white, version.getBackground());
    }

    @Test
    public void goWithoutATopicMarksItAndWritesNothing() throws Exception {
        new File("C:/training").mkdirs();
        start();
        onEDT(button("goButton")::doClick);
        assertEquals(Color.yellow, text("topicClusterTextField").getBackground());
        // Nothing may be written under C:/training while the topic is empty.
        assertEquals(0, new File("C:/training").list().length);
    }

    @Test
    public void goWithAMissingXilinxPathSaysWhoops() throws Exception {
        start();
        JTextField path = text("xilinxInstallationPathTextField");
        onEDT(() -> {
            text("topicClusterTextField").setText("lab1");
            // A path that does not exist triggers the Whoops! message.
            path.setText("no/such/Xilinx");
        });
        // The message is modal, so the click is queued for later and the dialog answered from this
        // thread.
        FutureTask<Void> click = clickLater(button("goButton"));
        JDialog whoops = showingDialog();
        assertEquals("Whoops!", whoops.getTitle());
        assertEquals("Can't identify: no/such/Xilinx", find(whoops, JTextArea.class).getText());
        // Closing the message lets the click finish; the path field then stays marked.
        onEDT(SwingTestSupport.button(whoops, "close")::doClick);
        click.get(10, TimeUnit.SECONDS);
        assertEquals(Color.yellow, path.getBackground());
    }

    @Test
    public void goPicksTheBoardAndProcessorOfEachPlatform() throws Exception {
        SCRIPT.getParentFile().mkdirs();
        start();
        // Expected hardware file for each combo box index, in the order of the list.
        String[] hdfs = {"UED_A9_ZC702.hdf", "UED_A9_Zed.hdf", "UED_A53_ZCU102.hdf",
            "UED_MicroBlaze_ZC702.hdf", "UED_MicroBlaze_Zed.hdf"};
        JComboBox<String> platforms = field(gui, "platformComboBox");
        JTextField version = text("SDKversionTextField");
        for (int i = 0; i < hdfs.length; i++) {
            // A copy of i, since the lambda needs an effectively final value.
            int index = i;
            // an empty SDK version stops Go! once the script is written
            onEDT(() -> {
                text("topicClusterTextField").setText("lab1");
                version.setText("");
                platforms.setSelectedIndex(index);
                // doClick runs to its end inside this event-thread task, so the script is complete
                // when onEDT returns.
                button("goButton").doClick();
            });
            // Only the last line is compared, as it is the one that depends on the platform.
            List<String> lines = Files.readAllLines(SCRIPT.toPath());
            assertEquals("createHWprojectFromHDF UED_hw c:/training/CustEdIP/" + hdfs[i],
                lines.get(lines.size() - 1));
            assertEquals(Color.yellow, version.getBackground());
        }
    }

    @Test
    public void goWritesTheScriptAndRunsTheSDK() throws Exception {
        SCRIPT.getParentFile().mkdirs();
        // The installation path handed to the child JVM is the stubs/Xilinx folder under the
        // build's base directory.
        String xilinx = new File(System.getProperty("basedir"), "stubs/Xilinx").getPath();
        // Go! ends the program, so it runs in a JVM of its own: main below.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), RenroVanTest.class.getName(), xilinx)
            .redirectErrorStream(true).start();
        // The child must end within a minute; its output, merged with its error stream, is read
        // once it has ended.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Exit code 0 means Go! ended the program; 3 would mean main ran past the click. The
        // output serves as the failure message.
        assertEquals(out, 0, p.exitValue());

        String script = new String(Files.readAllBytes(SCRIPT.toPath()), StandardCharsets.UTF_8);
        assertTrue(script, script.startsWith("# *** Auto-Generated script on "));
        // The lab folder is deleted and made anew on each run; the space before the first newline
        // is part of the expected text.
        assertTrue(script, script.contains("file delete -force c:/training/lab1/lab \n"
            + "file mkdir c:/training/lab1/lab\n"));
        assertTrue(script, script.contains("set TcDirectory c:/training/lab1\n"));
        assertTrue(script, script.endsWith(
            "createHWprojectFromHDF UED_hw c:/training/CustEdIP/UED_A53_ZCU102.hdf\n"));
        // Output order shows the batch command ran first, the script text came next, and the
        // workspace was then opened on the lab folder.
        assertTrue(out, out.contains("xsdk -batch -source C:/training/lab1/support/auto_launch.tcl\n"
            + script + "xsdk -workspace c:/training/lab1/lab\n"));
        // execString prints could not run when a command fails to start or wait, so its absence
        // means both commands ran.
        assertFalse(out, out.contains("could not run"));
    }

    /** The child JVM of goWritesTheScriptAndRunsTheSDK: fills in the window and presses Go!. */
    public static void main(String[] args) throws Exception {
        // A new instance, since main is static and start sets the instance's gui field.
        RenroVanTest t = new RenroVanTest();
        t.start();
        onEDT(() -> {
            t.text("topicClusterTextField").setText("lab1");
            ((JComboBox<?>) field(t.gui, "platformComboBox")).setSelectedIndex(2);
            t.text("SDKversionTextField").setText("2018.1");
            t.text("xilinxInstallationPathTextField").setText(args[0]);
            t.button("goButton").doClick();
        });
        System.exit(3);   // Go! did not end the program
    }
}
