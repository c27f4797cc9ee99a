/*
 * Static helpers that store and load data in the app's private files directory: raw bytes,
 * Java-serialized objects and PNG-encoded bitmaps, plus existence checks and deletion. Each path
 * is built by appending the caller's postfix text to the files directory path, so the postfix
 * needs its own leading separator, e.g. "/save.dat". Failures are logged and reported as false or
 * null instead of being thrown. The bitmap methods are built on writeBytes and readBytes, so a
 * saved image can also be read back as raw PNG bytes.
 */
package se.evralio.hsautils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import se.evralio.hsautils.log.HSaLog;

/* -=> Usage:
 *  HSaFile.writeBytes(Context, pathAndFilenamePostFix, byte[]);
 *  HSaFile.writeObject(Context, pathAndFilenamePostFix, Object);
 */
public class HSaFile {
    private static final String LOG_HEADER = "HSaFile";

    /**
     * Replaces any existing file with exactly the given bytes. A null array returns false with
     * nothing logged and no file touched; an empty array leaves an empty file and returns true.
     */
    public static boolean writeBytes(Context context, String filenamePostfix, byte[] bytesToWrite) {
        boolean saved = false;

        if(bytesToWrite != null) {
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(context.getFilesDir() + filenamePostfix);
                fileOutputStream = new FileOutputStream(file);
                DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);

                dataOutputStream.write(bytesToWrite);

                dataOutputStream.close();
                fileOutputStream.close();

                saved = true;

            } catch(Exception ex) {
                HSaLog.exceptionError(LOG_HEADER, "writeBytes", ex);
            } finally {
                close(fileOutputStream);
            }
        }

        return saved;
    }

    /**
     * Returns the whole file as one array sized from the file length. A missing file gives null
     * without a log entry, a failed read gives null with one, and an empty file gives a
     * zero-length array.
     */
    public static byte[] readBytes(Context context, String filenamePostfix) {
        byte[] bytes = null;
        FileInputStream fileInputStream = null;

        try {
            File file = new File(context.getFilesDir() + filenamePostfix);

            if(file.exists()) {
                byte[] readBuffer = new byte[(int) file.length()];

                fileInputStream = new FileInputStream(file);
                DataInputStream dataInputStream = new DataInputStream(fileInputStream);

                // readFully blocks until the buffer is full, so a file that shrinks after its
                // length was taken ends in an EOFException, which is logged and leaves the result
                // null.
                dataInputStream.readFully(readBuffer);

                dataInputStream.close();
                fileInputStream.close();

                bytes = readBuffer;
            }

        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "readBytes", ex);
        } finally {
            close(fileInputStream);
        }

        return bytes;
    }

    /**
     * Writes the object with Java serialization, replacing the file. The object must be
     * Serializable, like HSaShortPoint, or the write throws and false is returned; a null object
     * returns false without logging.
     */
    public static boolean writeObject(Context context, String filenamePostfix, Object objectToWrite) {
        boolean saved = false;

        if (objectToWrite != null) {
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(context.getFilesDir() + filenamePostfix);
                fileOutputStream = new FileOutputStream(file);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);

                objectOutputStream.writeObject(objectToWrite);

                objectOutputStream.close();
                fileOutputStream.close();

                saved = true;

            } catch (Exception ex) {
                HSaLog.exceptionError(LOG_HEADER, "writeObject", ex);
            } finally {
                close(fileOutputStream);
            }
        }

        return saved;
    }

    /**
     * There is no existence check here, so a missing file reaches the catch and is logged. The
     * caller casts the result to the type that was written.
     */
    public static Object readObject(Context context, String filenamePostfix) {
        Object object = null;
        FileInputStream fileInputStream = null;

        try {
            File file = new File(context.getFilesDir() + filenamePostfix);
            fileInputStream = new FileInputStream(file);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

            object = objectInputStream.readObject();

            objectInputStream.close();
            fileInputStream.close();

        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "readObject", ex);
            object = null;
        } finally {
            close(fileInputStream);
        }

        return object;
    }

    /**
     * Closes a stream that a failure left open; closing it again, or a failing close, changes
     * nothing.
     */
    private static void close(Closeable stream) {
        try {
            if(stream != null)
                stream.close();
        } catch(Exception ex) {
        }
    }

    /**
     * A file that is already absent counts as deleted and returns true; false comes only from
     * File.delete refusing or from an exception.
     */
    public static boolean delete(Context context, String filenamePostfix) {
        boolean deleted = false;
        try {
            File file = new File(context.getFilesDir() + filenamePostfix);
            if(file.exists())
                deleted = file.delete();
            else
                deleted = true;
        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "delete", ex);
            deleted = false;
        }

        return deleted;
    }

    public static boolean exists(Context context, String filenamePostfix) {
        boolean exists = false;

        try {
            File file = new File(context.getFilesDir() + filenamePostfix);
            exists = file.exists();

        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "exists", ex);
            exists = false;
        }

        return exists;
    }

    /**
     * Encodes the bitmap as PNG in memory and stores the bytes through writeBytes. PNG is
     * lossless, so the quality argument 100 has no effect. A null bitmap throws inside the try,
     * which logs and returns false.
     */
    public static boolean saveBitmapCompressed(Context context, String filenamePostfix, Bitmap bitmap) {
        boolean saved = false;

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

            byte[] bytes = byteArrayOutputStream.toByteArray();
            saved = writeBytes(context, filenamePostfix, bytes);

        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "saveBitmapCompressed", ex);
            saved = false;
        }

        return saved;
    }

    /**
     * Reverses saveBitmapCompressed through readBytes. When the file is missing, readBytes gives
     * null and bytes.length throws, so that case is logged here and null is returned.
     * decodeByteArray also returns null for bytes it cannot decode.
     */
    public static Bitmap readBitmapCompressed(Context context, String filenamePostfix) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = readBytes(context, filenamePostfix);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch(Exception ex) {
            HSaLog.exceptionError(LOG_HEADER, "readBitmapCompressed", ex);
            bitmap = null;
        }

        return bitmap;
    }
}
