package net.dranelix.game.engine;

import java.io.File;
import java.io.FileFilter;

import net.dranelix.game.engine.utils.PathUtils;

/**
 * Accepts a file when its extension is one of the comma-separated names in allowedNames, such as
 * "png,jpg".
 */
class FileNameFilter implements FileFilter {
    private final String allowedNames;

    FileNameFilter(String allowedNames) {
        this.allowedNames = allowedNames;
    }

    @Override
    public boolean accept(File file) {
        String temp = PathUtils.getExtension(file.getName());
        return temp.length() > 0 && ("," + allowedNames + ",").indexOf("," + temp + ",") != -1;
    }
}
