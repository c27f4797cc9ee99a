/*
 * Reads text files from the app's files directory line by line, holding a reader chain open
 * between calls. Call open first; until it succeeds, readLine returns null and readLines returns
 * an empty list. close releases the streams and resets the reader so open can be called again.
 */
package se.evralio.hsautils.file;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import se.evralio.hsautils.log.HSaLog;

public class HSaTextFileReader {
    private static final String LOG_HEADER = "HSaTextFileReader";

    private Context mContext = null;
    private FileInputStream mFileInputStream = null;
    private InputStreamReader mInputStreamReader = null;
    private BufferedReader mBufferedReader = null;

    public HSaTextFileReader(Context context) {
        mContext = context;
    }

    /**
     * Returns false without opening anything when the context is null or the file does not exist.
     * The postfix is appended to the files directory path, so it needs a leading separator.
     */
    public boolean open(String filenamePostfix) {
        boolean opened = false;

        try {
            if(mContext != null) {
                File file = new File(mContext.getFilesDir() + filenamePostfix);
                if (file.exists()) {
                    mFileInputStream = new FileInputStream(file);
                    mInputStreamReader = new InputStreamReader(mFileInputStream);
                    mBufferedReader = new BufferedReader(mInputStreamReader);
                    opened = true;
                }
            }

        } catch(Exception ex) {
            close();
            HSaLog.exceptionError(LOG_HEADER, "open", ex);
        }

        return opened;
    }

    public boolean close() {
        boolean closed = false;

        try {
            // Each stream is checked separately because a failed open may have built only some of
            // them. The fields are nulled in finally, so even a failed close leaves the reader
            // closed.
            if(mBufferedReader != null)
                mBufferedReader.close();

            if(mInputStreamReader != null)
                mInputStreamReader.close();

            if(mFileInputStream != null)
                mFileInputStream.close();

            closed = true;
        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "close", ex);
        } finally {
            mBufferedReader = null;
            mInputStreamReader = null;
            mFileInputStream = null;
        }

        return closed;
    }

    public String readLine() {
        String text = null;

        try {
            if(mBufferedReader != null)
                text = mBufferedReader.readLine();

        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "readLine", ex);
            text = null;
        }

        return text;
    }

    /**
     * Collects lines until readLine returns null, which happens both at end of file and on a read
     * error. After an error it therefore returns the lines read so far.
     */
    public ArrayList<String> readLines() {
        ArrayList<String> lines = new ArrayList<String>();

        String line = readLine();
        while(line != null) {
            lines.add(line);
            line = readLine();
        }

        return lines;
    }
}
