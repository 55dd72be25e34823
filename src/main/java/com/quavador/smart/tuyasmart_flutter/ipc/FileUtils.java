/*
 * Copies log files into the shared Documents/smartIOT/logs folder and shares files through a
 * FileProvider. saveFile chooses its write path by API level: below Android 10 it writes straight
 * to the public directory, otherwise it inserts a MediaStore entry and writes through the
 * ContentResolver, both streaming with copyTo. shareLogFile turns the file into a content URI via
 * getFileProvider and opens a chooser.
 */
package com.quavador.smart.tuyasmart_flutter.ipc;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies until read returns -1 and always closes both streams; returns bytes copied, -1 when a
     * read or write fails, 0 for null input.
     */
    public static long copyTo(InputStream is, OutputStream os) {
        long count = 0L;

        if (is == null || os == null) {
            return count;
        }

        byte[] buffer = new byte[8192];
        int read;

        try {
            read = is.read(buffer);
            while (read >= 0) {
                // Writes only the bytes just read, so the final partial chunk is not padded from
                // the buffer.
                os.write(buffer, 0, read);
                count += read;
                read = is.read(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
            count = -1L;
        } finally {
            try {
                is.close();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Returns the absolute path of the saved copy, or null when the source is missing, a copy
     * fails or an exception is caught.
     */
    public static String saveFile(Context context, File file) {
        String path;

        if (!file.exists()) {
            return null;
        }

        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            try {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()
                        + File.separator + "smartIOT" + File.separator + "logs";

                File logsDir = new File(path);
                if (!logsDir.exists()) {
                    logsDir.mkdirs();
                }

                File savedFile = new File(path, file.getName());
                if (!savedFile.exists()) {
                    savedFile.createNewFile();
                }

                // FileOutputStream truncates an existing file of the same name, so saving app.log
                // again replaces the earlier copy.
                FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
                if (copyTo(new FileInputStream(file), fileOutputStream) < 0) {
                    return null;
                }

                return savedFile.getAbsolutePath();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // external_primary is the primary shared-storage volume; RELATIVE_PATH and
            // DISPLAY_NAME decide where the file lands.
            Uri uri = MediaStore.Files.getContentUri("external_primary");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain");
            values.put(MediaStore.Files.FileColumns.SIZE, file.length());
            values.put(MediaStore.Files.FileColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOCUMENTS + "/smartIOT/logs");
            Uri fileUri = contentResolver.insert(uri, values);

            // insert returns null when MediaStore rejects the row, and nothing is written then.
            if (fileUri == null) {
                return null;
            }

            try {
                OutputStream os =
                        contentResolver.openOutputStream(fileUri, "rw");
                if (copyTo(new FileInputStream(file), os) < 0) {
                    return null;
                }

                values.clear();

                // The returned path is built from the folder and name, not read from fileUri, so a
                // renamed MediaStore entry would not match it.
                path = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() +
                        File.separator + "smartIOT" + File.separator + "logs";
                // For app.log this yields <Documents dir>/smartIOT/logs/app.log, the same shape
                // the pre-Q branch returns.
                path = path + File.separator + file.getName();

                return path;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static Uri getFileProvider(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // file, else getUriForFile throws IllegalArgumentException.
        String authority = context.getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    public static void shareLogFile(Context activity, File file, String text) {

        Uri contentUri = FileUtils.getFileProvider(activity, file);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Lets the receiving app read the content URI without its own storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Needed because startActivity from a non-Activity Context requires a new task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, text));
    }

}
