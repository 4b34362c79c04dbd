/*
 * Converts a text file into a PDF in the shared documents directory. It reads the whole file into
 * one string and writes it as a single paragraph through the com.lowagie Document and PdfWriter.
 * It then registers the new file through FileHelper. A success message or an error text reaches
 * the ResultCallback only through handler.post.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;

import app.callbacks.ResultCallback;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.FileHelper;
import com.qualevel.helper.StorageDirs;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public final class TextToPdfTask implements Runnable {

    public final Context context;
    public final String fileName;
    public final File selectedFile;
    public final Handler handler;
    public final ResultCallback listener;

    public TextToPdfTask(Context context, String fileName, File selectedFile, Handler handler, ResultCallback listener) {
        this.context = context;
        this.fileName = fileName;
        this.selectedFile = selectedFile;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        FileHelper.Companion fileOps = FileHelper.Companion;
        try {
            // Read the whole text file, line by line
            FileInputStream inputStream = new FileInputStream(selectedFile);
            // An InputStreamReader built without a charset decodes with the platform default
            // charset.
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(streamReader);
            String text = "";
            // The reader, and with it the file, is closed on a read error too.
            try {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Each line, the last included, gets a \n, and readLine drops \r\n or \r
                    // endings, so a file with lines a and b becomes a\nb\n.
                    text += line + "\n";
                }
            } finally {
                reader.close();
            }

            Document document = new Document();

            StringBuilder pathBuilder = new StringBuilder();
            File documentsDir = StorageDirs.documentsDir;
            pathBuilder.append(documentsDir.getAbsolutePath());
            pathBuilder.append("/");
            pathBuilder.append(this.fileName);
            // fileName is used as given, so it must already carry its extension; FileOutputStream
            // overwrites any file at that path.
            String outputPath = pathBuilder.toString();
            File outputFile = new File(outputPath);

            // The writer must be attached before document.open(). Closing the document flushes and
            // closes the output file, on an error too.
            PdfWriter.getInstance(document, new FileOutputStream(outputPath));

            try {
                document.open();
                document.add(new Paragraph(text));
            } finally {
                document.close();
            }
            String message = "" + context.getString(R.string.pdf_file_created_successfully);
            // The file is registered only after the document is closed, so it is complete on disk;
            // if this call throws, the error text is posted although the PDF was written.
            fileOps.createFileModel(context, outputFile, outputFile, "2");
            handler.post(new PostMessageTask(message, listener));
        } catch (Exception e) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("Error Occurred: ");
            errorBuilder.append(e.getMessage());
            // Any failure posts Error Occurred: followed by the exception message, which reads
            // null when the exception has none; nothing is rethrown.
            handler.post(new PostMessageTask(errorBuilder.toString(), listener));
        }
    }
}
