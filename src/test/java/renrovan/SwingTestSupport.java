/*
 * Helpers for driving Swing from JUnit: running work on the event thread and waiting for it,
 * queuing a click whose modal handler the test then answers, polling for a showing dialog,
 * searching a component tree depth first, reading private fields by reflection, and deleting a
 * folder tree.
 */
package renrovan;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/**
 * The launcher's choosers and messages are modal: a test opens them on the event thread and
 * answers them from its own.
 */
class SwingTestSupport {

    static void onEDT(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run and rethrows its failure wrapped; calling it from
        // the event thread itself throws.
        EventQueue.invokeAndWait(r);
    }

    /** Clicks on the event thread; the task ends when the click's handler has returned. */
    static FutureTask<Void> clickLater(AbstractButton b) {
        // invokeLater returns at once; the FutureTask lets the test wait for the handler and see
        // any exception it threw.
        FutureTask<Void> click = new FutureTask<>(b::doClick, null);
        EventQueue.invokeLater(click);
        return click;
    }

    static JDialog showingDialog() throws InterruptedException {
        // Polls up to 200 times, 50 ms apart, about ten seconds, and returns the first showing
        // JDialog found.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog showed");
    }

    static <T extends Component> T find(Container c, Class<T> type) {
        return type.cast(find(c, type::isInstance));
    }

    static AbstractButton button(Container c, String text) {
        return (AbstractButton) find(c, b -> b instanceof AbstractButton && text.equals(((AbstractButton) b).getText()));
    }

    /**
     * Depth first: a child is tested before its own children, and the first match in that order
     * wins; null when none matches.
     */
    static Component find(Container c, Predicate<Component> wanted) {
        for (Component child : c.getComponents()) {
            if (wanted.test(child)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField sees only the object's own class, not fields inherited from a
            // superclass.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Children go before their folder, since a folder that is not empty cannot be deleted; failed
     * deletes are ignored.
     */
    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        f.delete();
    }
}
