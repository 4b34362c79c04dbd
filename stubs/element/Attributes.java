// Stand-in for the document-reader engine's element attributes (the office-reader library the
// text reader app/textpdf/TextFileModelLoader was taken from).
package element;

import java.util.HashMap;

public class Attributes {
    public final HashMap<Short, Integer> values = new HashMap<>();

    public void setAttribute(short id, int value) {
        values.put(id, value);
    }
}
