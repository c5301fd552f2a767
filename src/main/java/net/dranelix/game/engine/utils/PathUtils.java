/*
 * String helpers for file paths (extension, path without its extension, last path segment), plus a
 * blocking stream copy that closes both streams when it is done.
 */
package net.dranelix.game.engine.utils;

import java.io.InputStream;
import java.io.OutputStream;

public class PathUtils {

    /**
     * Takes the text after the last dot, so "a.tar.gz" gives "gz"; a null path or a path with no
     * dot gives an empty string.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        } else {
            int index = path.lastIndexOf(".");
            if (index == -1) {
                return "";
            } else {
                return path.substring(index + 1);
            }
        }
    }

    public static String removeExtension(String path) {
        if (path.indexOf(".") != -1) {
            // Cuts at the last match of the extension, minus one for the dot, so "dir/img.png"
            // gives "dir/img".
            return path.substring(0, path.lastIndexOf(getExtension(path)) - 1);
        }
        return path;
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        } else {
            int pathlength = path.length();
            // Splits on the platform separator, with a backslash used only when the property is
            // unset; with no separator, index is -1 and the whole path is returned.
            int index = path.lastIndexOf(System.getProperty("file.separator", "\\"));
            if (index + 1 < pathlength) {
                return path.substring(index + 1, pathlength);
            } else {
                return "";
            }
        }
    }

    public static void copyStream(InputStream in, OutputStream out) {
        try {
            //下面这些代码用于复制。
            byte[] buffer = new byte[2048];
            int length;
            // read returns -1 at the end of the stream; each pass writes only the bytes actually
            // read.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failing input close still lets the output close
            // run.
            try {
                in.close();
            } catch (Exception e) {
            }
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }
}
