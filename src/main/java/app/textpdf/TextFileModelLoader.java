package app.textpdf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import document.DocumentModel;
import element.Attributes;
import element.LeafElement;
import element.ParagraphElement;
import element.SectionElement;
import reader.BaseReader;
import reader.ReaderHost;

/**
 * Reads a text file line by line into one section. Each paragraph records running character
 * offsets.
 */
public final class TextFileModelLoader extends BaseReader {
    public String charsetName;
    public long charOffset;
    public DocumentModel model;
    public String filePath;

    public TextFileModelLoader(ReaderHost readerHost, String str, String str2) {
        this.host = readerHost;
        this.filePath = str;
        this.charsetName = str2;
    }


    @Override
    public final void dispose() {
        this.model = null;
        this.filePath = null;
        this.host = null;
    }
    @Override
    public final Object getModel() throws IOException {
        if (this.model == null) {
            this.model = new DocumentModel();
            if (this.charsetName != null) {
                SectionElement section = new SectionElement();
                Attributes attributes = section.attributes;
                // default page layout
                attributes.setAttribute((short) 8192, 11906);
                attributes.setAttribute((short) 8193, 16838);
                attributes.setAttribute((short) 8194, 1800);
                attributes.setAttribute((short) 8195, 1800);
                attributes.setAttribute((short) 8196, 1440);
                attributes.setAttribute((short) 8197, 1440);
                section.start = this.charOffset;
                File file_1 = new File(this.filePath);
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file_1), this.charsetName));
                while (true) {
                    String line = reader.readLine();
                    // An empty file still yields one "\n" paragraph, because the first null comes
                    // while the offset is 0. An abort stops at the next line.
                    if ((line == null && this.charOffset != 0) || this.aborted) {
                        reader.close();
                        section.end = this.charOffset;
                        this.model.appendSection(section);
                        break;
                    }
                    // Every paragraph ends with "\n", so each line break adds one to the offsets.
                    if (line == null) {
                        line = "\n";
                    } else {
                        StringBuilder stringBuilder_2 = new StringBuilder();
                        stringBuilder_2.append(line);
                        stringBuilder_2.append("\n");
                        line = stringBuilder_2.toString();
                    }
                    int chunkStart = 0;
                    // Tabs become single spaces, so the length and the offsets do not change.
                    String lineText = line.replace('\t', ' ');
                    int chunkEnd = 200;
                    int lineLength = lineText.length();
                    // long lines are split into several paragraphs
                    if (lineLength > 500) {
                        while (chunkEnd <= lineLength) {
                            StringBuilder stringBuilder_3 = new StringBuilder();
                            stringBuilder_3.append(lineText.substring(chunkStart, chunkEnd));
                            // Each chunk gets its own "\n", so the 520-char line above advances
                            // the offset by 526.
                            stringBuilder_3.append("\n");
                            String string_3 = stringBuilder_3.toString();
                            ParagraphElement paragraph = new ParagraphElement();
                            long charOffset_2 = this.charOffset;
                            paragraph.start = charOffset_2;
                            LeafElement leaf = new LeafElement(string_3);
                            leaf.start = charOffset_2;
                            this.charOffset = charOffset_2 + string_3.length();
                            leaf.end = this.charOffset;
                            paragraph.appendLeaf(leaf);
                            paragraph.end = this.charOffset;
                            this.model.appendParagraph(paragraph, 0L);
                            // Stops once a chunk reaches the line end. Without this, chunkStart
                            // and chunkEnd would both sit at lineLength and empty paragraphs would
                            // repeat forever.
                            if (chunkEnd == lineLength) {
                                break;
                            }
                            int nextEnd = chunkEnd + 100;
                            if (nextEnd > lineLength) {
                                nextEnd = lineLength;
                            }
                            int offset = chunkEnd;
                            chunkEnd = nextEnd;
                            chunkStart = offset;
                        }
                    } else {
                        ParagraphElement paragraph = new ParagraphElement();
                        long charOffset_3 = this.charOffset;
                        paragraph.start = charOffset_3;
                        LeafElement leaf = new LeafElement(lineText);
                        leaf.start = charOffset_3;
                        this.charOffset = charOffset_3 + lineText.length();
                        leaf.end = this.charOffset;
                        paragraph.appendLeaf(leaf);
                        paragraph.end = this.charOffset;
                        this.model.appendParagraph(paragraph, 0L);
                    }
                }
            }
        }
        return this.model;
    }
}
