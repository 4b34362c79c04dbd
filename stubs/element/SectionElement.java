// Stand-in for the document-reader engine's section (the office-reader library the text reader
// app/textpdf/TextFileModelLoader was taken from): a character range with page attributes.
package element;

public class SectionElement {
    public final Attributes attributes = new Attributes();
    public long start;
    public long end;
}
