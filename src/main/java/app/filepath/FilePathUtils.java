/*
 * Path-string helpers that split a path into name and parent, treating a leading slash as the
 * root, plus a filter that decides whether a picker entry is hidden. The filter combines the
 * Configurations flags for hidden names, regex ignore patterns and ".nomedia" markers.
 */
package app.filepath;

import com.selvedex.wacare.FilePicker.config.Configurations;

import java.io.File;
import java.util.regex.Matcher;

public class FilePathUtils {
    /**
     * Text after the last separator, e.g. "/a/b" gives "b" and "/" gives "".
     */
    private static String getFileName(String path) {
        int separator = path.lastIndexOf(File.separatorChar);
        int rootLen = getRootLength(path);
        if (separator < rootLen) {
            return path.substring(rootLen);
        }
        return path.substring(separator + 1);
    }

    /**
     * Examples: "/a/b" gives "/a"; "/a" has its separator inside the root, so it gives "/"; "/"
     * and "a" give "".
     */
    public static String getParentPath(String path) {
        int separator = path.lastIndexOf(File.separatorChar);
        int rootLen = getRootLength(path);
        if (separator < rootLen) {
            if (rootLen > 0 && path.length() > rootLen) {
                return path.substring(0, rootLen);
            } else {
                return "";
            }
        }
        return path.substring(0, separator);
    }

    private static int getRootLength(String path) {
        if (path.length() == 0) return 0;
        return (path.charAt(0) == '/') ? 1 : 0;
    }

    /**
     * Checks run in order and stop at the first hit: a dot-prefixed name of the parent directory
     * (not of the file itself), then any ignore matcher reset against the full path, then a
     * ".nomedia" file inside the parent directory.
     */
    public static boolean shouldHide(String path, Configurations conf) {
        String fileName = getParentPath(path);
        if (conf.isIgnoreHiddenFiles() && getFileName(fileName).startsWith(".")) {
            return true;
        }
        if (conf.getIgnorePathMatchers() != null)
            for (Matcher pattern : conf.getIgnorePathMatchers()) {
                if (pattern.reset(path).matches()) {
                    return true;
                }
            }
        if (conf.isIgnoreNoMedia()) {
            File noMedia = new File(fileName, ".nomedia");
            return noMedia.exists();
        }
        return false;
    }
}
