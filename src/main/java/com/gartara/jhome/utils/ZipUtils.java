/*
 * Streams each entry of a zip archive into a file below the output folder, creating directory
 * entries and missing parent folders as it goes.
 */
package com.gartara.jhome.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks a zip file into a folder, keeping the folders inside it.
     *
     * @param zipFileString the zip file
     * @param outPathString the folder to unpack into
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            String basePath = new File(outPathString).getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(outPathString, entry.getName());
                String filePath = file.getCanonicalPath();
                // Comparing canonical paths rejects any entry whose name, such as ../x, resolves
                // outside the output folder. The IOException stops the whole unpack, and entries
                // written before it stay on disk.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read on a ZipInputStream returns -1 at the end of the current entry, not of
                    // the archive, so this loop copies exactly one entry.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
