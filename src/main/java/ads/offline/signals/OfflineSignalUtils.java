/*
 * Collects unrelated static helpers and several interface implementations on one class with no
 * instance fields. The SQLite helpers keep an offline_signal_statistics table of named rows and an
 * offline_signal_contents table of serialized protos keyed by timestamp. Rows are created with
 * insertStatistic, changed by incrementRequestCounters and resetStatistic, and read through
 * queryStatistic, which maps an integer type to a row name. Three effectsFrom readers turn crop,
 * grayscale, threshold, brightness, contrast and color settings into one y7.b_2, taken from shape
 * properties, blip-fill elements or image-data attributes, and return null when nothing applies.
 * The XMP helpers merge schemas between metadata objects, remove Dublin Core properties and
 * aliases, and parse ISO 8601 dates. The rest are numeric and character helpers, an encoder
 * registration table and two small factories.
 */
package ads.offline.signals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import app.ads.n0;

import c8.z_2;

import com.google.android.gms.internal.ads.zzgyp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.itextpdf.xmp.XMPException;

import ads.offline.signals.p_2;

import app.util.bp;
import app.util.ia0;
import app.util.mg1;
import app.util.mr0;
import app.util.ms0;
import app.util.p12;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;
import java.util.SimpleTimeZone;

import l3.ha_2;

import o3.a2_2;
import o3.a3_2;
import o3.a4_2;
import o3.a5_2;
import o3.a6_2;
import o3.a7_2;
import o3.a8_2;
import o3.a9_2;
import o3.aa_2;
import o3.ab_2;
import o3.b2_2;
import o3.b3_2;
import o3.b4_2;
import o3.b5_2;
import o3.b6_2;
import o3.b7_2;
import o3.b8;
import o3.b9_2;
import o3.ba_2;
import o3.bb_2;
import o3.c2_2;
import o3.c3_2;
import o3.c4_2;
import o3.c5_2;
import o3.c6_2;
import o3.c7_2;
import o3.c8_2;
import o3.c9_2;
import o3.ca_2;
import o3.cb_2;
import o3.d2_2;
import o3.d3_2;
import o3.d4_2;
import o3.d5_2;
import o3.d6_2;
import o3.d7_2;
import o3.d8_2;
import o3.da_2;
import o3.db_2;
import o3.e2_2;
import o3.e3_2;
import o3.e4_2;
import o3.e5_2;
import o3.e6_2;
import o3.e7_2;
import o3.e8_2;
import o3.ea_2;
import o3.f2_2;
import o3.f3_2;
import o3.f4_2;
import o3.f5_2;
import o3.f6_2;
import o3.f7_2;
import o3.f8_2;
import o3.fa_2;
import o3.fb_2;
import o3.g2_2;
import o3.g3_2;
import o3.g4_2;
import o3.g5_2;
import o3.g6_2;
import o3.g7_2;
import o3.g8_2;
import o3.ga_2;
import o3.gb_2;
import o3.h1_2;
import o3.h2_2;
import o3.h3_2;
import o3.h4_2;
import o3.h5_2;
import o3.h6_2;
import o3.h7_2;
import o3.h8_2;
import o3.h9_2;
import o3.i2_2;
import o3.i3_2;
import o3.i4_2;
import o3.i5_2;
import o3.i6_2;
import o3.i7_2;
import o3.i8_2;
import o3.i9_2;
import o3.ia_2;
import o3.ib_2;
import o3.j2_2;
import o3.j3_2;
import o3.j4_2;
import o3.j5;
import o3.j6_2;
import o3.j7_2;
import o3.j8_2;
import o3.j9_2;
import o3.ja_2;
import o3.jb_2;
import o3.k2_2;
import o3.k3_2;
import o3.k4_2;
import o3.k5_2;
import o3.k6_2;
import o3.k7_2;
import o3.k8_2;
import o3.k9_2;
import o3.ka_2;
import o3.kb_2;
import o3.l2_2;
import o3.l4_2;
import o3.l5_2;
import o3.l6_2;
import o3.l7_2;
import o3.l8_2;
import o3.la_2;
import o3.lb_2;
import o3.m0_2;
import o3.m2_2;
import o3.m3_2;
import o3.m5_2;
import o3.m6_2;
import o3.m7_2;
import o3.m8_2;
import o3.m9_2;
import o3.mb_2;
import o3.n3_2;
import o3.n4_2;
import o3.n6_2;
import o3.n7_2;
import o3.n8_2;
import o3.n9_2;
import o3.na_2;
import o3.nb_2;
import o3.o0;
import o3.o2_2;
import o3.o3_2;
import o3.o4;
import o3.o5_2;
import o3.o7_2;
import o3.o9_2;
import o3.oa_2;
import o3.ob_2;
import o3.od;
import o3.p3_2;
import o3.p4_2;
import o3.p5_2;
import o3.p6;
import o3.p9_2;
import o3.pa_2;
import o3.pb_2;
import o3.q2_2;
import o3.q3_2;
import o3.q4_2;
import o3.q5_2;
import o3.q6_2;
import o3.q7_2;
import o3.q8_2;
import o3.q9_2;
import o3.qa_2;
import o3.qb_2;
import o3.r2_2;
import o3.r3_2;
import o3.r4_2;
import o3.r5_2;
import o3.r6_2;
import o3.r7_2;
import o3.r8_2;
import o3.r9_2;
import o3.ra_2;
import o3.rb;
import o3.s2_2;
import o3.s3_2;
import o3.s4_2;
import o3.s5_2;
import o3.s6_2;
import o3.s7_2;
import o3.s8_2;
import o3.s9_2;
import o3.sa_2;
import o3.sb_2;
import o3.t1_2;
import o3.t2_2;
import o3.t3_2;
import o3.t4_2;
import o3.t5_2;
import o3.t6_2;
import o3.t7_2;
import o3.t9_2;
import o3.ta_2;
import o3.tb_2;
import o3.u1_2;
import o3.u2_2;
import o3.u3_2;
import o3.u4_2;
import o3.u5_2;
import o3.u6_2;
import o3.u7_2;
import o3.u8_2;
import o3.u9_2;
import o3.ub_2;
import o3.v1_2;
import o3.v2_2;
import o3.v3_2;
import o3.v4_2;
import o3.v5_2;
import o3.v6_2;
import o3.v7_2;
import o3.v8_2;
import o3.v9_2;
import o3.va_2;
import o3.vb_2;
import o3.w1;
import o3.w2_2;
import o3.w3_2;
import o3.w4_2;
import o3.w5;
import o3.w6_2;
import o3.w7_2;
import o3.w9_2;
import o3.wa_2;
import o3.wb_2;
import o3.x1_2;
import o3.x2_2;
import o3.x3_2;
import o3.x4_2;
import o3.x5_2;
import o3.x6_2;
import o3.x7_2;
import o3.x8_2;
import o3.x9_2;
import o3.xb_2;
import o3.y1_2;
import o3.y2_2;
import o3.y3_2;
import o3.y4_2;
import o3.y5;
import o3.y6_2;
import o3.y7_2;
import o3.y8_2;
import o3.y9_2;
import o3.ya_2;
import o3.yb_2;
import o3.z1_2;
import o3.z2_2;
import o3.z3_2;
import o3.z4_2;
import o3.z5_2;
import o3.z6_2;
import o3.z7_2;
import o3.z8_2;
import o3.z9;
import o3.za_2;
import o3.zb_2;

import v3.r0_2;
import v3.s0_2;
import v3.t0_2;

/**
 * Implements four interfaces so one object can be handed to each kind of caller. Every method
 * works only on its arguments, the database or static state, so instances carry no data of their
 * own.
 */
public class OfflineSignalUtils implements p_2, Configurator, ComponentFactory, r0_2 {
    /**
     * The three instances share no state and behave the same in every method shown here; only
     * their identity differs.
     */
    public static final OfflineSignalUtils INSTANCE = new OfflineSignalUtils();
    public static final OfflineSignalUtils SECOND_INSTANCE = new OfflineSignalUtils();
    public static final OfflineSignalUtils THIRD_INSTANCE = new OfflineSignalUtils();

    /**
     * Sets an existing named row back to zero. A name with no row matches nothing, so nothing
     * changes and nothing is inserted; insertStatistic must have created the row first.
     */
    public static void resetStatistic(SQLiteDatabase database, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("value", Integer.valueOf(0));
        // The name is bound as a selection argument rather than spliced into the SQL text.
        database.update("offline_signal_statistics", values, "statistic_name = ?", new String[]{statisticName});
    }

    /** Copies every schema of the source metadata into the destination, creating missing schema nodes. */
    public static void appendProperties(q6.c source, q6.c destination, boolean overwrite) throws XMPException {
        mg1.d(source);
        mg1.d(destination);
        // The casts assume both metadata objects are r6.h; any other implementation of q6.c fails
        // here with ClassCastException.
        r6.h sourceImpl = (r6.h) source;
        r6.h destinationImpl = (r6.h) destination;
        // Walks the children of the source root, each handled as one schema, in the order its
        // iterator yields them.
        Iterator schemaIterator = sourceImpl.r.t();
        while (schemaIterator.hasNext()) {
            r6.j_2 sourceSchema = (r6.j_2) schemaIterator.next();
            r6.j_2 destinationRoot = destinationImpl.r;
            String schemaName = sourceSchema.r;
            boolean createdSchema = false;
            // Looks the schema up by name under the destination root with the last argument false;
            // a null result means the destination lacks it and a node is built below.
            r6.j_2 destinationSchema = ms0.g(destinationRoot, schemaName, null, false);
            if (destinationSchema == null) {
                String name = sourceSchema.r;
                String value = sourceSchema.s;
                t6.d_2 options = new t6.d_2();
                // The new schema node gets its options flag at Integer.MIN_VALUE, the top bit, set
                // before it is attached to the destination root.
                options.e(Integer.MIN_VALUE, true);
                destinationSchema = new r6.j_2(name, value, options);
                destinationImpl.r.e(destinationSchema);
                // Remembered so the cleanup below can only ever remove schemas this call added,
                // never ones the destination already had.
                createdSchema = true;
            }
            Iterator propertyIterator = sourceSchema.t();
            while (propertyIterator.hasNext()) {
                // Every property of the source schema is handed to n0.b with the overwrite flag
                // passed through unchanged, so that flag governs how existing destination values
                // are treated.
                n0.b(destinationImpl, (r6.j_2) propertyIterator.next(), destinationSchema, overwrite);
            }
            // A schema created here that received no properties is removed again
            if (!destinationSchema.r() && createdSchema) {
                destinationImpl.r.z(destinationSchema);
            }
        }
    }

    public static final void checkDecimalRadix() {
        // Throws IllegalArgumentException when the e test on the range built from
        // Character.MIN_RADIX (2) and Character.MAX_RADIX (36) rejects 10; the message names radix
        // 10 and prints that range.
        if (!new vc.g_2(Character.MIN_RADIX, Character.MAX_RADIX).e(10)) {
            throw new IllegalArgumentException(android.support.v4.media.a_2.a("radix ", 10, " was not in valid range ")
                    .append(new vc.g_2(Character.MIN_RADIX, Character.MAX_RADIX)).toString());
        }
    }

    /** Parses an ISO 8601 date string such as "2000-01-31T12:30:45.5+01:00". */
    public static q6.a_2 parseIsoDate(String text) {
        // Every exception, including the checked XMPException, leaves through sneakyThrow, so
        // callers receive it unchanged even though the method declares no throws clause.
        try {
            // Null and empty input are rejected with code 5, the same code each later parse error
            // here uses.
            if (text == null || text.length() == 0) {
                throw new XMPException("Empty convert-string", 5);
            }
            r6.f_2 dateTime = new r6.f_2();
            if (text.length() != 0) {
                h1_2 input = new h1_2(text);
                // The zone hour stays 0 unless a '+' or '-' zone is parsed; with 'Z' or no zone it
                // contributes nothing to the offset.
                int tzHour = 0;
                // A leading '-' is stepped past before the year digits are read; the sign is
                // applied to the year afterwards by testing input.b(0) again.
                if (input.b(0) == '-') {
                    input.e();
                }
                // Each numeric field passes its error text and the field's largest value: 9999 for
                // the year, then 12, 31, 23 and 59 for month, day, hour and minute.
                int year = input.c("Invalid year in date string", 9999);
                // A year may be followed only by '-', so text such as "2000/01" fails with the
                // "after year" message; the month and day checks below work the same way with '-'
                // and 'T'.
                if (input.d() && input.a() != '-') {
                    throw new XMPException("Invalid date string, after year", 5);
                }
                // A leading '-' yields a negative year, so "-0500" stores -500.
                dateTime.k(input.b(0) == '-' ? -year : year);
                if (input.d()) {
                    input.e();
                    int month = input.c("Invalid month in date string", 12);
                    if (input.d() && input.a() != '-') {
                        throw new XMPException("Invalid date string, after month", 5);
                    }
                    dateTime.g(month);
                    if (input.d()) {
                        input.e();
                        int day = input.c("Invalid day in date string", 31);
                        if (input.d() && input.a() != 'T') {
                            throw new XMPException("Invalid date string, after day", 5);
                        }
                        dateTime.c(day);
                        if (input.d()) {
                            input.e();
                            // The hour has no separator check of its own; the branches below
                            // accept ':' for minutes or go straight to a zone.
                            dateTime.e(input.c("Invalid hour in date string", 23));
                            if (input.d()) {
                                // Minutes are optional: "2000-01-31T12Z" skips this block and
                                // reaches the zone handling with only the hour set.
                                if (input.a() == ':') {
                                    input.e();
                                    int minute = input.c("Invalid minute in date string", 59);
                                    // After the minute only ':', 'Z', '+' or '-' may follow, so
                                    // "T12:30x" fails with the "after minute" message.
                                    if (input.d() && input.a() != ':' && input.a() != 'Z' && input.a() != '+' && input.a() != '-') {
                                        throw new XMPException("Invalid date string, after minute", 5);
                                    }
                                    dateTime.f(minute);
                                }
                                if (input.d()) {
                                    // Seconds are read only after a second ':'; otherwise the text
                                    // must continue directly with a zone.
                                    if (input.d() && input.a() == ':') {
                                        input.e();
                                        int second = input.c("Invalid whole seconds in date string", 59);
                                        // Whole seconds may be followed only by '.', 'Z', '+' or
                                        // '-'.
                                        if (input.d() && input.a() != '.' && input.a() != 'Z' && input.a() != '+'
                                                && input.a() != '-') {
                                            throw new XMPException("Invalid date string, after whole seconds", 5);
                                        }
                                        dateTime.i(second);
                                        // Fractional seconds are parsed only when the whole
                                        // seconds are followed by '.'.
                                        if (input.a() == '.') {
                                            input.e();
                                            // The position before the fraction digits is kept so
                                            // the number of digits read can be computed once the
                                            // read is done.
                                            int fractionStart = input.a;
                                            // The fraction is first read as an integer of up to
                                            // 999999999, then rescaled below by its digit count.
                                            int nanos = input.c("Invalid fractional seconds in date string", 999999999);
                                            if (input.d() && input.a() != 'Z' && input.a() != '+' && input.a() != '-') {
                                                throw new XMPException("Invalid date string, after fractional second",
                                                        5);
                                            }
                                            // Scale the fraction to exactly nine digits
                                            int digits;
                                            // With ".5" one digit was read, so the second loop
                                            // runs eight times and 5 becomes 500000000
                                            // nanoseconds; ".25" becomes 250000000. More than nine
                                            // digits drop the extra ones by division.
                                            for (digits = input.a - fractionStart; digits > 9; digits--) {
                                                nanos /= 10;
                                            }
                                            for (; digits < 9; digits++) {
                                                nanos *= 10;
                                            }
                                            dateTime.h(nanos);
                                        }
                                    } else if (input.a() != 'Z' && input.a() != '+' && input.a() != '-') {
                                        throw new XMPException("Invalid date string, after time", 5);
                                    }
                                    // The zone part is optional; when this test fails dateTime.j
                                    // is not called and no zone is passed to the result.
                                    if (input.d()) {
                                        int tzSign;
                                        int tzMinute;
                                        // 'Z' sets sign 0, which zeroes the computed offset
                                        // whatever the hour and minute hold.
                                        if (input.a() == 'Z') {
                                            input.e();
                                            tzMinute = 0;
                                            tzSign = 0;
                                        } else if (input.d()) {
                                            if (input.a() == '+') {
                                                tzSign = 1;
                                            } else {
                                                if (input.a() != '-') {
                                                    throw new XMPException("Time zone must begin with 'Z', '+', or '-'",
                                                            5);
                                                }
                                                tzSign = -1;
                                            }
                                            input.e();
                                            // The zone hour is limited to 23 and the zone minute
                                            // to 59; a zone with only an hour, such as "+05", gets
                                            // minute 0.
                                            tzHour = input.c("Invalid time zone hour in date string", 23);
                                            if (input.d()) {
                                                if (input.a() != ':') {
                                                    throw new XMPException("Invalid date string, after time zone hour",
                                                            5);
                                                }
                                                input.e();
                                                tzMinute = input.c("Invalid time zone minute in date string", 59);
                                            } else {
                                                tzMinute = 0;
                                            }
                                        } else {
                                            tzMinute = 0;
                                            tzSign = 0;
                                        }
                                        // The offset in milliseconds is (minute*60000 +
                                        // hour*3600000) * sign: "+01:30" gives 5400000 and
                                        // "-05:00" gives -18000000. The zone ID is an empty
                                        // string.
                                        dateTime.j(new SimpleTimeZone((tzMinute * 60 * 1000 + tzHour * 3600 * 1000) * tzSign, ""));
                                        // Nothing may follow the zone, so "+01:00x" is rejected.
                                        if (input.d()) {
                                            throw new XMPException("Invalid date string, extra chars at end", 5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Text that stops after any field returns the fields set so far, so "2000" alone
            // yields a result holding only a year.
            return dateTime;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compares case-insensitively by checking both upper-case forms and then their lower-case
     * forms; the second check catches characters whose upper-case forms differ but whose
     * lower-case forms agree.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * Linear scan that returns the first entry whose masked id equals id, or null for null
     * properties or no match. Example: a stored id of 0x4102 masks to 0x0102, which is 258, the
     * left-crop id used below.
     */
    public static c8.s_2 findProperty(c8.q_2 properties, int id) {
        if (properties != null) {
            for (c8.s_2 property : (ArrayList<c8.s_2>) properties.c) {
                // The upper two bits of the property id are flags
                if ((short) (property.a & 0x3fff) == id) {
                    return property;
                }
            }
        }
        return null;
    }

    /** Reads picture crop and color effects from shape properties; null when none is set. */
    public static y7.b_2 effectsFromShapeProperties(c8.q_2 properties) {
        if (properties == null) {
            return null;
        }
        y7.b_2 effects = new y7.b_2();
        boolean found = false;
        // Ids 258, 256, 259 and 257 supply left, top, right and bottom. Each value is divided by
        // 65536, so 32768 becomes 0.5, and a missing property counts as 0. A found property that
        // is not a z_2 fails the cast.
        z_2 leftProperty = (z_2) findProperty(properties, 258);
        float left;
        if (leftProperty == null) {
            left = 0.0F;
        } else {
            left = leftProperty.b / 65536.0F;
        }
        z_2 topProperty = (z_2) findProperty(properties, 256);
        float top;
        if (topProperty == null) {
            top = 0.0F;
        } else {
            top = topProperty.b / 65536.0F;
        }
        z_2 rightProperty = (z_2) findProperty(properties, 259);
        float right;
        if (rightProperty == null) {
            right = 0.0F;
        } else {
            right = rightProperty.b / 65536.0F;
        }
        z_2 bottomProperty = (z_2) findProperty(properties, 257);
        float bottom;
        if (bottomProperty == null) {
            bottom = 0.0F;
        } else {
            bottom = bottomProperty.b / 65536.0F;
        }
        // The crop is set only when at least one side is nonzero, so four zero or absent sides
        // alone leave found false.
        if (left != 0.0F || top != 0.0F || right != 0.0F || bottom != 0.0F) {
            effects.a = new y7.a_2(left, top, right, bottom);
            found = true;
        }
        z_2 modeProperty = (z_2) findProperty(properties, 319);
        if (modeProperty != null) {
            // Only the low four bits of property 319 matter: 4 takes the same path as a grayscale
            // tag in the other two readers, 6 the same as a bilevel one with threshold 128, and
            // other values are ignored.
            int mode = modeProperty.b & 0xf;
            if (mode == 4) {
                effects.b = Boolean.TRUE;
                found = true;
            } else if (mode == 6) {
                effects.a(128.0F);
                found = true;
            }
        }
        z_2 brightnessProperty = (z_2) findProperty(properties, 265);
        if (brightnessProperty != null) {
            // Brightness is read against a 32768 base and multiplied by 255: 16384 gives 127.5,
            // and negative values stay negative.
            effects.b(brightnessProperty.b / 32768.0F * 255.0F);
            found = true;
        }
        z_2 contrastProperty = (z_2) findProperty(properties, 264);
        if (contrastProperty != null) {
            // Contrast is read against a 65536 base and capped at 10: 131072 gives 2.0, while
            // 1000000 (about 15.26) is cut to 10.
            effects.c(Math.min(contrastProperty.b / 65536.0F, 10.0F));
            found = true;
        }
        z_2 colorProperty = (z_2) findProperty(properties, 263);
        if (colorProperty != null) {
            // Example: 0x00332211 yields red 0x11, green 0x22 and blue 0x33.
            int color = colorProperty.b;
            // Stored as 0x00BBGGRR
            effects.d(Color.rgb(color & 0xff, (0xff00 & color) >> 8, (color & 0xff0000) >> 16));
            found = true;
        }
        // Returns null rather than an empty effects object when none of the checked properties
        // applied.
        if (found) {
            return effects;
        }
        return null;
    }

    /** Reads picture crop and color effects from a blip fill element; null when none is set. */
    public static y7.b_2 effectsFromBlipFill(e8.i_2 blipFill) {
        y7.b_2 effects = new y7.b_2();
        e8.i_2 sourceRect = blipFill.W("srcRect");
        boolean found;
        if (sourceRect != null) {
            // The srcRect element is optional; each missing edge attribute counts as 0.
            String leftValue = sourceRect.q("l");
            float left;
            if (leftValue != null) {
                // Edges are divided by 100000, so 25000 becomes 0.25; Integer.parseInt throws
                // NumberFormatException for text that is not an integer.
                left = Integer.parseInt(leftValue) / 100000.0F;
            } else {
                left = 0.0F;
            }
            String topValue = sourceRect.q("t");
            float top;
            if (topValue != null) {
                top = Integer.parseInt(topValue) / 100000.0F;
            } else {
                top = 0.0F;
            }
            String rightValue = sourceRect.q("r");
            float right;
            if (rightValue != null) {
                right = Integer.parseInt(rightValue) / 100000.0F;
            } else {
                right = 0.0F;
            }
            String bottomValue = sourceRect.q("b");
            float bottom;
            if (bottomValue != null) {
                bottom = Integer.parseInt(bottomValue) / 100000.0F;
            } else {
                bottom = 0.0F;
            }
            if (left != 0.0F || top != 0.0F || right != 0.0F || bottom != 0.0F) {
                effects.a = new y7.a_2(left, top, right, bottom);
                found = true;
            } else {
                found = false;
            }
        } else {
            found = false;
        }
        // Unlike srcRect, the blip child is used without a null check, so blipFill must contain
        // one.
        e8.i_2 blip = blipFill.W("blip");
        if (blip.W("grayscl") != null) {
            effects.b = Boolean.TRUE;
            found = true;
        }
        e8.i_2 biLevel = blip.W("biLevel");
        if (biLevel != null) {
            String threshold = biLevel.q("thresh");
            if (threshold != null) {
                // The threshold is scaled onto 0 to 255: 50000 gives 127.5.
                effects.a(Integer.parseInt(threshold) / 100000.0F * 255.0F);
                found = true;
            }
        }
        e8.i_2 luminance = blip.W("lum");
        if (luminance != null) {
            String brightness = luminance.q("bright");
            if (brightness != null) {
                // Brightness is scaled the same way: 20000 gives 51.0.
                effects.b(Integer.parseInt(brightness) / 100000.0F * 255.0F);
                found = true;
            }
            String contrastValue = luminance.q("contrast");
            if (contrastValue != null) {
                float contrast = Integer.parseInt(contrastValue) / 100000.0F;
                // Positive contrast maps 0..1 onto 1..10, so 50000 gives 5.5; zero or negative
                // values just add 1, so -50000 gives 0.5.
                if (contrast > 0.0F) {
                    effects.c(contrast * 9.0F + 1.0F);
                } else {
                    effects.c(contrast + 1.0F);
                }
                found = true;
            }
        }
        e8.i_2 colorChange = blip.W("clrChange");
        e8.i_2 colorFrom;
        // Only the clrFrom color of a clrChange is read; ms0.k receives null and false with it.
        if (colorChange != null && (colorFrom = colorChange.W("clrFrom")) != null) {
            effects.d(ms0.k(null, colorFrom, false));
            found = true;
        }
        if (found) {
            return effects;
        }
        return null;
    }

    /** Reads picture crop and color effects from image data attributes; null when none is set. */
    public static y7.b_2 effectsFromImageData(e8.i_2 imageData) {
        y7.b_2 effects = new y7.b_2();
        boolean found = false;
        String leftValue = imageData.q("cropleft");
        float left;
        if (leftValue != null) {
            // Crop values are divided by 65535, not the 65536 of the shape reader, so "6553.5"
            // becomes 0.1. Float.parseFloat also accepts a trailing 'f', so "6553.5f" parses the
            // same.
            left = Float.parseFloat(leftValue) / 65535.0F;
        } else {
            left = 0.0F;
        }
        String topValue = imageData.q("croptop");
        float top;
        if (topValue != null) {
            top = Float.parseFloat(topValue) / 65535.0F;
        } else {
            top = 0.0F;
        }
        String rightValue = imageData.q("cropright");
        float right;
        if (rightValue != null) {
            right = Float.parseFloat(rightValue) / 65535.0F;
        } else {
            right = 0.0F;
        }
        String bottomValue = imageData.q("cropbottom");
        float bottom;
        if (bottomValue != null) {
            bottom = Float.parseFloat(bottomValue) / 65535.0F;
        } else {
            bottom = 0.0F;
        }
        if (left != 0.0F || top != 0.0F || right != 0.0F || bottom != 0.0F) {
            effects.a = new y7.a_2(left, top, right, bottom);
            found = true;
        }
        String blackLevel = imageData.q("blacklevel");
        if (blackLevel != null) {
            // Text containing 'f' is taken as a 65535-based fraction, other text as a plain
            // number; the result is doubled and scaled by 255, so "0.1" gives 51 and "6553.5f"
            // gives about 51 as well.
            effects.b((blackLevel.contains("f") ? Float.parseFloat(blackLevel) / 65535.0F : Float.parseFloat(blackLevel)) * 2.0F * 255.0F);
            found = true;
        }
        String gain = imageData.q("gain");
        if (gain != null) {
            // Gain uses the same 'f' rule without further scaling: "2" and "131070f" both give
            // 2.0.
            effects.c(gain.contains("f") ? Float.parseFloat(gain) / 65535.0F : Float.parseFloat(gain));
            found = true;
        }
        String grayscale = imageData.q("grayscale");
        // Only "t" or "true", in any case, turn grayscale on. With it on, a true bilevel calls
        // effects.a(128) instead of setting effects.b; bilevel without grayscale does nothing.
        if (grayscale != null && (grayscale.equalsIgnoreCase("t") || grayscale.equalsIgnoreCase("true"))) {
            String biLevel = imageData.q("bilevel");
            if (biLevel != null && (biLevel.equalsIgnoreCase("t") || biLevel.equalsIgnoreCase("true"))) {
                effects.a(128.0F);
            } else {
                effects.b = Boolean.TRUE;
            }
            found = true;
        }
        String chromaKey = imageData.q("chromakey");
        if (chromaKey != null) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as
            // an empty value.
            effects.d(Color.parseColor(chromaKey));
            found = true;
        }
        if (found) {
            return effects;
        }
        return null;
    }

    /**
     * Removes the named Dublin Core property, or with an empty name the whole Dublin Core schema
     * (when it may be removed) together with all aliases into it.
     */
    public static void removeDublinCoreProperties(q6.c meta, String propertyName) throws XMPException {
        mg1.d(meta);
        // The cast requires the r6.h implementation, as in appendProperties.
        r6.h metaImpl = (r6.h) meta;
        // propertyName must not be null; a non-empty name removes just that one property under the
        // Dublin Core namespace.
        if (propertyName.length() > 0) {
            mr0 path = ta.a_2.b("http://purl.org/dc/elements/1.1/", propertyName);
            r6.j_2 propertyNode = ms0.d(metaImpl.r, path, false, null);
            if (propertyNode != null) {
                r6.j_2 parent = propertyNode.t;
                // After the property goes, its schema is removed too when parent.n().k() holds and
                // parent.r() is false, the same r() test appendProperties uses before dropping a
                // new schema.
                parent.z(propertyNode);
                if (parent.n().k() && !parent.r()) {
                    parent.t.z(parent);
                }
            }
        } else {
            r6.j_2 schemaNode = ms0.g(metaImpl.r, "http://purl.org/dc/elements/1.1/", null, false);
            // With an empty name the schema node is removed only when n0.f accepts it; the alias
            // cleanup below runs either way.
            if (schemaNode != null && n0.f(schemaNode)) {
                metaImpl.r.z(schemaNode);
            }
            r6.l_2 registry = q6.e_2.a;
            u6.a_2[] aliases;
            // The registry is locked only while matching aliases are copied into an array; the
            // metadata removals run after the lock is released.
            synchronized (registry) {
                String prefix = registry.b("http://purl.org/dc/elements/1.1/");
                ArrayList list = new ArrayList<>();
                // Without a registered prefix for the namespace no aliases are collected and the
                // loop below does nothing.
                if (prefix != null) {
                    for (String aliasName : (Set<String>) registry.c.keySet()) {
                        if (aliasName.startsWith(prefix)) {
                            list.add(registry.a(aliasName));
                        }
                    }
                }
                aliases = (u6.a_2[]) list.toArray(new u6.a_2[list.size()]);
            }
            for (int index = 0; index < aliases.length; index++) {
                u6.a_2 alias = aliases[index];
                // Each alias is resolved to its target namespace and name, and any node found
                // there is removed from its parent.
                mr0 path = ta.a_2.b(alias.h(), alias.b());
                r6.j_2 actualNode = ms0.d(metaImpl.r, path, false, null);
                if (actualNode != null) {
                    actualNode.t.z(actualNode);
                }
            }
        }
    }

    /**
     * Returns the integer in the row chosen by type, or 0 when no row matches. Type 2 is answered
     * with 0 without a query; readLastSuccessfulRequestTime reads that row with getLong instead.
     */
    public static int readStatistic(SQLiteDatabase database, int type) {
        int value = 0;
        if (type == 2) {
            return 0;
        }
        Cursor cursor = queryStatistic(database, type);
        if (cursor.getCount() > 0) {
            // Only the first matching row is read, even if several rows share a name.
            cursor.moveToNext();
            value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
        }
        cursor.close();
        return value;
    }

    /**
     * Picks m0_2 for lists that implement RandomAccess and o0 for others; both receive the same
     * list and function.
     */
    public static List transformList(List list, od function) {
        return list instanceof RandomAccess ? new m0_2(list, function) : new o0(list, function);
    }

    /**
     * Reads the type-2 row as a long from the same value column the counters use; a missing row
     * gives 0.
     */
    public static long readLastSuccessfulRequestTime(SQLiteDatabase database) {
        Cursor cursor = queryStatistic(database, 2);
        long time;
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            time = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
        } else {
            time = 0L;
        }
        cursor.close();
        return time;
    }

    /**
     * Reads every stored blob and deserializes each with bp.I. Rows that throw zzgyp are logged
     * through ia0.d and skipped, so the list can be shorter than the table. No ordering is
     * requested, so rows come back in the order the query yields them.
     */
    public static ArrayList readSignalContents(SQLiteDatabase database) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = database.query("offline_signal_contents", new String[]{"serialized_proto_data"}, null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_proto_data"));
            try {
                list.add(bp.I(blob));
            } catch (zzgyp exception) {
                ia0.d("Unable to deserialize proto from offline signals database:");
                ia0.d(exception.getMessage());
            }
        }
        cursor.close();
        return list;
    }

    public static void writeSignalContent(SQLiteDatabase database, long timestamp, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(timestamp));
        values.put("serialized_proto_data", data);
        // Acts as an upsert keyed on timestamp: rows with this timestamp are overwritten, and a
        // new row is inserted only when the update changed none.
        if (database.update("offline_signal_contents", values, "timestamp = ?", new String[]{String.valueOf(timestamp)}) == 0) {
            database.insert("offline_signal_contents", null, values);
        }
    }

    /**
     * With completed false only total_requests is incremented and succeeded is ignored. With
     * completed true, completed_requests is incremented, and failed_requests too when succeeded is
     * false; so (false, true) bumps completed and failed.
     */
    public static void incrementRequestCounters(SQLiteDatabase database, boolean succeeded, boolean completed) {
        if (!completed) {
            database.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                    "total_requests"));
            return;
        }
        database.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                "completed_requests"));
        if (!succeeded) {
            database.execSQL(String.format("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = '%s'",
                    "failed_requests"));
        }
    }

    /**
     * Creates a named row starting at 0; resetStatistic, incrementRequestCounters and
     * queryStatistic later address rows by this name.
     */
    public static void insertStatistic(SQLiteDatabase database, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", statisticName);
        values.put("value", Integer.valueOf(0));
        database.insert("offline_signal_statistics", null, values);
    }

    @Override
    public Object a_6() {
        // Returns the J() value of ha_2.s.a(), narrowed with an int cast and boxed as Integer.
        s0_2 flags = t0_2.b;
        return (int) ha_2.s.a().J();
    }

    @Override
    public void configure(EncoderConfig config) {
        // Pairs each model class with the static a field of its encoder class. A model type with
        // no line here has no encoder registered in this config.
        config.registerEncoder(h9_2.class, i5_2.a);
        config.registerEncoder(fb_2.class, j7_2.a);
        config.registerEncoder(i9_2.class, j5.a);
        config.registerEncoder(m9_2.class, l5_2.a);
        config.registerEncoder(j9_2.class, k5_2.a);
        config.registerEncoder(k9_2.class, m5_2.a);
        config.registerEncoder(m8_2.class, r4_2.a);
        config.registerEncoder(l8_2.class, q4_2.a);
        config.registerEncoder(x8_2.class, b5_2.a);
        config.registerEncoder(ab_2.class, b7_2.a);
        config.registerEncoder(k8_2.class, p4_2.a);
        config.registerEncoder(j8_2.class, o4.a);
        config.registerEncoder(v9_2.class, y5.a);
        config.registerEncoder(zb_2.class, x4_2.a);
        config.registerEncoder(u8_2.class, z4_2.a);
        config.registerEncoder(s8_2.class, w4_2.a);
        config.registerEncoder(w9_2.class, z5_2.a);
        config.registerEncoder(wa_2.class, y6_2.a);
        config.registerEncoder(ya_2.class, z6_2.a);
        config.registerEncoder(va_2.class, x6_2.a);
        config.registerEncoder(q9_2.class, t5_2.a);
        config.registerEncoder(yb_2.class, x3_2.a);
        config.registerEncoder(r9_2.class, u5_2.a);
        config.registerEncoder(ba_2.class, e6_2.a);
        config.registerEncoder(ea_2.class, h6_2.a);
        config.registerEncoder(da_2.class, g6_2.a);
        config.registerEncoder(ca_2.class, f6_2.a);
        config.registerEncoder(ja_2.class, m6_2.a);
        config.registerEncoder(ka_2.class, n6_2.a);
        config.registerEncoder(na_2.class, q6_2.a);
        config.registerEncoder(la_2.class, p6.a);
        config.registerEncoder(p9_2.class, s5_2.a);
        config.registerEncoder(oa_2.class, r6_2.a);
        config.registerEncoder(pa_2.class, s6_2.a);
        config.registerEncoder(qa_2.class, t6_2.a);
        config.registerEncoder(ra_2.class, u6_2.a);
        config.registerEncoder(ta_2.class, v6_2.a);
        config.registerEncoder(sa_2.class, w6_2.a);
        config.registerEncoder(ia_2.class, i6_2.a);
        config.registerEncoder(b9_2.class, g5_2.a);
        config.registerEncoder(ga_2.class, k6_2.a);
        config.registerEncoder(fa_2.class, j6_2.a);
        // Written with its package because the simple name ha_2 is already taken by the l3.ha_2
        // import.
        config.registerEncoder(o3.ha_2.class, l6_2.a);
        config.registerEncoder(za_2.class, a7_2.a);
        config.registerEncoder(lb_2.class, o7_2.a);
        config.registerEncoder(y7_2.class, c4_2.a);
        config.registerEncoder(w7_2.class, a4_2.a);
        config.registerEncoder(v7_2.class, z3_2.a);
        config.registerEncoder(x7_2.class, b4_2.a);
        config.registerEncoder(a8_2.class, e4_2.a);
        config.registerEncoder(z7_2.class, d4_2.a);
        config.registerEncoder(b8.class, f4_2.a);
        config.registerEncoder(c8_2.class, g4_2.a);
        config.registerEncoder(d8_2.class, h4_2.a);
        config.registerEncoder(e8_2.class, i4_2.a);
        config.registerEncoder(f8_2.class, j4_2.a);
        config.registerEncoder(s2_2.class, t3_2.a);
        config.registerEncoder(u2_2.class, v3_2.a);
        config.registerEncoder(t2_2.class, u3_2.a);
        config.registerEncoder(z8_2.class, e5_2.a);
        config.registerEncoder(n8_2.class, s4_2.a);
        config.registerEncoder(v1_2.class, w2_2.a);
        config.registerEncoder(u1_2.class, x2_2.a);
        config.registerEncoder(q8_2.class, u4_2.a);
        config.registerEncoder(x1_2.class, y2_2.a);
        config.registerEncoder(w1.class, z2_2.a);
        config.registerEncoder(d2_2.class, e3_2.a);
        config.registerEncoder(c2_2.class, f3_2.a);
        config.registerEncoder(z1_2.class, a3_2.a);
        config.registerEncoder(y1_2.class, b3_2.a);
        config.registerEncoder(h2_2.class, i3_2.a);
        config.registerEncoder(g2_2.class, j3_2.a);
        config.registerEncoder(j2_2.class, k3_2.a);
        config.registerEncoder(i2_2.class, m3_2.a);
        config.registerEncoder(r2_2.class, r3_2.a);
        config.registerEncoder(q2_2.class, s3_2.a);
        config.registerEncoder(l2_2.class, n3_2.a);
        config.registerEncoder(k2_2.class, o3_2.a);
        config.registerEncoder(o2_2.class, p3_2.a);
        config.registerEncoder(m2_2.class, q3_2.a);
        config.registerEncoder(tb_2.class, e7_2.a);
        config.registerEncoder(mb_2.class, t4_2.a);
        config.registerEncoder(qb_2.class, r5_2.a);
        config.registerEncoder(pb_2.class, q5_2.a);
        config.registerEncoder(nb_2.class, y4_2.a);
        config.registerEncoder(sb_2.class, d7_2.a);
        config.registerEncoder(rb.class, c7_2.a);
        config.registerEncoder(ub_2.class, f7_2.a);
        config.registerEncoder(ob_2.class, c5_2.a);
        config.registerEncoder(xb_2.class, r7_2.a);
        config.registerEncoder(wb_2.class, s7_2.a);
        config.registerEncoder(vb_2.class, q7_2.a);
        config.registerEncoder(bb_2.class, g7_2.a);
        config.registerEncoder(y8_2.class, d5_2.a);
        config.registerEncoder(c9_2.class, h5_2.a);
        config.registerEncoder(u7_2.class, y3_2.a);
        config.registerEncoder(v8_2.class, a5_2.a);
        config.registerEncoder(a9_2.class, f5_2.a);
        config.registerEncoder(r8_2.class, v4_2.a);
        config.registerEncoder(o9_2.class, p5_2.a);
        config.registerEncoder(n9_2.class, o5_2.a);
        config.registerEncoder(t1_2.class, v2_2.a);
        config.registerEncoder(ib_2.class, l7_2.a);
        config.registerEncoder(kb_2.class, n7_2.a);
        config.registerEncoder(jb_2.class, m7_2.a);
        config.registerEncoder(t7_2.class, w3_2.a);
        config.registerEncoder(i8_2.class, n4_2.a);
        config.registerEncoder(h8_2.class, l4_2.a);
        config.registerEncoder(g8_2.class, k4_2.a);
        config.registerEncoder(s9_2.class, v5_2.a);
        config.registerEncoder(u9_2.class, x5_2.a);
        config.registerEncoder(t9_2.class, w5.a);
        config.registerEncoder(b2_2.class, c3_2.a);
        config.registerEncoder(a2_2.class, d3_2.a);
        config.registerEncoder(x9_2.class, a6_2.a);
        config.registerEncoder(aa_2.class, d6_2.a);
        config.registerEncoder(y9_2.class, b6_2.a);
        config.registerEncoder(z9.class, c6_2.a);
        config.registerEncoder(f2_2.class, g3_2.a);
        config.registerEncoder(e2_2.class, h3_2.a);
        config.registerEncoder(db_2.class, i7_2.a);
        config.registerEncoder(cb_2.class, h7_2.a);
        config.registerEncoder(gb_2.class, k7_2.a);
    }

    /** Returns n!, infinity above 170 and NaN for negative n. */
    public static double factorial(int n) {
        double result;
        if (n >= 0) {
            // 170! is about 7.3e306, the largest factorial a double can hold; 171! exceeds
            // Double.MAX_VALUE. The loop multiplies 1 through n, so 0 gives 1.0 and 5 gives 120.0.
            if (n <= 170) {
                result = 1.0;
                for (int factor = 1; factor <= n; factor++) {
                    result *= factor;
                }
            } else {
                result = Double.POSITIVE_INFINITY;
            }
        } else {
            result = Double.NaN;
        }
        return result;
    }

    public static final boolean isWhitespace(char c) {
        // True when either test accepts the character, so non-breaking spaces such as U+00A0
        // count, which Character.isWhitespace alone rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static short sign(double value) {
        // NaN fails both comparisons and yields 1; -0.0 equals 0.0 and yields 0.
        return (short) (value == 0.0 ? 0 : value < 0.0 ? -1 : 1);
    }

    public static int checkedCast(long value) {
        // Narrowing and comparing back detects any loss: 2147483648L narrows to -2147483648 and
        // throws, with the message built by p12.a.
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException(p12.a("Out of range: %s", Long.valueOf(value)));
        }
        return result;
    }

    public static int saturatedCast(long value) {
        // Clamps instead of throwing: 3000000000L gives Integer.MAX_VALUE and -3000000000L gives
        // Integer.MIN_VALUE.
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    /** Types: 0 failed, 1 total, 2 last successful request time, other completed requests. */
    public static Cursor queryStatistic(SQLiteDatabase database, int type) {
        String[] columns = {"value"};
        String[] selectionArgs = new String[1];
        // Any type other than 0, 1 or 2, such as 3 or -1, reads the completed_requests row.
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    selectionArgs[0] = "completed_requests";
                } else {
                    selectionArgs[0] = "last_successful_request_time";
                }
            } else {
                selectionArgs[0] = "total_requests";
            }
        } else {
            selectionArgs[0] = "failed_requests";
        }
        return database.query("offline_signal_statistics", columns, "statistic_name = ?", selectionArgs, null, null, null);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Builds an r5.k_2 from the m5.i_2 component the container supplies; the cast requires the
        // container to be an f4.l_2.
        return new r5.k_2(((f4.l_2) container).a(m5.i_2.class));
    }

    @Override
    public Object d() {
        // Each call returns a new, empty, insertion-ordered set, so callers do not share one.
        return new LinkedHashSet<>();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); no value is
        // returned.
        throw (T) thrown;
    }
}
