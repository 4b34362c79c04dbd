// Stand-in for the document-reader engine's base reader (the office-reader library the text
// reader app/textpdf/TextFileModelLoader was taken from): builds a document model from a file.
package reader;

import java.io.IOException;

public abstract class BaseReader {
    public ReaderHost host;
    /** Set to stop a running getModel(). */
    public boolean aborted;

    public abstract Object getModel() throws IOException;

    public abstract void dispose();
}
