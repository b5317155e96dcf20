/*
 * Works with files on disk: it adds up folder sizes recursively, deletes files or directory trees,
 * and formats byte counts for display.
 */
package app.ads;

import java.io.File;
import java.math.BigDecimal;

public class FileSizeUtils {
    /**
     * 获取文件夹的总大小
     *
     * @param dir 文件夹
     * @return 总大小-byte
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        // Null, missing or non-directory input gives 0.
        if (dir == null || !dir.isDirectory())
            return size;

        File[] files = dir.listFiles();
        // listFiles can return null when the folder cannot be read; such a folder adds nothing to
        // the total.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    size += getFolderSize(file);
                }
            }
        }
        return size;
    }


    /**
     * 删除文件及文件对应的所有空父级目录
     */
    public static void deleteFileOrDir(File file) {
        // A directory is emptied and then removed; a plain file is removed, and so is any parent
        // that becomes empty.
        if (file.isDirectory()) {
            deleteTree(file, true);
        } else {
            deleteWithEmptyParents(file);

        }
    }

    /**
     * 删除文件,如果父级目录为空同时将父级目录删掉
     * 然后继续向上递归
     */
    public static void deleteWithEmptyParents(File file) {
        if (file.exists()) {
            try {
                File parent = file.getParentFile();
                file.delete();
                // The climb continues upward one parent at a time and stops at the first parent
                // that still has entries; any exception ends it quietly.
                if (parent.listFiles().length == 0) {
                    deleteWithEmptyParents(parent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 递归删除一个文件或者一个目录（如果目录为空也会被删除）
     */
    public static void deleteTree(File file, boolean deleteDir) {
        if (file.exists()) {
            try {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // Children are deleted first, because a directory is removed only once it
                        // is empty.
                        deleteTree(files[i], true);
                    }
                }
                // Passing false empties a directory but keeps the directory itself; children are
                // always deleted with true.
                if (deleteDir) {//是否删除自己
                    if (file.isDirectory()) {
                        // A directory is kept if any child failed to delete.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    } else {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取格式化后的文件大小,每个重要节点的文件大小加一个级别
     */
    public static String formatSize(long size) {
        String value;
        // Each band divides by its own power of 1024 and rounds to two decimals with half-down
        // rounding. Example: 1536 gives 1.5, so the result is "1.5K". Because doubleValue is
        // printed, trailing zeros drop, so 1024 gives "1.0K" and 512 gives "512.0B".
        if (size < 1024) {
            BigDecimal bigDecimal = new BigDecimal((double) size);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
            value = bigDecimal.doubleValue() + "B";
        } else if (size < 1024 * 1024) {
            BigDecimal bigDecimal = new BigDecimal((double) size / 1024);
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
            value = bigDecimal.doubleValue() + "K";
        } else if (size < 1024 * 1024 * 1024) {
            BigDecimal bigDecimal = new BigDecimal((double) size / (1024 * 1024));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
            value = bigDecimal.doubleValue() + "M";
        } else {
            BigDecimal bigDecimal = new BigDecimal((double) size / (1024 * 1024 * 1024));
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
            value = bigDecimal.doubleValue() + "G";
        }
        return value;
    }
}
