/*
 * Reads text either from a file or from an app asset into a single String. Both readers use the
 * platform default charset, but they handle line breaks differently: file text loses its newlines,
 * while asset text keeps them as '\n'.
 */
package france.football.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtilities {
	
	private static final String TAG = "FileUtilities";
	
	/**
	 * Lines are appended with no separator, so a file holding "a\nb" returns "ab"; an empty file
	 * gives "" and an open or read failure is thrown to the caller.
	 */
	public static String getFileContents(File file) throws IOException {        
        InputStream inputStream = new FileInputStream(file);        
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder data = new StringBuilder();
        boolean done = false;
        try {
            while (!done) {
                String line = reader.readLine();
                done = (line == null);
                
                if (line != null) {
                	data.append(line);
                }
            }        
        } finally {
            // Closing the reader also closes the stream under it; the second close has no further
            // effect.
            reader.close();
            inputStream.close();
        }
                
        return data.toString();
    }
	
	/**
	 * Lines are joined with '\n' and no trailing newline is added, so "a\nb\n" gives "a\nb". A
	 * read error is logged and gives null, while an empty asset gives "".
	 */
	public static String loadAssetTextAsString(Context context, String name) {
	    BufferedReader in = null;
	    try {
	        StringBuilder buf = new StringBuilder();
	        InputStream is = context.getAssets().open(name);
	        in = new BufferedReader(new InputStreamReader(is));
	        String str;
	        boolean isFirst = true;
	        while ( (str = in.readLine()) != null ) {
	            if (isFirst)
	                isFirst = false;
	            else
	                buf.append('\n');
	            buf.append(str);
	        }
	        return buf.toString();
	    } catch (IOException e) {
	        Log.e(TAG, "Error opening asset " + name);
	    } finally {
	        if (in != null) {
	            try {
	                in.close();
	            } catch (IOException e) {
	                Log.e(TAG, "Error closing asset " + name);
	            }
	        }
	    }
	    return null;
	}	
}
