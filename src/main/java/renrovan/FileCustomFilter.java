package renrovan;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * The main things that could be useful
 * 1. Add a file extension  to the list dynamically
 *2  Remove an extension from the list (including all of them). May want to get an array of them as well
 *3.  Process  method to indicate whether the extension is ok to be used or not. MUST have for the method that's used by the class extending FileFilter
 */
public class FileCustomFilter extends FileFilter {

    ArrayList<String> extensionList;
    String description;

    /**
     * Entries must be lowercase and dotless to match getExtension, e.g. "hdf".
     */
    public FileCustomFilter(String newSingleExtension) {
        extensionList   =   new ArrayList<String>();        
        description = "User Defined";
        extensionList.add(newSingleExtension);
    }

    /**
     * Copies the entries, so later changes to the passed list do not affect this filter.
     */
    public FileCustomFilter(ArrayList<String> newExtensionList ) {
        extensionList   =   new ArrayList<String>();
        description = "User Defined";
        for( int i = 0; i < newExtensionList.size(); i++ )
            extensionList.add( newExtensionList.get(i));
    }
    
    public void addExtension(String newExtension) {
        extensionList.add(newExtension);
    }

    //sets the meaningful description of the file extension.
    public void setDescription(String text) {
        description = text;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Returns the live list; changes to it change what the filter accepts.
     */
    public ArrayList<String> getEnabledExtensions() {
        return extensionList;
    }

    /**
     * Removes only the first matching entry.
     */
    public boolean removeExtension(String extension) {
        return extensionList.remove(extension);
    }

    /**
     * Counts one removal per requested entry, so duplicates need repeating.
     */
    public int removeExtensions(ArrayList<String> extensionsToRemove) {
        int removalCount = 0;
        for (int i = 0; i < extensionsToRemove.size(); i++) {
            if (extensionList.remove(extensionsToRemove.get(i))) {
                removalCount++;
            }
        }
        return removalCount;
    }

    public void removeAll() {
        extensionList.clear();
    }

    public String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');
        //Places the index of the last "." occurrence
        //storing it in ext
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    //IS THIS NECESSARY EVER eXCEPT AFTER THE EXTENSION HAS BEEN PROCESSED ??
    public boolean isListed(String extension) {
        return extensionList.contains(extension);
    }

    //Test whether requested file is included in the list of relevant "extensions"
    //or if it IS a directory in which case it always passes this test!
    @Override
    public boolean accept(File f) {
        // Directories always pass so the chooser can still navigate.
        if (f.isDirectory()) {
            return true;
        }

        String extension = getExtension(f);
        if (extension != null) {
            return isListed(extension);
        }

        return false;
    }
}
