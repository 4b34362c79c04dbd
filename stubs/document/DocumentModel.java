// Stand-in for the document-reader engine's document model (the office-reader library the text
// reader app/textpdf/TextFileModelLoader was taken from): sections and paragraphs in reading order.
package document;

import java.util.ArrayList;

import element.LeafElement;
import element.ParagraphElement;
import element.SectionElement;

public class DocumentModel {
    public final ArrayList<SectionElement> sections = new ArrayList<>();
    public final ArrayList<ParagraphElement> paragraphs = new ArrayList<>();

    public void appendSection(SectionElement section) {
        sections.add(section);
    }

    /** The second argument names the document part; the text reader passes 0 (main text). */
    public void appendParagraph(ParagraphElement paragraph, long part) {
        paragraphs.add(paragraph);
    }

    /** The text of all paragraphs in order. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (ParagraphElement paragraph : paragraphs) {
            for (LeafElement leaf : paragraph.leaves) {
                text.append(leaf.text);
            }
        }
        return text.toString();
    }
}
