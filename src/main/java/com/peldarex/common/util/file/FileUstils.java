/*
 * Returns the extension of the last path segment, so dots in directory names are ignored.
 */
package com.peldarex.common.util.file;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUstils {

    private FileUstils() {
    }

    /**
     * 文件名的后缀，带点，如 ".jpg"；文件名没有点时返回 ""
     */
    public static String getFileSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // The last dot wins: "a.tar.gz" yields ".gz".
        return dot < 0 ? "" : name.substring(dot);
    }
}
