/*
 * Writes text files in the app's files directory through a buffered writer held open between
 * calls. Call open, then writeLine or writeLines, then close. Output is buffered, so text may not
 * reach the file until close flushes it.
 */
package se.evralio.hsautils.file;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import se.evralio.hsautils.log.HSaLog;

public class HSaTextFileWriter {
    private static final String LOG_HEADER = "HSaTextFileWriter";

    private Context mContext = null;
    private FileOutputStream mFileOutputStream = null;
    private OutputStreamWriter mOutputStreamWriter = null;
    private BufferedWriter mBufferedWriter = null;

    public HSaTextFileWriter(Context context) {
        mContext = context;
    }

    /**
     * Creates the file when it is missing. With append true, new text goes after the existing
     * content; with false, the file is truncated on open. Returns false if the context is null or
     * the file cannot be created.
     */
    public boolean open(String filenamePostfix, boolean append) {
        boolean opened = false;

        try {
            if(mContext != null) {
                File file = new File(mContext.getFilesDir() + filenamePostfix);
                boolean exists = file.exists();
                if (!exists) {
                    exists = file.createNewFile();
                }
                if (exists) {
                    mFileOutputStream = new FileOutputStream(file, append);
                    mOutputStreamWriter = new OutputStreamWriter(mFileOutputStream);
                    mBufferedWriter = new BufferedWriter(mOutputStreamWriter);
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
            // Closing the BufferedWriter first flushes its buffer into the file. The fields are
            // nulled in finally, so a failed close still leaves the writer closed.
            if(mBufferedWriter != null)
                mBufferedWriter.close();

            if(mOutputStreamWriter != null)
                mOutputStreamWriter.close();

            if(mFileOutputStream != null)
                mFileOutputStream.close();

            closed = true;
        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "close", ex);
        } finally {
            mBufferedWriter = null;
            mOutputStreamWriter = null;
            mFileOutputStream = null;
        }

        return closed;
    }

    /**
     * Returns false and writes nothing when text is null or the writer is not open. newLine writes
     * the platform line separator.
     */
    public boolean writeLine(String text, boolean writeNewLine) {
        boolean written = false;

        try {
            if((text != null) && (mBufferedWriter != null)) {
                mBufferedWriter.write(text);
                if((writeNewLine))
                    mBufferedWriter.newLine();

                written = true;
            }
        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "writeLine", ex);
        }

        return written;
    }

    /**
     * Stops at the first line that fails and returns false; lines before it stay written. An empty
     * list returns true, and a null list throws.
     */
    public boolean writeLines(ArrayList<String> lines) {
        boolean written = false;

        for(int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if(!writeLine(line, true)) {
                return written;
            }
        }

        written = true;
        return written;
    }
}
