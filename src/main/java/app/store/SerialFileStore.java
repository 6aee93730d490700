/*
 * Reads and writes one Java-serialized object per file, printing and swallowing every exception,
 * so callers see failure only as a null result.
 */
package app.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialFileStore implements Serializable {
    /**
     * Returns the stored object, or returns null after printing the error and deleting the file if
     * opening or deserializing fails, so a later read of that path finds no file.
     */
    public static Serializable readSerializable(File file) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            Serializable serializable;
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                serializable = (Serializable) objectInputStream.readObject();
            } catch (Exception e) {
                // An unreadable file is removed
                e.printStackTrace();
                file.delete();
                serializable = null;
            }
            return serializable;
        } finally {
            // Both streams are closed whether reading succeeded or not; a close error is printed
            // and does not change the returned value.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeSerializable(Serializable serializable, String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            try {
                // append is false, so each write replaces the previous contents instead of adding
                // a second object.
                fileOutputStream = new FileOutputStream(file, false);
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(serializable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                // The object stream is closed first so its buffered bytes are flushed into the
                // file stream before that one is closed.
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
