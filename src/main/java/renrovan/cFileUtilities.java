/*
 * Wraps one text file at a time behind a small state machine: the open methods store a file name,
 * move fileStatus through a request state to an open state and build a buffered reader or writer,
 * which read, write, writeln, atEOF and closeFile then use. Each of those checks fileStatus first
 * and records a message in internalErrorList rather than throwing, so callers open, then read or
 * write, then close, and collect problems with getErrors. The remaining methods are largely
 * independent helpers for path splitting, relative-path stripping, string splitting, directory
 * creation, channel copying that sets status on failure, and recursive file and directory listing.
 */
package renrovan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class cFileUtilities {

    /**
     * Only copyFile changes this, setting -1 on an IOException; nothing here sets it back to 0, so
     * one failed copy stays visible through getStatus across later copies.
     */
    private int status = 0; // 0 = OK; -1=copy failure

    /**
     * Most methods append here instead of throwing; getErrors hands out this same list, so callers
     * see later additions, while clearErrors swaps in a new list and leaves references already
     * handed out untouched.
     */
    private ArrayList<String> internalErrorList = new ArrayList<>();

    /**
     * The REQUEST_ states are set before an open is tried and remain if it throws, so read, write
     * and closeFile treat them as not opened; REQUEST_TO_DELETE and CLOSED match no explicit case
     * and fall to the default branches.
     */
    private enum fileStatusValue {

		UNKNOWN, REQUEST_TO_WRITE, REQUEST_TO_APPEND, REQUEST_TO_READ, OPEN_FOR_READING, OPEN_FOR_WRITING, OPEN_FOR_APPENDING, CLOSED, REQUEST_TO_DELETE
    }

    private fileStatusValue fileStatus = fileStatusValue.UNKNOWN;

    /**
     * Used by the no-argument open methods and by delete(); it stays "UNDEFINED" until a name is
     * stored.
     */
    private String fileName = "UNDEFINED";

    private FileInputStream dataFileInputStream;

    /**
     * Underlying streams; all I/O goes through the buffered wrappers below, and closing a wrapper
     * also closes the stream it wraps.
     */
    private FileWriter fOutputStream;
    private FileReader fInputStream;

    private BufferedWriter fileOutput;
    private BufferedReader fileInput;

    private cUtilities utils = new cUtilities();

    /**
     * Returns the live list, not a copy, so entries added after this call still show up in it.
     */
    public ArrayList<String> getErrors() {
		return internalErrorList;
    }

    public void clearErrors() {
		internalErrorList = new ArrayList<String>();
    }

    /**
     * Only stores the name, exactly like setFileName; it neither opens a file nor changes
     * fileStatus.
     */
    public void useFileName(String fName) {
		fileName = fName;
    }

    public void setFileName(String fName) {
		fileName = fName;
    }

    public String getFileName() {
		return fileName;
    }

    public boolean openForWriting(String fName) {
		fileName = fName;
		fileStatus = fileStatusValue.REQUEST_TO_WRITE;
		return openForWriting();
    }

    /**
     * The false flag truncates an existing file or creates a new one; on IOException the status
     * stays REQUEST_TO_WRITE, so later writes are refused with a "hasn't been opened" message.
     */
    public boolean openForWriting() {
		try {
		    fileStatus = fileStatusValue.REQUEST_TO_WRITE;
		    fOutputStream = new FileWriter(fileName, false);
		    fileOutput = new BufferedWriter(fOutputStream);
		    fileStatus = fileStatusValue.OPEN_FOR_WRITING;
		    return true;
		} catch (IOException e) {
		    internalErrorList.add("Could not openForWriting file named: " + fileName);
		    return false;
		}
    }

    public boolean openForAppending(String fName) {
		fileName = fName;
		fileStatus = fileStatusValue.REQUEST_TO_APPEND;
		return openForAppending();
    }

    /**
     * With append true the existing content is kept and new writes go at the end; a failed open
     * leaves REQUEST_TO_APPEND.
     */
    public boolean openForAppending() {
		try {
		    fileStatus = fileStatusValue.REQUEST_TO_APPEND;
		    boolean append = true;
		    fOutputStream = new FileWriter(fileName, append);
		    fileOutput = new BufferedWriter(fOutputStream);
		    fileStatus = fileStatusValue.OPEN_FOR_APPENDING;
		    return true;
		} catch (IOException e) {
		    internalErrorList.add("Could not openForWriting file named: " + fileName);
		    return false;
		}
    }

    public boolean openForReading(String fName) {
		fileName = fName;
		fileStatus = fileStatusValue.REQUEST_TO_READ;
		return openForReading();
    }

    /**
     * A missing file makes FileReader throw FileNotFoundException, which is an IOException, so the
     * status stays REQUEST_TO_READ.
     */
    public boolean openForReading() {
		try {
		    fileStatus = fileStatusValue.REQUEST_TO_READ;
		    fInputStream = new FileReader(fileName);
		    fileInput = new BufferedReader(fInputStream);
		    fileStatus = fileStatusValue.OPEN_FOR_READING;
		    return true;
		} catch (IOException e) {
		    internalErrorList.add("Could not openForWriting file named: " + fileName);
		    return false;
		}
    }

    /**
     * Returns the next line with surrounding whitespace trimmed, so "  abc \n" gives "abc" and a
     * blank line gives "" rather than null; null means end of file, a read error or a wrong state,
     * and only getErrors tells these apart.
     */
    public String read() {
		try {
		    String line;
		    switch (fileStatus) {
			case UNKNOWN:
			case REQUEST_TO_READ:
			    internalErrorList.add("Cannot read from a file that hasn't been opened!");
			    return null;
			case REQUEST_TO_APPEND:
			    internalErrorList.add("Cannot write to a file that hasn't been opened!");
			    return null;
			case REQUEST_TO_WRITE:
			    internalErrorList.add("Cannot write to a file that hasn't been opened!");
			    return null;
			case OPEN_FOR_APPENDING:
			    internalErrorList.add("Cannot read from a file that has been opened for reading!");
			    return null;
			case OPEN_FOR_READING:
			    line = fileInput.readLine();
			    // null at end of file
			    if (line != null) {
				line = line.trim();
			    }
			    return line;
			case OPEN_FOR_WRITING:
			    internalErrorList.add("Cannot write to a file that has been opened for reading!");
			    return null;
			default:
			    return null;
		    }

		} catch (IOException e) {
		    internalErrorList.add("attempted and failed to read from a file");
		    return null;
		}
    }

    /**
     * Writes the string without a line break; output is buffered, so it reaches the file only when
     * the buffer fills or closeFile runs.
     */
    public boolean write(String s) {
		try {
		    switch (fileStatus) {
			case UNKNOWN:
			case REQUEST_TO_READ:
			case REQUEST_TO_APPEND:
			case REQUEST_TO_WRITE:
			    internalErrorList.add("Cannot write to a file that hasn't been opened!");
			    return false;
			case OPEN_FOR_APPENDING:
			    fileOutput.write(s);
			    return true;
			case OPEN_FOR_READING:
			    internalErrorList.add("Cannot write to a file that has been opened for reading!");
			    return false;
			case OPEN_FOR_WRITING:
			    fileOutput.write(s);
			    return true;
			default:
			    return false;
		    }

		} catch (IOException e) {
		    internalErrorList.add("attempted and failed to write to file");
		    return false;
		}
    }

    /**
     * Appends a literal "\n" whatever the platform's line separator is.
     */
    public boolean writeln(String s) {
		try {
		    switch (fileStatus) {
			case UNKNOWN:
			case REQUEST_TO_READ:
			case REQUEST_TO_APPEND:
			case REQUEST_TO_WRITE:
			    internalErrorList.add("Cannot write to a file that hasn't been opened!");
			    return false;
			case OPEN_FOR_APPENDING:
			    fileOutput.write(s + "\n");
			    return true;
			case OPEN_FOR_READING:
			    internalErrorList.add("Cannot write to a file that has been opened for reading!");
			    return false;
			case OPEN_FOR_WRITING:
			    fileOutput.write(s + "\n");
			    return true;
			default:
			    return false;
		    }

		} catch (IOException e) {
		    internalErrorList.add("attempted and failed to write to file");
		    return false;
		}
    }

    /**
     * Closing the buffered writer flushes pending output before closing the file; in the
     * REQUEST_TO_DELETE or CLOSED state no case matches and nothing is closed or logged.
     */
    public void closeFile() {

		try {
		    switch (fileStatus) {
			case UNKNOWN:
			case REQUEST_TO_READ:
			case REQUEST_TO_APPEND:
			case REQUEST_TO_WRITE:
			    internalErrorList.add("Cannot close a file that hasn't been opened!");
			    break;
			case OPEN_FOR_APPENDING:
			    fileOutput.close();
			    break;
			case OPEN_FOR_READING:
			    fileInput.close();
			    break;
			case OPEN_FOR_WRITING:
			    fileOutput.close();
			    break;
		    }

		} catch (IOException e) {
		    internalErrorList.add("could not close file");
		}
    }

    public void close() {
		closeFile();
    }

    public boolean delete(String fName) {
		fileName = fName;
		fileStatus = fileStatusValue.REQUEST_TO_DELETE;
		return delete();
    }

    /**
     * Works on the stored fileName and returns File.delete's result, false when the file is
     * missing or cannot be removed; nothing is added to the error list.
     */
    public boolean delete() {
		File f = new File(fileName);
		return f.delete();
    }

    /**
     * The directory is the text between the first ':' and the last separator, so with a backslash
     * separator "C:\data\out\log.txt" gives "\data\out"; without ':' indexOf gives -1 and the
     * start is 0, and a name with no separator makes substring throw.
     */
    public boolean makePath(String s) {

		// create the full path up to the filename.  If this is successful it is OK to create the file name.

		// s is the fully qualified filename
		// it has ":" in the device letter (C:) and will have a file extension.
		// Take care of both of these situations.
		// if there is no extension we will still need the full path except
		// for the last part of the path
		String directoryName;

		// remove device '?:' first
		directoryName = s.substring(s.indexOf(":") + 1, s.lastIndexOf(File.separator));

		// Failures here are reported through a dialog, not through internalErrorList.
		File theDir = new File(directoryName);

		// if the directory does not exist, create it
		if (!theDir.exists()) {

		    // created the directory from root to the file
		    boolean result = false;
		    try {
				// Makes the immediate parent writable, then mkdirs creates every missing level in
				// one call.
				theDir.getParentFile().setWritable(true);
				result = theDir.mkdirs();
		    } catch (SecurityException se) {
				// The four-argument cMessage shows itself from its constructor, passing "@" as its
				// icon file name; with modal true this call blocks until the dialog is closed.
				new cMessage(null, true, "@", "could not create directory tree for: " + s);
				return false;
		    }
		    if (!result) {
				new cMessage(null, true, "@", "failed to create new directory");
				return false;
		    }
		}
		// Also reached when the directory already exists, which counts as success.
		return true;
    }

    /**
     * Unlike read(), lines are kept untrimmed and fileStatus is untouched; a missing or unreadable
     * file yields an empty or partial list plus one error entry.
     */
    public ArrayList<String> getLineList(String fName) {
		ArrayList<String> lineList = new ArrayList<String>();

		try {
		    FileInputStream fis;
		    fis = new FileInputStream(fName);
		    BufferedReader in = new BufferedReader(new InputStreamReader(fis));

		    // ready() reports whether more input can be read without blocking; for a local file it
		    // turns false once all data has been consumed.
		    while (in.ready()) {
				String line = in.readLine();
				lineList.add(line);
		    }
		    in.close();
		    fis.close();
		} catch (IOException e) {
		    internalErrorList.add("IO Exception with " + fName + " (" + e.toString() + ")");
		}

		return lineList;
    }

    /**
     * True only for an existing regular file; a directory with that name gives false.
     */
    public boolean fileExists(String fName) {
		File f = new File(fName);
		if (f.exists()) {
		    if (f.isFile()) {
				return true;
		    }
		}
		return false;
    }

    /**
     * True only for an existing directory; a regular file with that name gives false.
     */
    public boolean directoryExists(String fName) {
		File d = new File(fName);
		if (d.exists()) {
		    if (d.isDirectory()) {
				return true;
		    }
		}
		return false;
    }

    /**
     * True once the reader has no more data ready; every other state, and a failed check, returns
     * false, so a loop testing only atEOF must first make sure the open succeeded.
     */
    public boolean atEOF() {

		switch (fileStatus) {
		    case UNKNOWN:
		    case REQUEST_TO_READ:
			internalErrorList.add("cannot check read pointer position in a file that is not open");
			break;
		    case REQUEST_TO_APPEND:
		    case REQUEST_TO_WRITE:
			internalErrorList.add("Cannot check pointer positing in a file that hasn't been opened! Especially for writing/appending");
			break;

		    case OPEN_FOR_APPENDING:
		    case OPEN_FOR_WRITING:
			internalErrorList.add("non-sensical operation - cannot check pointer position during write/append");
			break;
		    case OPEN_FOR_READING:
			try {
			    return !fileInput.ready();

			} catch (IOException e) {
			    internalErrorList.add("problem checking EOF: " + e.toString());
			}
		    default:
			break;
		}
		return false;
    }

    public boolean isFile(String fName) {
		File f = new File(fName);
		if (f.isFile()) {
		    return true;
		} else {
		    return false;
		}
    }

    /**
     * extensionLength counts the dot, so 2 to 4 means one to three characters after it: "a.txt"
     * gives 5 - 1 = 4, true; "a.java" gives 5, false; "file." gives 1, false.
     */
    public boolean hasExtension(String fName) {
		// makes the assumption that a valid extension will be no more than 3 characters long from the end of the string.

		int dotPos = fName.lastIndexOf('.');
		if (dotPos != -1) {
		    int extensionLength = fName.length() - dotPos;
		    if (extensionLength > 1 && extensionLength <= 4) {
				return true;
		    }
		}
		return false;
    }


    /**
     * Splits both paths into segments, drops a leading drive segment, and if every root segment
     * matches the start of the target case-insensitively, returns the rest joined with
     * backslashes. Example: root "C:\work" and target "C:\work\src\a.java" become [work] and
     * [work, src, a.java], so the result is "src\a.java". Any other case, including a target equal
     * to the root, returns targetPath unchanged.
     */
    public String stripRootPath(String rootPath, String targetPath) {

		//This is used to strip off the root directory path from the path of targetDocument, leaving the "relative"
		// path remaining
		String returnString;

		ArrayList<String> rootList = pathToArrayList(rootPath);
		ArrayList<String> targetList = pathToArrayList(targetPath);

		int rootIndex = 0;
		int targetIndex = 0;


		// remove any root directory if present on the target or the root (remove :)
		if (rootList.size() > 0) {
		    // A second character of ':' marks a drive segment such as "C:".
		    if (rootList.get(rootIndex).length() > 1 && (rootList.get(rootIndex).charAt(1) == ':')) {
				rootList.remove(rootIndex);
		    }
		}

		if (targetList.size() > 0) {
		    if (targetList.get(targetIndex).length() > 1 && (targetList.get(targetIndex).charAt(1) == ':')) {
				targetList.remove(targetIndex);
		    }
		}

		boolean matching = true;

		while (matching && (rootIndex < rootList.size()) && (targetIndex < targetList.size())) {
		    // Both indexes advance even on a mismatch; after the loop only the matching flag and
		    // whether rootIndex reached the end of rootList decide the outcome.
		    if ((rootList.get(rootIndex++).compareToIgnoreCase(targetList.get(targetIndex++)) != 0)) {
				matching = false;
		    }
		}


		if (matching) {
		    if (rootIndex == rootList.size()) {
				// must be at the end of the root array list, later cases may include tracking to earliest point in root where backing up is allowed
				// now simply recreate the targetArrayList from this point while prefixing with backslashes (already done as we started at 0)
				returnString = "";
				// The target needs at least one segment beyond the root to leave a relative part.
				if (targetList.size() > rootList.size()) {
				    for (int i = rootIndex; i < targetList.size(); ++i) {
						returnString = returnString + '\\' + targetList.get(i);
				    }
				    // and we may have a backslash at the beginning of the return string
				    if (returnString.charAt(0) == '\\') {
						returnString = returnString.substring(1, returnString.length());
				    }
				    return returnString;
				}
		    }
		}
		// not matching, not in range, or not greater than root path length - return entire string (at least for now)
		return targetPath;
    }

    /**
     * Splits on both '/' and '\' and drops empty segments from leading, doubled or trailing
     * separators: "/a//b/" gives [a, b]. A string with no separator at all returns an empty list,
     * not a one-element list.
     */
    public ArrayList<String> pathToArrayList(String path) {
		ArrayList<String> pathList = new ArrayList<String>();

		if (path.length() == 0) {
		    return pathList;
		}

		int posForwardSlash = path.indexOf('/');
		int posBackwardSlash = path.indexOf('\\');

		int slashPosition = pickTheNonNegativeOne(posForwardSlash, posBackwardSlash);
		if (slashPosition == -1) {
		    return pathList;
		}

		String thisLevel;
		int lastPosition = 0;
		boolean done = false;
		// The loop ends only through the done flag, which is set once no separator remains, so the
		// tail after the last separator is still taken as a segment.
		while (true) {
		    thisLevel = path.substring(lastPosition, slashPosition);
		    if (thisLevel.length() != 0) {
				pathList.add(thisLevel);
		    }

		    if (done) // we have come to the end of the string or this is the first time with only ONE level that we know of
		    {
				return pathList;
		    }

		    lastPosition = slashPosition + 1;
		    posForwardSlash = path.indexOf('/', lastPosition);
		    posBackwardSlash = path.indexOf('\\', lastPosition);
		    slashPosition = pickTheNonNegativeOne(posForwardSlash, posBackwardSlash);
		    if (slashPosition == -1) {
				slashPosition = path.length();
				done = true;
		    }
		}
    }

    /**
     * Returns the smaller non-negative position, or -1 when both are negative: (5, -1) gives 5,
     * (-1, 3) gives 3, (4, 2) gives 2, (-1, -1) gives -1.
     */
    public int pickTheNonNegativeOne(int firstPosition, int secondPosition) {
		if (firstPosition >= 0 && (secondPosition < 0 || firstPosition < secondPosition)) {
		    return firstPosition;
		} else {
		    return secondPosition;
		}
    }


    /**
     * Each piece is trimmed and empty pieces are skipped, so "a, ,b," split on ',' gives [a, b].
     */
    public ArrayList<String> stringToArrayList(String s, char separator) {

		ArrayList<String> returnList = new ArrayList<String>();

		String thisFragment = "";
		int lastSeparatorPos = 0;
		int separatorPos = s.indexOf(separator);
		while (separatorPos != -1) {
		    thisFragment = s.substring(lastSeparatorPos, separatorPos).trim();
		    if (thisFragment.length() > 0) {
				returnList.add(thisFragment);
		    }
		    lastSeparatorPos = separatorPos + 1;
		    separatorPos = s.indexOf(separator, lastSeparatorPos);
		}

		// last remaining section
		thisFragment = s.substring(lastSeparatorPos, s.length()).trim();
		if (thisFragment.length() > 0) {
		    returnList.add(thisFragment);
		}

		return returnList;
    }

    /**
     * FileOutputStream truncates an existing destination, then transferFrom writes from position 0
     * for the source's size; the destination's parent directory must already exist.
     */
    public void copyFile(File sourceFile, File destFile) {

		// this is the channel method - probably better

		// actual copy method

		FileChannel source = null;
		FileChannel destination = null;

		try {
		    if (!destFile.exists()) {
				// directory for destination file exists? - not checked
				boolean created = destFile.createNewFile();
				// A failed creation is only logged; the FileOutputStream below still tries to open
				// the file and throws if it cannot.
				if (!created) {
				    System.err.println("could not create destination file: " + destFile.getName());
				}
		    }
		    source = new FileInputStream(sourceFile).getChannel();
		    destination = new FileOutputStream(destFile).getChannel();
		    destination.transferFrom(source, 0, source.size());
		    if (source != null) {
				source.close();
		    }
		    if (destination != null) {
				destination.close();
		    }
		} catch (IOException e) {
		    // Failures are reported on stderr and through status, not in internalErrorList.
		    status = -1;
		    System.err.println("Failed to copy: " + sourceFile + " --> " + destFile);
		    System.err.println(e.toString());
		}
    }

    public int getStatus() {
		return status;
    }


    /**
     * The input "-1" and an unparseable string both give -1; a null string also gives -1, since
     * parseInt throws NumberFormatException for null.
     */
    public int stringToInt(String s) {
		//  try to convert s to an int - return -1 if not possible

		try {
		    return Integer.parseInt(s);

		} catch (NumberFormatException e) {
		}
		return -1;
    }

    /**
     * Four-digit year, month, day, an underscore, then 24-hour hour, minute and second in the
     * local time zone; fixed-width fields make the stamps sort in time order as plain strings.
     */
    public String getTimeDateStamp() {
		return new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
    }

    /**
     * Lists every non-hidden file under startingPoint first, then returns the absolute path of the
     * first name matching case-insensitively; "" means no match or that startingPoint is not a
     * directory.
     */
    public String findFile(String startingPoint, String target) {
		ArrayList<File> masterFileList = new ArrayList<File>();

		File topDirectory = new File(startingPoint);
		String thisFileName;
		if (topDirectory.isDirectory()) {
		    masterFileList = buildFileList(topDirectory);
		}

		for (int i = 0; i < masterFileList.size(); ++i) {
		    thisFileName = masterFileList.get(i).getName();
		    if (thisFileName.compareToIgnoreCase(target) == 0) {
				return masterFileList.get(i).getAbsolutePath();
		    }
		}
		return "";
    }

    /**
     * Returns only the names of plain files directly inside the folder; an empty list when
     * listFiles returns null, as for a missing path.
     */
    public ArrayList<String> getFileNames(String directoryName) {
	ArrayList<String> list = new ArrayList<String>();

	File folder = new File(directoryName);
	File[] listOfFiles = folder.listFiles();
	if (listOfFiles == null)  return list;

	for (int i=0; i < listOfFiles.length; ++i){
	    File thisFile = listOfFiles[i];
	    if (thisFile.isFile()){
		list.add(thisFile.getName());
	    }
	}

	return list;
    }

    /**
     * Unlike getFileNames, a failed listing returns null rather than an empty list, so callers
     * must check for null.
     */
    public ArrayList<String> getDirectoryNames(String directoryName) {
	ArrayList<String> list = new ArrayList<String>();

	File folder = new File(directoryName);
	File[] listOfDirectories = folder.listFiles();
        if (listOfDirectories == null)  return null;

	for (int i=0; i < listOfDirectories.length; ++i){
	    File thisFile = listOfDirectories[i];
	    if (thisFile.isDirectory()){
		list.add(thisFile.getName());
	    }
	}

	return list;
    }

    /**
     * Hidden directories are skipped together with everything below them; names are trimmed before
     * the child path is rebuilt.
     */
    public ArrayList<File> buildFileList(File startingPoint) {

       // generates list of ALL non-hidden files (no directories)
        // starting from the starting point

        // using the shallow and deep strategy seems to be fast and does not cause a stack overflow for recursion, each dir.list() is only 1 deep
        ArrayList<File> returnList = new ArrayList<File>();


        String path = startingPoint.getAbsolutePath();
        String[] fileNameList = startingPoint.list();
        if (fileNameList == null)  return returnList;

        String thisFileName;
        File thisFile;

        for (int i = 0; i < fileNameList.length; ++i) {
            thisFileName = fileNameList[i].trim();
            thisFile = new File(path + File.separator + thisFileName);
            if (!thisFile.isHidden()) {
                if (thisFile.isDirectory()) {
                    // drop down a level with recursion
                    ArrayList<File> partialList = buildFileList(thisFile);
                    returnList.addAll(partialList);
                }
                else {
                    returnList.add(thisFile.getAbsoluteFile());
                }
            }
        }
        return returnList;
    }

    /**
     * Depth 0 still lists the direct subdirectories, since recursion stops only below zero: with
     * root/a/b, nLevels 0 gives [root/a] and nLevels 1 gives [root/a/b, root/a], each directory
     * added after its descendants.
     */
    public ArrayList<File> buildDirectoryList(File startingPoint, int nLevels) {

       // generates list of non-hidden directories (no files), up to nLevels deep
        // starting from the starting point

        ArrayList<File> returnList = new ArrayList<File>();
        if (nLevels < 0)  return returnList;

        String path = startingPoint.getAbsolutePath();
        String[] dirNameList = startingPoint.list();
        if (dirNameList == null)  return returnList;

        String thisDirName;
        File thisDir;

        for (int i = 0; i < dirNameList.length; ++i) {
            thisDirName = dirNameList[i].trim();
            thisDir = new File(path + File.separator + thisDirName);
            if (!thisDir.isHidden()) {
                if (thisDir.isDirectory()) {
                    // drop down a level with recursion
                    ArrayList<File> partialList = buildDirectoryList(thisDir, nLevels-1);
                    returnList.addAll(partialList);
                    returnList.add(thisDir.getAbsoluteFile());
                }
            }
        }
        return returnList;
    }


}
