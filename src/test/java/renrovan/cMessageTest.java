/*
 * Opens cMessage dialogs, which are modal, by queuing their construction on the event thread and
 * then reading and closing them from the test thread. The checks cover the title, the text and the
 * icon: none when the image path does not exist, and scaled to 48 by 48 otherwise.
 */
package renrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static renrovan.SwingTestSupport.button;
import static renrovan.SwingTestSupport.find;
import static renrovan.SwingTestSupport.onEDT;
import static renrovan.SwingTestSupport.showingDialog;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class cMessageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Shows the modal message, reads it, closes it, and returns its icon. */
    private Icon show(Runnable message, String title, String text) throws Exception {
        // The constructor blocks while the modal dialog shows, so it is queued with invokeLater
        // rather than run through onEDT, which would wait for it.
        EventQueue.invokeLater(message);
        JDialog dialog = showingDialog();
        assertEquals(title, dialog.getTitle());
        assertEquals(text, find(dialog, JTextArea.class).getText());
        Icon icon = find(dialog, JLabel.class).getIcon();
        onEDT(button(dialog, "close")::doClick);
        return icon;
    }

    @Test
    public void showsTitleAndMessageWithoutAMissingIcon() throws Exception {
        String missing = new File(tmp.getRoot(), "none.png").getPath();
        assertNull(show(() -> new cMessage(null, true, "Whoops!", missing, "Can't identify: x"),
            "Whoops!", "Can't identify: x"));
    }

    @Test
    public void showsTheIconScaledTo48() throws Exception {
        File png = tmp.newFile("icon.png");
        // A 96 by 24 image makes both sides change to reach 48 by 48, so the shape of the image is
        // not kept.
        ImageIO.write(new BufferedImage(96, 24, BufferedImage.TYPE_INT_RGB), "png", png);
        Icon icon = show(() -> new cMessage(null, true, png.getPath(), "done"), "", "done");
        assertEquals(48, icon.getIconWidth());
        assertEquals(48, icon.getIconHeight());
    }
}
