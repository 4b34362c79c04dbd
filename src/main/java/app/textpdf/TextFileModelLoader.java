/*
 * Turns a plain text file, read line by line in the given charset, into a DocumentModel holding
 * one section with fixed page attributes. Each line gets a newline appended and its tabs turned
 * into spaces, then becomes one paragraph with one leaf. Lines longer than 500 characters are cut
 * into several paragraphs instead. A running charOffset gives every leaf, every paragraph and the
 * section contiguous start and end positions. getModel builds the model on its first call and
 * returns the cached model afterwards.
 */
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

public final class TextFileModelLoader extends BaseReader {
    /**
     * When null, getModel returns an empty model without opening the file.
     */
    public String charsetName;
    /**
     * Each leaf advances this by its text length, so one element's end is the next element's
     * start.
     */
    public long charOffset;
    public DocumentModel model;
    public String filePath;

    public TextFileModelLoader(ReaderHost readerHost, String filePath, String charsetName) {
        this.host = readerHost;
        this.filePath = filePath;
        this.charsetName = charsetName;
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
                File file = new File(this.filePath);
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), this.charsetName));
                while (true) {
                    String line = reader.readLine();
                    // Reading stops at end of file once some text has been emitted, or at once
                    // when the inherited aborted flag is set; either way the section is closed at
                    // the current offset. An empty file gives null at offset 0, so it still gets
                    // one paragraph holding just a newline.
                    if ((line == null && this.charOffset != 0) || this.aborted) {
                        reader.close();
                        section.end = this.charOffset;
                        this.model.appendSection(section);
                        break;
                    }
                    if (line == null) {
                        line = "\n";
                    } else {
                        StringBuilder lineBuilder = new StringBuilder();
                        lineBuilder.append(line);
                        lineBuilder.append("\n");
                        line = lineBuilder.toString();
                    }
                    int chunkStart = 0;
                    // Each tab becomes one space, so the length and the offsets stay the same.
                    String lineText = line.replace('\t', ' ');
                    int chunkEnd = 200;
                    int lineLength = lineText.length();
                    // long lines are split into several paragraphs
                    if (lineLength > 500) {
                        while (chunkEnd <= lineLength) {
                            StringBuilder chunkBuilder = new StringBuilder();
                            chunkBuilder.append(lineText.substring(chunkStart, chunkEnd));
                            chunkBuilder.append("\n");
                            String chunk = chunkBuilder.toString();
                            ParagraphElement paragraph = new ParagraphElement();
                            long start = this.charOffset;
                            paragraph.start = start;
                            LeafElement leaf = new LeafElement(chunk);
                            leaf.start = start;
                            this.charOffset = start + chunk.length();
                            leaf.end = this.charOffset;
                            paragraph.appendLeaf(leaf);
                            paragraph.end = this.charOffset;
                            this.model.appendParagraph(paragraph, 0L);
                            // The last chunk ends exactly at lineLength because nextEnd is clamped
                            // to it below, so this check is what ends the loop.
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
                        // A line of at most 500 characters, newline included, becomes a single
                        // paragraph.
                        ParagraphElement paragraph = new ParagraphElement();
                        long start = this.charOffset;
                        paragraph.start = start;
                        LeafElement leaf = new LeafElement(lineText);
                        leaf.start = start;
                        this.charOffset = start + lineText.length();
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
