package util;

import java.io.File;

/**
 * File helpers for the recordings.
 */
public class FileUtil {
    /**
     * Deletes the file at path; true when it is gone.
     */
    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
