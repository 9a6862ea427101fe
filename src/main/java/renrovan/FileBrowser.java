/*
 * Wraps JFileChooser so the user can pick files, folders or both from an open dialog. getStuff
 * returns one absolute path and getLotsOfStuff returns a list of paths. Each call builds a fresh
 * chooser. It adds the shared FileCustomFilter once a filter has been set, takes its selection
 * mode from two flags, and opens at a starting location. Filter and selection settings stay on the
 * object and apply to later calls, so setFilter and setDescription must run before a dialog is
 * shown.
 */
package renrovan;

import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Browser for files , folders or either. Uses the FileCustomFilter class to restrict certain types of files
 *
 * This class is actually a wrapper for the JFileChooser class
 *
 */
public class FileBrowser {

    /**
     * Read only by getLotsOfStuff, since getStuff always takes a single selection.
     */
    private boolean multipleSelectionEnabled = true; 
    private String fullPath;
    private FileCustomFilter fcf;
    /**
     * Becomes true once any extension is given, and only then is fcf added to a chooser.
     */
    private boolean useFilter = false;

    public FileBrowser() {
        useFilter = false;
    }

    public FileBrowser(String ext) {
        useFilter = true;
        fcf = new FileCustomFilter(ext);
    }

    /**
     * Does nothing until a filter exists, so call it after setFilter or the extension constructor.
     */
    public void setDescription(String text) {
        if (fcf != null) {
            fcf.setDescription(text);  //Sets the meaningful description of the file extension.
        }
    }

    /**
     * The first call creates the filter, and later calls add ext to the same filter, so extensions
     * accumulate and none are replaced.
     */
    public void setFilter(String ext) {
        useFilter = true;
        if (fcf == null) {
            fcf = new FileCustomFilter(ext);
        } else {
            fcf.addExtension(ext);
        }
    }

    public void multipleSelection(boolean enabled) {
        multipleSelectionEnabled = enabled;
    }

    public ArrayList<String> getLotsOfStuff(String startingLocation, boolean filesOK, boolean directoriesOK) {
        File[] targetList = null;
        ArrayList<String> returnList = new ArrayList<String>();

        JFileChooser chooser = new JFileChooser();

        if (useFilter) {
            chooser.addChoosableFileFilter(fcf);
        }
        //multiple selection stays on unless the caller turned it off with multipleSelection(false)
        chooser.setMultiSelectionEnabled(multipleSelectionEnabled);

        // With both flags false no mode fits, so null is returned before any dialog opens.
        if (filesOK && directoriesOK) {
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        } else if (filesOK) {
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        } else if (directoriesOK) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else // both are false
        {
            return null;
        }

        if (startingLocation == null) {
            startingLocation = "C:\\";
        }

        File sourceDirectory = new File(startingLocation);
        // Selecting the starting path makes the dialog open at that location.
        chooser.setSelectedFile(sourceDirectory);

        int option = chooser.showOpenDialog(null);
        // On approval every selected path becomes a string in the list. On cancel a message is
        // shown and the empty list is returned.
        if (option == JFileChooser.APPROVE_OPTION) {
            targetList = chooser.getSelectedFiles();
            for (int index = 0; index < targetList.length; index++) {
                returnList.add(targetList[index].toString());
            }
        } else {
            JOptionPane.showMessageDialog(null, "Canceled!", "Open File", JOptionPane.PLAIN_MESSAGE);
        }

        return returnList;
    }

    public String getStuff(String startingLocation, boolean filesOK, boolean directoriesOK) {
        File target;

        JFileChooser chooser = new JFileChooser();

        if (useFilter) {
            chooser.addChoosableFileFilter(fcf);
        }

        if (filesOK && directoriesOK) {
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        } else if (filesOK) {
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        } else if (directoriesOK) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else // both are false
        {
            // Neither kind is allowed, so an empty string is returned without a dialog, unlike a
            // cancel, which returns null.
            return "";
        }

        if (startingLocation == null) {
            startingLocation = "C:\\";
        }

        File sourceDirectory = new File(startingLocation);
        chooser.setSelectedFile(sourceDirectory);

        int option = chooser.showOpenDialog(null);
        if (option == JFileChooser.APPROVE_OPTION) {
            target = chooser.getSelectedFile();
            if (target.isDirectory()) {
                // fullPath keeps only the result of the latest call.
                fullPath = target.getAbsolutePath();
            } else {
                fullPath = target.getAbsolutePath();
            }
        } else {
            fullPath = null;    // cancelled: nothing chosen this time
            Toolkit.getDefaultToolkit().beep();
        }

        return fullPath;
    }

}
