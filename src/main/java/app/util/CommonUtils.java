/*
 * Gathers static helpers used across the app: placing spreadsheet records in a sheet's ordered
 * record list, XMP argument checks, turning drawing outline nodes into line styles, choosing a
 * cell value formatter by cell type, a key-by-key JSON diff, and a three-way quicksort over int
 * arrays. The JSON diff calls putArrayDiff, which compares arrays through joinJsonArray.
 * insertRecord finds its anchors through findDimensionsIndex, and quickSort picks pivots with
 * medianOfThree. The class also implements several single-method interfaces whose implementations
 * read no instance state, so any of its shared instances can serve as mapper, component factory,
 * item handler or version provider.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.util.Log;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.itextpdf.xmp.XMPException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.UndeliveredElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils implements Mapper, ComponentFactory, handlers.ItemHandler, flags.VersionProvider {
    /**
     * Shared instances; CommonUtils has no instance fields, so each of these behaves the same
     * through the interface methods below.
     */
    public static final CommonUtils instance = new CommonUtils();
    public static final Helper helper = new Helper();
    public static final SizedPool sizedPool = new SizedPool(1);
    public static final CommonUtils secondary = new CommonUtils();
    public static final CommonUtils tertiary = new CommonUtils();
    public static final CommonUtils quaternary = new CommonUtils();

    /**
     * Inserts a record into a sheet's ordered record list at the position its class requires,
     * changing the list in place. Only ValidationTable, SettingsBlock, FormattingBlock,
     * GutterInfo, SelectionBlock and ProtectionBlock are accepted, and any other class throws. A
     * failed search throws rather than appending at the end.
     */
    public static void insertRecord(java.util.List list, records.Record insertRecord) {
        Class<?> cls = insertRecord.getClass();
        int index;
        // The list must end with the EndOfSheet record, and the backward walk starts with the
        // element just before it.
        if (cls == blocks.ValidationTable.class) {
            index = list.size() - 1;
            if (!(list.get(index) instanceof records.EndOfSheet)) {
                throw new IllegalStateException("Last sheet record should be EOFRecord");
            }
            // Walk back over the validation records until the record they have to follow
            while (index > 0) {
                index--;
                records.Record record = (records.Record) list.get(index);
                boolean isAnchor;
                // An anchor is a settings or formatting block, or a typed record carrying one of
                // the listed type codes. Any other record reached here is cast to TypedRecord, so
                // an untyped one throws ClassCastException.
                if (record instanceof blocks.SettingsBlock || record instanceof blocks.FormattingBlock) {
                    isAnchor = true;
                } else {
                    short sid = ((records.TypedRecord) record).getTypeCode();
                    isAnchor = sid == 29 || sid == 65 || sid == 153 || sid == 160 || sid == 239 || sid == 351
                            || sid == 440 || sid == 442 || sid == 574 || sid == 2048;
                }
                if (isAnchor) {
                    // The table goes right after the anchor, ahead of the run of records the walk
                    // stepped over, and the first record of that run must carry code 10, 2146,
                    // 2151 or 2152. Example: for [..., anchor, code-10 record, EndOfSheet] the
                    // walk passes the code-10 record, meets the anchor and inserts into the
                    // code-10 record's slot.
                    index++;
                    records.TypedRecord nextRec = (records.TypedRecord) list.get(index);
                    short nextSid = nextRec.getTypeCode();
                    if (nextSid != 10 && nextSid != 2146 && nextSid != 2151 && nextSid != 2152) {
                        throw new IllegalStateException(android.support.v4.media.e_2.a("Unexpected (")
                                .append(nextRec.getClass().getName()).append(") found after (")
                                .append(record.getClass().getName()).append(")").toString());
                    }
                    list.add(index, insertRecord);
                    return;
                }
                records.TypedRecord typedRecord = (records.TypedRecord) record;
                short sid = typedRecord.getTypeCode();
                // Between the anchor and the end only those four codes are allowed, and anything
                // else aborts the search.
                if (sid != 10 && sid != 2146 && sid != 2151 && sid != 2152) {
                    throw new IllegalStateException(android.support.v4.media.e_2.a("Unexpected (")
                            .append(typedRecord.getClass().getName()).append(") while looking for DV Table insert pos")
                            .toString());
                }
            }
            // Reached when the walk hits the front of the list without an anchor, or when the list
            // holds only the end record; the table then goes to position 0.
            index = 0;
        } else {
            // Each branch leaves index on the record after which the new one goes
            found: {
                if (cls == blocks.SettingsBlock.class) {
                    // Scans backward starting one before the last element and stops at the nearest
                    // typed record with one of the listed codes. The new block is then placed
                    // directly after that record.
                    for (index = list.size() - 2; index >= 0; index--) {
                        Object record = list.get(index);
                        if (record instanceof records.TypedRecord) {
                            short sid = ((records.TypedRecord) record).getTypeCode();
                            if (sid == 29 || sid == 65 || sid == 153 || sid == 160 || sid == 574) {
                                break found;
                            }
                        }
                    }
                    throw new RuntimeException("Did not find Window2 record");
                }
                if (cls == blocks.FormattingBlock.class) {
                    // A settings block also ends the scan, and validation tables are stepped over.
                    // Any other untyped record throws ClassCastException on the cast.
                    for (index = list.size() - 2; index >= 0; index--) {
                        Object record = list.get(index);
                        if (record instanceof blocks.SettingsBlock) {
                            break found;
                        }
                        if (!(record instanceof blocks.ValidationTable)) {
                            short sid = ((records.TypedRecord) record).getTypeCode();
                            if (sid == 29 || sid == 65 || sid == 153 || sid == 160 || sid == 239 || sid == 351
                                    || sid == 574) {
                                break found;
                            }
                        }
                    }
                    throw new RuntimeException("Did not find Window2 record");
                }
                if (cls == records.GutterInfo.class) {
                    // The index is decremented before each check, so the first record examined
                    // sits two before the dimensions record. Example: with the dimensions record
                    // at 10, the walk checks 8, then 7; if 7 matches, the record lands at 8.
                    // Reaching position 0 without a match throws.
                    index = findDimensionsIndex(list) - 1;
                    while (true) {
                        if (index <= 0) {
                            throw new RuntimeException("Did not find insert point for GUTS");
                        }
                        index--;
                        records.Record record = (records.Record) list.get(index);
                        if (record instanceof records.TypedRecord) {
                            short sid = ((records.TypedRecord) record).getTypeCode();
                            if (sid == 34 || sid == 130 || sid == 523 || sid == 2057 || sid == 42 || sid == 43
                                    || sid == 94 || sid == 95 || (sid >= 12 && sid <= 17)) {
                                break;
                            }
                        }
                    }
                } else if (cls == blocks.SelectionBlock.class) {
                    // Same backward walk as for GutterInfo, with a wider code set, and a failure
                    // throws the same message.
                    index = findDimensionsIndex(list) - 1;
                    while (true) {
                        if (index <= 0) {
                            throw new RuntimeException("Did not find insert point for GUTS");
                        }
                        index--;
                        Object record = list.get(index);
                        if (record instanceof records.TypedRecord) {
                            short sid = ((records.TypedRecord) record).getTypeCode();
                            if (sid == 34 || sid == 523 || sid == 549 || sid == 2057 || sid == 42 || sid == 43
                                    || sid == 94 || sid == 95 || sid == 129 || sid == 130
                                    || (sid >= 12 && sid <= 17)) {
                                break;
                            }
                        }
                    }
                } else if (cls == blocks.ProtectionBlock.class) {
                    // Skip back over blocks and records 85/144, stop at the first other record
                    index = findDimensionsIndex(list);
                    boolean skip;
                    // The first record checked is the one just before the dimensions record. A
                    // record that is neither a RecordBlock nor typed also stops the walk, and the
                    // block is inserted after whichever record stopped it.
                    do {
                        if (index <= 0) {
                            throw new IllegalStateException("did not find insert pos for protection block");
                        }
                        index--;
                        Object record = list.get(index);
                        if (record instanceof blocks.RecordBlock) {
                            skip = true;
                        } else if (record instanceof records.TypedRecord) {
                            short sid = ((records.TypedRecord) record).getTypeCode();
                            skip = sid == 85 || sid == 144;
                        } else {
                            skip = false;
                        }
                    } while (skip);
                } else {
                    throw new RuntimeException(android.support.v4.media.e_2.a("Unexpected record class (")
                            .append(cls.getName()).append(")").toString());
                }
            }
            // Turns "insert after the record at index" into the list position used by the add
            // below.
            index++;
        }
        list.add(index, insertRecord);
    }

    /**
     * Accepts only a non-null meta object of this implementation's concrete class. Both failures
     * throw XMPException with the same code as the name checks below.
     */
    public static void requireXmpMeta(xmp.XmpDocument meta) throws XMPException {
        if (meta == null) {
            throw new XMPException("Parameter must not be null", 4);
        } else if (!(meta instanceof xmpimpl.XmpDocumentImpl)) {
            throw new XMPException("The XMPMeta-object is not compatible with this implementation", 4);
        }
    }

    /**
     * Null and the empty string are rejected alike, while whitespace-only names pass.
     */
    public static void requirePropertyName(String prop) throws XMPException {
        if (prop == null || prop.length() == 0) {
            throw new XMPException("Empty property name", 4);
        }
    }

    /**
     * Same rule as for property names, applied to the namespace URI.
     */
    public static void requireSchemaNamespace(String ns) throws XMPException {
        if (ns == null || ns.length() == 0) {
            throw new XMPException("Empty schema namespace URI", 4);
        }
    }

    /**
     * Runs the undelivered-element callback and folds any failure into one exception that callers
     * pass through successive calls. When the callback succeeds, prevException is returned
     * unchanged and may be null.
     */
    public static final UndeliveredElementException handleUndeliveredElement(functions.UnaryCallback onUndeliveredElement, Object element, UndeliveredElementException prevException) {
        try {
            onUndeliveredElement.invoke(element);
        } catch (Throwable th) {
            // A new wrapper is made only when there is no earlier exception, or when the earlier
            // one already wraps this same throwable. Otherwise the failure is attached to the
            // earlier exception as suppressed, and that exception is returned.
            if (prevException == null || prevException.getCause() == th) {
                return new UndeliveredElementException(androidx.camera.view.j_2.a("Exception in undelivered element handler for ", element), th);
            } else {
                common.Helpers.addSuppressedTo(prevException, th);
            }
        }
        return prevException;
    }
    /**
     * True only when the package manager resolves at least one receiver for the intent; a null
     * result counts as none.
     */
    public static boolean hasBroadcastReceivers(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return list != null && list.size() > 0;
    }

    /**
     * Returns a new array of the requested length, truncating or zero-padding the source. Example:
     * 3 bytes resized to 5 keep their values and gain two zeros, and resized to 2 keep the first
     * two. A negative length throws NegativeArraySizeException.
     */
    public static byte[] resizeBytes(byte[] source, int length) {
        byte[] resized = new byte[length];
        System.arraycopy(source, 0, resized, 0, Math.min(source.length, length));
        return resized;
    }

    /**
     * Builds a line style from an outline node. With no node it returns a default one-pixel line
     * in the fixed color below. It returns null when the node has a noFill child or its fill
     * cannot be resolved.
     */
    public static shapes.LineStyle buildLineProperties(document.DocumentSession context, drawing.ThemeData theme, drawing.MediaData mediaDrawable, xml.XmlNode lineNode, Map resourceMap) {
        if (lineNode != null) {
            boolean dashed;
            // The w attribute is in EMUs (914400 per inch) and is scaled to 96-dpi pixels and
            // rounded. For example, 12700 gives 1.33, which rounds to 1, and 19050 gives 2. A
            // missing width defaults to 1, and a non-numeric one throws NumberFormatException.
            int width = lineNode.getAttribute("w") != null ? Math.round(Integer.parseInt(lineNode.getAttribute("w")) * 96.0f / 914400.0f) : 1;
            xml.XmlNode dashNode = lineNode.getChild("prstDash");
            dashed = true;
            // The line counts as dashed unless prstDash is absent or its val is "solid", compared
            // case-insensitively.
            if (dashNode == null || ("solid".equalsIgnoreCase(dashNode.getAttribute("val")))) {
                dashed = false;
            }
            if (lineNode.getChild("noFill") == null) {
                fills.FillSpec lineFill = common.Helpers.resolveLineFill(context, theme, mediaDrawable, lineNode, resourceMap);
                if (lineFill != null) {
                    shapes.LineStyle lineProperties = new shapes.LineStyle();
                    lineProperties.fill = lineFill;
                    lineProperties.width = width;
                    lineProperties.dashed = dashed;
                    return lineProperties;
                }
                return null;
            }
            return null;
        }
        // With no outline node the result is a solid-fill line, and dashed is left at whatever
        // LineStyle starts with.
        shapes.LineStyle lineProperties = new shapes.LineStyle();
        fills.FillSpec lineFill = new fills.FillSpec();
        lineFill.type = 0;
        lineFill.color = -9145228;
        lineProperties.fill = lineFill;
        lineProperties.width = 1;
        return lineProperties;
    }

    /**
     * Parses the node the same way as buildLineProperties, but a missing node yields null instead
     * of a default line, because lineFill then stays null.
     */
    public static shapes.LineStyle buildLineFromNode(document.DocumentSession context, drawing.ThemeData theme, drawing.MediaData mediaDrawable, xml.XmlNode lineNode, Map resourceMap) {
        int width = 1;
        boolean dashed = false;
        fills.FillSpec lineFill = null;
        if (lineNode != null) {
            width = lineNode.getAttribute("w") != null ? Math.round(Integer.parseInt(lineNode.getAttribute("w")) * 96.0f / 914400.0f) : 1;
            xml.XmlNode dashNode = lineNode.getChild("prstDash");
            dashed = (dashNode != null) && (!"solid".equalsIgnoreCase(dashNode.getAttribute("val")));
            if (lineNode.getChild("noFill") == null) {
                lineFill = common.Helpers.resolveLineFill(context, theme, mediaDrawable, lineNode, resourceMap);
            }
        }
        if (lineFill != null) {
            shapes.LineStyle lineProperties = new shapes.LineStyle();
            lineProperties.fill = lineFill;
            lineProperties.width = width;
            lineProperties.dashed = dashed;
            return lineProperties;
        }
        return null;
    }

    /**
     * Combines the shape's own spPr/ln outline with the lnRef of its style element. shapeNode must
     * have an spPr child, because getChild is called on it directly.
     */
    public static shapes.LineStyle buildLineFromStyle(document.DocumentSession context, drawing.ThemeData theme, drawing.MediaData mediaDrawable, colors.ColorScheme themeColors, xml.XmlNode shapeNode) {
        xml.XmlNode lineNode = shapeNode.getChild("spPr").getChild("ln");
        xml.XmlNode styleNode = shapeNode.getChild("style");
        int width = 1;
        boolean dashed = false;
        fills.FillSpec lineFill = null;
        if (lineNode != null) {
            // An explicit noFill leaves lineFill null, so the method returns null even when the
            // style supplies a line.
            if (lineNode.getChild("noFill") == null) {
                width = lineNode.getAttribute("w") != null ? Math.round(Integer.parseInt(lineNode.getAttribute("w")) * 96.0f / 914400.0f) : 1;
                xml.XmlNode dashNode = lineNode.getChild("prstDash");
                dashed = (dashNode != null) && (!"solid".equalsIgnoreCase(dashNode.getAttribute("val")));
                lineFill = painting.FillReader.readLineFill(context, theme, mediaDrawable, themeColors, lineNode);
                // When the outline gives no readable fill, the style's lnRef color stands in as a
                // solid fill, keeping the outline's width and dash.
                if (lineFill == null && styleNode != null && styleNode.getChild("lnRef") != null) {
                    lineFill = new fills.FillSpec();
                    lineFill.type = 0;
                    lineFill.color = StyleColors.resolveColor(themeColors, styleNode.getChild("lnRef"), false);
                }
            }
        } else if (styleNode != null && styleNode.getChild("lnRef") != null) {
            int color = StyleColors.resolveColor(themeColors, styleNode.getChild("lnRef"), false);
            // With no outline node, only an lnRef color with nonzero RGB bits makes a line, so a
            // pure black reference yields null whatever its alpha. In that case the width stays 1
            // and the line is solid.
            if ((color & 0xFFFFFF) != 0) {
                lineFill = new fills.FillSpec();
                lineFill.type = 0;
                lineFill.color = color;
            }
        }
        if (lineFill != null) {
            shapes.LineStyle lineProperties = new shapes.LineStyle();
            lineProperties.fill = lineFill;
            lineProperties.width = width;
            lineProperties.dashed = dashed;
            return lineProperties;
        }
        return null;
    }

    /**
     * Picks a formatter for the cell kind given by type, and type values the switch does not
     * handle return null. noFmt goes to every formatter except the blank one, and secFmt only to
     * the numeric ones.
     */
    public static cells.ValueFormatter createValueHandler(document.DocumentSession context, styles.CellStyle noFmt, styles.CellStyle secFmt, int type) {
        cells.BaseFormatter result = null;
        switch (type) {
            case 4: {
                result = new formatters.SimpleFormatter(noFmt);
                break;
            }
            case 5: {
                result = new formatters.TextFormatter(noFmt);
                break;
            }
            case 6: {
                result = new formatters.BoolFormatter(noFmt);
                break;
            }
            case 7: {
                // Integer.MIN_VALUE marks property 13 as unset. When it is set, it is used as a
                // key into the workbook format table, and only keys from 0 to the table size minus
                // one are looked up.
                if (noFmt.properties.get((short) 13, true) != Integer.MIN_VALUE) {
                    numformats.FormatTable formatTable = context.getWorkbook().getFormatTable();
                    int formatIndex = noFmt.properties.get((short) 13, true);
                    if (formatIndex == Integer.MIN_VALUE) formatIndex = -1;
                    Objects.requireNonNull(formatTable);
                    formatdefs.FormatDefinition definition;
                    if (formatIndex >= 0 && formatIndex < ((Map) formatTable.formats).size()) {
                        definition = (formatdefs.FormatDefinition) ((Map) formatTable.formats).get(formatIndex);
                    } else {
                        definition = null;
                    }
                    if (definition != null) {
                        // Categories 2 and 5 get date formatting, category 0 gets pattern
                        // formatting, and other categories leave result null. A definition that is
                        // missing or out of range gets a pattern formatter with no definition.
                        if (definition.getCategory() == 2 || definition.getCategory() == 5) {
                            result = new formatters.DateFormatter(secFmt, noFmt, (formatdefs.DateDefinition) definition);
                        } else if (definition.getCategory() == 0) {
                            result = new formatters.PatternFormatter(secFmt, noFmt, (formatdefs.PatternDefinition) definition);
                        }
                    } else {
                        result = new formatters.PatternFormatter(secFmt, noFmt, null);
                    }
                } else {
                    // Without property 13, a set property 16 selects the styled number formatter;
                    // with neither, the general formatter is used.
                    if (noFmt.properties.get((short) 16, true) != Integer.MIN_VALUE) {
                        result = new formatters.StyledNumberFormatter(secFmt, noFmt);
                    } else {
                        result = new formatters.GeneralFormatter(secFmt, noFmt);
                    }
                }
                break;
            }
            case 9: {
                // Value type 2 selects rich text, and every other value type falls back to plain
                // text.
                if (noFmt.getValueType() == 2) {
                    result = new formatters.RichTextFormatter(noFmt);
                } else {
                    result = new formatters.TextFormatter(noFmt);
                }
                break;
            }
            case 10: {
                result = new formatters.ErrorFormatter(noFmt);
                break;
            }
            case 11: {
                result = new formatters.FormulaFormatter(noFmt);
                break;
            }
            case 12: {
                result = new formatters.LinkFormatter(noFmt);
                break;
            }
            case 13: {
                result = new formatters.BlankFormatter();
                break;
            }
        }
        return result;
    }

    /*
     * Puts the entries of dest that are new or changed against source into target (or a new object)
     */
    public static JSONObject mergeJson(JSONObject source, JSONObject dest, JSONObject target, Set keepNewProps) {
        // A null source yields null, and a null dest yields target as given, before any key is
        // read. Keys present only in source are not recorded. Example: source {"a":1,"b":{"c":2}}
        // and dest {"a":1.0,"b":{"c":3},"d":"x"} give {"b":{"c":3},"d":"x"}.
        if (source == null) {
            return null;
        }
        if (dest == null) {
            return target;
        }
        Iterator<String> iterator = dest.keys();
        JSONObject result = (target != null) ? target : new JSONObject();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                Object value = dest.get(key);
                if (source.has(key)) {
                    if (value instanceof JSONObject) {
                        JSONObject oldObj = source.getJSONObject(key);
                        JSONObject newObj = (JSONObject) value;
                        // The existing entry of target for this key becomes the nested target, so
                        // repeated merges into one target build on each other.
                        JSONObject diffJsonObject = (target == null || !target.has(key)) ? null : target.getJSONObject(key);
                        // The nested diff is compared as text against "{}" so that empty sub-diffs
                        // are dropped. It is then reparsed into a fresh object before storing.
                        String diff = mergeJson(oldObj, newObj, diffJsonObject, keepNewProps).toString();
                        if (!diff.equals("{}")) {
                            result.put(key, new JSONObject(diff));
                        }
                    } else if (value instanceof JSONArray) {
                        JSONArray newArray = (JSONArray) value;
                        JSONArray oldArray = source.getJSONArray(key);
                        putArrayDiff(key, newArray, oldArray, result);
                    } else if (keepNewProps != null && keepNewProps.contains(key)) {
                        result.put(key, value);
                    }
                    else {
                        Object oldValue = source.get(key);
                        if (!value.equals(oldValue)) {
                            // Numbers are compared by double value, so 1 and 1.0 count as
                            // unchanged, while other unequal values are written.
                            if ((oldValue instanceof Number) && (value instanceof Number)) {
                                double oldNumber = ((Number) oldValue).doubleValue();
                                double newNumber = ((Number) value).doubleValue();
                                if (oldNumber != newNumber) {
                                    result.put(key, value);
                                }
                            }
                            else
                                result.put(key, value);
                        }
                    }
                } else if (value instanceof JSONObject) {
                    // New nested objects are copied through their text form rather than shared
                    // with dest.
                    result.put(key, new JSONObject(value.toString()));
                } else if (value instanceof JSONArray) {
                    putArrayDiff(key, (JSONArray) value, null, result);
                } else {
                    result.put(key, value);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the position of the first SheetDimensions record, scanning from the front; a list
     * without one throws.
     */
    public static int findDimensionsIndex(List list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) instanceof records.SheetDimensions) {
                return i;
            }
        }
        throw new RuntimeException("DimensionsRecord not found");
    }

    /**
     * Records the change in an array as two arrays, key_a for added elements and key_d for removed
     * ones, each written only when non-empty. Example: old ["x","y"] and new ["y","z"] give key_a
     * ["z"] and key_d ["x"], and a null old array puts every new element in key_a.
     */
    public static void putArrayDiff(String key, JSONArray newArray, JSONArray oldArray, JSONObject target) throws JSONException {
        if (!key.endsWith("_a") && !key.endsWith("_d")) {
            String newArrStr = joinJsonArray(newArray);
            JSONArray added = new JSONArray();
            JSONArray removed = new JSONArray();
            String oldArrStr = oldArray == null ? null : joinJsonArray(oldArray);
            for (int i = 0; i < newArray.length(); i++) {
                // Elements that are not strings are read in their string form, as the old array is.
                String value = newArray.getString(i);
                // Membership is a substring search for the quoted value in the joined text of the
                // other array, so order and duplicates do not matter.
                if ((oldArray == null) || (!oldArrStr.contains("\"" + value + "\"")))
                    added.put(value);
            }
            if (oldArray != null) {
                for (int i = 0; i < oldArray.length(); i++) {
                    String value = oldArray.getString(i);
                    if (!newArrStr.contains("\"" + value + "\"")) {
                        removed.put(value);
                    }
                }
            }
            if (!added.toString().equals("[]"))
                target.put(key + "_a", added);
            if (!removed.toString().equals("[]"))
                target.put(key + "_d", removed);
        } else {
            // Keys already ending in _a or _d are stored whole, with the new array as given.
            target.put(key, newArray);
        }
    }

    public static void logVerbose(String msg) {
        // Nothing is written unless that level is enabled for the tag.
        if (!Log.isLoggable("InstallReferrerClient", Log.VERBOSE))
            return;
        Log.v("InstallReferrerClient", msg);
    }

    /**
     * Same gating as logVerbose, applied at warning level.
     */
    public static void logWarning(String msg) {
        if (!Log.isLoggable("InstallReferrerClient", Log.WARN))
            return;
        Log.w("InstallReferrerClient", msg);
    }

    /**
     * Returns the index, not the value, of the median of the three entries. Example: with values
     * 5, 1, 3 at first, second, third, 5<1 fails, 1>3 fails and 5>3 holds, so third (value 3) is
     * returned. Ties resolve to one of the tied indices.
     */
    public static int medianOfThree(int[] sortableIntList, int first, int second, int third) {
        if (sortableIntList[first] < sortableIntList[second]) {
            if (sortableIntList[second] < sortableIntList[third]) {
                return second;
            } else {
                return sortableIntList[first] < sortableIntList[third] ? third : first;
            }
        } else {
            if (sortableIntList[second] > sortableIntList[third]) {
                return second;
            } else {
                return sortableIntList[first] > sortableIntList[third] ? third : first;
            }
        }
    }

    /**
     * Widens Integer to Long and Float to Double and returns every other value unchanged; a null
     * value throws NullPointerException.
     */
    public static Object widenNumber(Object value) {
        Class cls = value.getClass();
        if (cls.equals(Integer.class))
            return ((Number) value).longValue();
        else
            return cls.equals(Float.class) ? ((Number) value).doubleValue() : value;
    }

    /**
     * Reads the reader to its end in chunks of 8192 characters and returns the text, and the
     * reader is not closed here. An empty reader yields an empty string.
     */
    public static final String readFully(Reader reader) throws IOException {
        StringWriter buffer = new StringWriter();
        char[] chars = new char[8192];
        for (int n = reader.read(chars); n >= 0; n = reader.read(chars)) {
            buffer.write(chars, 0, n);
        }
        String text = buffer.toString();
        runtime.NullChecks.checkValue(text, "buffer.toString()");
        return text;
    }

    /**
     * Sorts len elements starting at from into ascending order in place, where len is a count, not
     * an end index. The three-way partition gathers keys equal to the pivot, so runs of duplicates
     * are never recursed into.
     */
    public static void quickSort(int[] sortableIntList, int from, int len) {
        // Runs of fewer than 7 elements, including empty ones, are finished here without
        // partitioning.
        if (len < 7) {
            // Insertion sort on smallest arrays
            for (int i = from; i < len + from; i++) {
                for (int j = i; j > from && (sortableIntList[j - 1] > sortableIntList[j]); j--) {
                    int t = sortableIntList[j];
                    sortableIntList[j] = sortableIntList[j - 1];
                    sortableIntList[j - 1] = t;
                }
            }
            return;
        }

        // Choose a partition element, v
        int m = from + (len >> 1);  // Small arrays, middle element
        // Exactly 7 elements use the middle element. From 8 to 40 the pivot is the median of
        // first, middle and last, and over 40 each of those three is itself a median of three
        // spaced len/8 apart. Example: with from 0 and len 48, s is 6, so indices 0/6/12, 18/24/30
        // and 35/41/47 are reduced before the final median.
        if (len > 7) {
            int l = from;
            int n = from + len - 1;
            if (len > 40) {        // Big arrays, pseudomedian of 9
                int s = len / 8;
                l = medianOfThree(sortableIntList, l, l + s, l + 2 * s);
                m = medianOfThree(sortableIntList, m - s, m, m + s);
                n = medianOfThree(sortableIntList, n - 2 * s, n - s, n);
            }
            m = medianOfThree(sortableIntList, l, m, n);  // Mid-size, med of 3
        }
        int v = sortableIntList[m];

        // Establish Invariant: v* (<v)* (>v)* v*
        int a = from, b = a, c = from + len - 1, d = c;
        // Keys equal to v are swapped to the two ends, before a and after d. Meanwhile b moves up
        // over smaller keys and c down over larger ones, and the loop ends when they cross.
        while(true) {
            while (b <= c && (sortableIntList[b] <= v)) {
                if (sortableIntList[b] == v) {
                    int t = sortableIntList[a];
                    sortableIntList[a++] = sortableIntList[b];
                    sortableIntList[b] = t;
                }
                b++;
            }
            while (c >= b && (sortableIntList[c] >= v)) {
                if (sortableIntList[c] == v) {
                    int t = sortableIntList[c];
                    sortableIntList[c] = sortableIntList[d];
                    sortableIntList[d--] = t;
                }
                c--;
            }
            if (b > c)
                break;

            int t = sortableIntList[b];
            sortableIntList[b++] = sortableIntList[c];
            sortableIntList[c--] = t;
        }

        // Swap partition elements back to middle
        int s, n = from + len;
        // Moves the left block of equal keys next to the smaller keys, swapping only as many
        // elements as the shorter of the two spans holds.
        s = Math.min(a - from, b - a);  int j = b - s;
        for (int i = from; s > 0; i++,j++,s--) {
            int t = sortableIntList[i];
            sortableIntList[i] = sortableIntList[j];
            sortableIntList[j] = t;
        }
        // Does the same for the right block of equal keys, placing it just before the larger keys.
        s = Math.min(d - c, n - d - 1);  j = n - s;
        for (int i = b; s > 0; i++,j++,s--) {
            int t = sortableIntList[i];
            sortableIntList[i] = sortableIntList[j];
            sortableIntList[j] = t;
        }

        // Recursively sort non-partition-elements
        if ((s = b - a) > 1)
            quickSort(sortableIntList, from, s);
        if ((s = d - c) > 1)
            quickSort(sortableIntList, n - s, s);
    }

    /**
     * Builds "[" followed by each element's string form in double quotes, with no separator, then
     * passes that text and "]" to a_2.a for the result. A JSONException stops the loop and keeps
     * the elements read so far.
     */
    public static String joinJsonArray(JSONArray arr) {
        String joined = "[";
        try {
            for (int i = 0; i < arr.length(); i++)
                joined += "\"" + arr.getString(i) + "\"";
        }
        catch (JSONException ignored) {

        }
        return androidx.appcompat.view.a_2.a(joined, "]");
    }

    /**
     * Runs the call once as is. On SecurityException it clears the Binder calling identity, runs
     * the call again, and restores the identity in finally even when the retry throws. A
     * SecurityException from the retry propagates to the caller.
     */
    public static Object runWithClearedIdentity(calls.ProviderCall block) {
        try {
            return block.call();
        } catch (SecurityException unused) {
            long ident = Binder.clearCallingIdentity();
            try {
                return block.call();
            } finally {
                Binder.restoreCallingIdentity(ident);
            }
        }
    }

    /**
     * Returns the value held by the FeatureStore instance's current entry, read afresh on each
     * call.
     */
    @Override
    public Object getValue() {
        flags.FlagSet flagSet = flags.FlagSets.current;
        return calls.FeatureStore.instance.get().value();
    }

    /**
     * Returns true once a compare-and-set succeeds. A failure while the field still holds operand
     * is treated as spurious and retried, so false comes back only when the field holds something
     * else. Fields are compared by reference.
     */
    public static boolean compareAndSetUntil(AtomicReferenceFieldUpdater updater, Object holder, Object operand, Object update) {
        while (true) {
            boolean swapped;
            if (updater.compareAndSet(holder, operand, update)) {
                swapped = true;
            } else {
                if (updater.get(holder) == operand) {
                    continue;
                }
                swapped = false;
            }
            if (swapped) {
                return true;
            }
            if (updater.get(holder) != operand) {
                return false;
            }
        }
    }

    /**
     * Casts the input to byte[] and returns it unchanged. Any other type throws
     * ClassCastException, and null passes through.
     */
    @Override
    public Object apply(Object value) {
        return (byte[])value;
    }

    /**
     * The container must be a ComponentRegistry. The ConnectorService provider is looked up from
     * it and wrapped in a ServiceWrapper adapter.
     */
    @Override
    public Object create(ComponentContainer componentContainer) {
        return new wrappers.ServiceWrapper.Adapter(((components.ComponentRegistry) componentContainer).provider(connectors.ConnectorService.class));
    }

    /**
     * Runs the item on the calling thread, and the item must be a WorkItem.
     */
    @Override
    public void handle(Object object) {
        ((work.WorkItem) object).execute();
    }}
