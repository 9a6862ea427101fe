package renrovan;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class cUtilities {

    /**
     * Case is ignored, so "vivado" finds "Vivado". A null list (a folder that could not be listed)
     * contains nothing.
     */
    public boolean listContainsString( ArrayList<String> list, String target )
    {
        if( list == null )
            return false;
        for( int i = 0; i < list.size(); i++ )
            if( list.get(i).equalsIgnoreCase(target))
                return true;
        return false;
    }

    /**
     * Sorts in place, in ascending order, and returns the same list; a null list stays null.
     */
    public ArrayList<String> sortArrayListAlphabetically( ArrayList<String> list )
    {
        if( list != null )
            Collections.sort(list);
        return list;
    }

    public String getNiceTimeDateStamp( )
    {
        return new SimpleDateFormat("d MMMM yyyy 'at' HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /**
     * Runs the command line (split on white space) with its output going to the launcher's own,
     * and returns once it has ended.
     */
    public void execString( String cmd )
    {
        try {
            Process p   =   new ProcessBuilder(cmd.trim().split("\\s+")).inheritIO().start();
            p.waitFor();
        } catch (IOException | InterruptedException e) {
            System.err.println( "could not run: " + cmd + " (" + e.toString() + ")");
        }
    }
}
