// Stand-in for the document-reader engine's paragraph (the office-reader library the text reader
// app/textpdf/TextFileModelLoader was taken from): leaves and their character range.
package element;

import java.util.ArrayList;

public class ParagraphElement {
    public final ArrayList<LeafElement> leaves = new ArrayList<>();
    public long start;
    public long end;

    public void appendLeaf(LeafElement leaf) {
        leaves.add(leaf);
    }
}
