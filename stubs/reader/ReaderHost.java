// Stand-in for the document-reader engine's host interface (the office-reader library the text
// reader app/textpdf/TextFileModelLoader was taken from): the screen a reader works for.
package reader;

public interface ReaderHost {
}
