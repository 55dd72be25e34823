/*
 * Checks the FileUtils log helpers under Robolectric. saveFile copies a file through the
 * MediaStore into Documents/smartIOT/logs and returns a path ending there, or null when the source
 * file does not exist. shareLogFile starts a chooser that wraps an ACTION_SEND whose stream is a
 * FileProvider content URI for the file.
 */
package com.quavador.smart.tuyasmart_flutter.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private static File log(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "app.log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("started\n");
        }
        return file;
    }

    @Test
    public void saveFileCopiesTheLogIntoDocuments() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The content resolver's next insert gets the id 1.
        shadowOf(context.getContentResolver()).setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to whoever opens the row with id 1 in the
        // external_primary files collection, so the bytes saveFile writes land in saved.
        shadowOf(context.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Files.getContentUri("external_primary"), "1"), saved);

        String path = FileUtils.saveFile(context, log(context));
        assertTrue(path, path.endsWith("/Documents/smartIOT/logs/app.log"));
        assertEquals("started\n", saved.toString(StandardCharsets.UTF_8));
        // The inserted row's RELATIVE_PATH is what places the copy under Documents.
        assertEquals("Documents/smartIOT/logs", shadowOf(context.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Files.FileColumns.RELATIVE_PATH));

        // A source file that does not exist gives null rather than an exception.
        assertNull(FileUtils.saveFile(context, new File(context.getFilesDir(), "missing.log")));
    }

    @Test
    public void shareLogFileSendsAFileProviderUri() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtils.shareLogFile(activity, log(activity), "share log");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority and the files path segment are compared literally, so renaming either
        // breaks this check.
        assertEquals("content://com.example.hanshansi.fileprovider/files/app.log", uri.toString());
    }
}
