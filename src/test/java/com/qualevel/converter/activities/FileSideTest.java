/*
 * Checks that DocumentReaderActivity shows a text file. The test writes a two-line file into the
 * documents folder and records it through createFileModel with type "4". It passes the model in
 * the file_model_object extra and polls until the reader's TextView has text.
 */
package com.qualevel.converter.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The file side: the text reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileSideTest {
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AllPdfListActivityTest.reset();
    }

    @Test
    public void readerShowsTheTextFile() throws Exception {
        // documentsDir is the folder set up by the reset in setUp.
        File text = new File(StorageDirs.documentsDir, "notes.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("first line\nsecond line");
        }
        Intent intent = new Intent(app, DocumentReaderActivity.class)
                .putExtra("file_model_object", FileHelper.Companion.createFileModel(app, text, text, "4"));
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        TextView view = reader.textView;
        // The text is loaded in the background, so the test polls instead of reading right after
        // setup.
        AllPdfListActivityTest.waitFor(() -> view.getText().length() > 0);
        // The second line had no newline on disk but ends with one here, so the reader adds a
        // newline after every line it reads.
        assertEquals("first line\nsecond line\n", view.getText().toString());
    }
}
