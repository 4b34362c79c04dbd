// Stand-in for the document-reader engine's leaf (the office-reader library the text reader
// app/textpdf/TextFileModelLoader was taken from): a run of text and its character range.
package element;

public class LeafElement {
    public final String text;
    public long start;
    public long end;

    public LeafElement(String text) {
        this.text = text;
    }
}
