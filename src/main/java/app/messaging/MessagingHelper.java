/*
 * Gathers unrelated helpers in one class that implements many callback interfaces. An instance can
 * act as an encoder configurator, component factory, settings and cipher provider, lifecycle hook
 * and bundle extractor. configure maps event model classes to encoder singletons, create and close
 * build and release components, and extract filters a bundle into an already-completed task.
 * Static members hold shared singletons and pure utilities: ASCII-only case conversion and
 * comparison, progression alignment, C-style byte escaping, debug logging, event sending and
 * compact double decoding.
 */
package app.messaging;

import android.os.Bundle;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import app.util.Clock;
import app.util.DebugFlags;
import app.util.EventPayload;
import app.util.EventSender;
import app.util.EventSink;
import app.util.Lifecycle;
import app.util.LoggerProvider;
import app.util.Logger;
import app.util.Logs;
import app.util.SendConfig;
import app.util.SettingsProvider;
import app.util.TaskRunner;

import common.ByteArray;
import common.SettingsHolder;

import defaults.Defaults;

import components.ComponentImpl;

import sync.DecisionToken;

import tasks.MessageExtractor;
import tasks.Task;
import tasks.Tasks;

import versioning.VersionInfo;
import versioning.VersionProvider;
import versioning.Versions;

/**
 * The interface methods keep no state between calls, so they can be invoked in any order and on
 * any of the static instances declared below.
 */
public final class MessagingHelper implements SettingsProvider, LoggerProvider, Lifecycle, ComponentFactory, Configurator, MessageExtractor, VersionProvider {
    /**
     * Pairs each listed event model class with the singleton encoder that serializes it, so the
     * config can pick an encoder by a value's class; a new event type needs its own
     * registerEncoder line here to be found.
     */
    @Override
    public void configure(EncoderConfig config) {
        config.registerEncoder(mlkit.encoders.ModelQ6.class, mlkit.encoders.ModelX2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelJ8.class, mlkit.encoders.ModelW4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelR6.class, mlkit.encoders.ModelY2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelKeyHolder.class, mlkit.encoders.ModelA3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelS6.class, mlkit.encoders.ModelZ2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.EventKey.class, mlkit.encoders.ModelB3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelZ5.class, mlkit.encoders.ModelF2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelY5.class, mlkit.encoders.ModelE2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelH6.class, mlkit.encoders.ModelP2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelF8.class, mlkit.encoders.ModelO4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelX5.class, mlkit.encoders.ModelD2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelW5.class, mlkit.encoders.ModelC2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelD7.class, mlkit.encoders.ModelM3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelC9.class, mlkit.encoders.ModelL2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelF6.class, mlkit.encoders.ModelN2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelD6.class, mlkit.encoders.ModelK2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelE7.class, mlkit.encoders.ModelN3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelC8.class, mlkit.encoders.ModelL4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelD8.class, mlkit.encoders.ModelM4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelB8.class, mlkit.encoders.ModelK4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelY6.class, mlkit.encoders.ModelH3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelB9.class, mlkit.encoders.ModelM1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelZ6.class, mlkit.encoders.ModelI3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelJ7.class, mlkit.encoders.ModelS3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.MaxLabelsEvent.class, mlkit.encoders.MaxLabelsEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelL7.class, mlkit.encoders.ModelU3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.LabelEvent.class, mlkit.encoders.InferenceEventLabelCountEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelR7.class, mlkit.encoders.ModelA4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelS7.class, mlkit.encoders.ModelB4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelU7.class, mlkit.encoders.ModelD4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelT7.class, mlkit.encoders.ModelC4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelX6.class, mlkit.encoders.ModelG3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelV7.class, mlkit.encoders.ModelE4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelOptionsKey.class, mlkit.encoders.ModelF4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelX7.class, mlkit.encoders.ModelG4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelY7.class, mlkit.encoders.ModelH4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelA8.class, mlkit.encoders.ModelI4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelZ7.class, mlkit.encoders.ModelJ4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.LanguageResultEvent.class, mlkit.encoders.InferenceLanguageResultEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.LanguageThresholdEvent.class, mlkit.encoders.LanguageConfidenceThresholdEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelO7.class, mlkit.encoders.ModelY3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelN7.class, mlkit.encoders.ModelX3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelP7.class, mlkit.encoders.ModelZ3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelE8.class, mlkit.encoders.ModelN4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelO8.class, mlkit.encoders.ModelC5Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelL5.class, mlkit.encoders.ModelR1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelJ5.class, mlkit.encoders.ModelP1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelI5.class, mlkit.encoders.ModelO1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelK5.class, mlkit.encoders.ModelQ1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.InferenceEvent.class, mlkit.encoders.InferenceEventOptionsEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelM5.class, mlkit.encoders.ModelS1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.InferenceOptions.class, mlkit.encoders.InferenceLogImageInfoEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.InferenceImageEvent.class, mlkit.encoders.InferenceOptionsImageInfoEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.InferenceLogEvent.class, mlkit.encoders.InferenceLogOptionsEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.InferenceLogImageEvent.class, mlkit.encoders.InferenceImageInfoEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelS5.class, mlkit.encoders.ModelY1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelI0.class, mlkit.encoders.ModelI1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelK0.class, mlkit.encoders.ModelK1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelJ0.class, mlkit.encoders.ModelJ1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelL6.class, mlkit.encoders.ModelS2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelA6.class, mlkit.encoders.ModelG2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelN.class, mlkit.encoders.ModelM0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelM.class, mlkit.encoders.ModelN0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelB6.class, mlkit.encoders.ModelI2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelP.class, mlkit.encoders.ModelO0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelO.class, mlkit.encoders.ModelP0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.LogEventStats.class, mlkit.encoders.LogEventKeyStatsEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.LogKey.class, mlkit.encoders.ModelV0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelR.class, mlkit.encoders.ModelQ0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelQ.class, mlkit.encoders.ModelR0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelZ.class, mlkit.encoders.ModelY0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelY.class, mlkit.encoders.ModelZ0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelB0.class, mlkit.encoders.ModelA1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelA0.class, mlkit.encoders.ModelB1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelH0.class, mlkit.encoders.ModelG1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelG0.class, mlkit.encoders.ModelH1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelD0.class, mlkit.encoders.ModelC1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelC0.class, mlkit.encoders.ModelD1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelF0.class, mlkit.encoders.ModelE1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelE0.class, mlkit.encoders.ModelF1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelW8.class, mlkit.encoders.ModelR4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelP8.class, mlkit.encoders.ModelH2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelT8.class, mlkit.encoders.ModelF3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelS8.class, mlkit.encoders.ModelE3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelQ8.class, mlkit.encoders.ModelM2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelV8.class, mlkit.encoders.ModelQ4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelU8.class, mlkit.encoders.ModelP4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelX8.class, mlkit.encoders.ModelS4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelR8.class, mlkit.encoders.ModelQ2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelA9.class, mlkit.encoders.ModelE5Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelZ8.class, mlkit.encoders.ModelF5Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelY8.class, mlkit.encoders.ModelD5Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.DurationEvent.class, mlkit.encoders.DurationHandledErrorsEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelK6.class, mlkit.encoders.ModelR2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ApiEvent.class, mlkit.encoders.ApiEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelH5.class, mlkit.encoders.ModelN1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelG6.class, mlkit.encoders.ModelO2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.OptionsEvent.class, mlkit.encoders.OptionsEventTypeEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelC6.class, mlkit.encoders.ModelJ2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelW6.class, mlkit.encoders.ModelD3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelV6.class, mlkit.encoders.ModelC3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelL.class, mlkit.encoders.ModelL0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelL8.class, mlkit.encoders.ModelZ4Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelN8.class, mlkit.encoders.ModelB5Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelM8.class, mlkit.encoders.ModelA5Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelG5.class, mlkit.encoders.ModelL1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelV5.class, mlkit.encoders.ModelB2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelU5.class, mlkit.encoders.ModelA2Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelT5.class, mlkit.encoders.ModelZ1Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelA7.class, mlkit.encoders.ModelJ3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelC7.class, mlkit.encoders.ModelL3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelB7.class, mlkit.encoders.ModelK3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelT.class, mlkit.encoders.ModelS0Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ImageInfoEvent.class, mlkit.encoders.ErrorImageColdCallEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelF7.class, mlkit.encoders.ModelO3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelI7.class, mlkit.encoders.ModelR3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelG7.class, mlkit.encoders.ModelP3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelH7.class, mlkit.encoders.ModelQ3Encoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.StatsEvent.class, mlkit.encoders.LogEventStatsEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.DetectorKey.class, mlkit.encoders.ErrorDetectorOptionsEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.OptionsErrorEvent.class, mlkit.encoders.OptionsErrorCodeEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelLanguageEvent.class, mlkit.encoders.ModelLanguageEncoder.INSTANCE);
        config.registerEncoder(mlkit.encoders.ModelK8.class, mlkit.encoders.ModelY4Encoder.INSTANCE);
    }
    /**
     * Ignores the container and returns a fresh ComponentImpl on every call, resolving no
     * dependencies from it.
     */
    @Override
    public Object create(ComponentContainer container) {
        return new ComponentImpl();
    }
    /**
     * The argument must be a MessageSession; any other object fails the cast with
     * ClassCastException before release is reached.
     */
    @Override
    public void close(Object object) {
        ((MessageSession) object).release();
    }
    /**
     * One of several static MessagingHelper instances built with the no-argument constructor, so
     * they differ only by identity.
     */
    public static final MessagingHelper defaultHelper = new MessagingHelper();
    /**
     * Invokes get() on SettingsHolder.instance anew on every call and returns what that builder
     * builds, so a builder swapped into the holder takes effect on the next call.
     */
    @Override
    public Object buildSettings() {
        // Reading this static field makes sure Versions is initialized before settings are built.
        VersionInfo info = Versions.info;
        return SettingsHolder.instance.get().build();
    }
    /**
     * A null provider lets the Java Cryptography Architecture search the installed providers in
     * preference order, while a non-null one pins the lookup to that provider; an unsupported
     * algorithm, mode or padding reaches the caller as the declared checked exceptions.
     */
    @Override
    public Object getCipher(String transformation, java.security.Provider provider) throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException {
        if (provider == null) {
            return javax.crypto.Cipher.getInstance(transformation);
        } else {
            return javax.crypto.Cipher.getInstance(transformation, provider);
        }
    }
    /**
     * Never does asynchronous work: the returned task is already complete when it comes back.
     */
    @Override
    public Task extract(Object object) {
        Bundle bundle = (Bundle) object;
        int count = Defaults.count;
        // A bundle carrying the "google.messenger" key yields a null result and any other bundle
        // is passed through unchanged; a null bundle fails the null check and so also completes
        // with null.
        return (bundle != null && bundle.containsKey("google.messenger")) ? Tasks.forResult(null) : Tasks.forResult(bundle);
    }
    /**
     * The static singletons below are created once, when MessagingHelper is initialized, and are
     * shared by every caller.
     */
    public static final TaskRunner taskRunner = new TaskRunner(0);

    public static final MessagingHelper fallbackHelper = new MessagingHelper();
    /**
     * Lifecycle hook with nothing to set up, so calling it any number of times has no effect.
     */
    @Override
    public void onInit() {
    }

    public static final Clock clock = new Clock();

    public static final Logger logger = new Logger(1);

    /**
     * Sentinel token for the absence of a decision, held as a single shared static instance.
     */
    public static final DecisionToken noDecisionToken = new DecisionToken("NO_DECISION");
    public static final MessagingHelper messageHelper = new MessagingHelper();

    public static final MessagingHelper tokenHelper = new MessagingHelper();
    public static final MessagingHelper dataHelper = new MessagingHelper();
    public static final MessagingHelper networkHelper = new MessagingHelper();

    /**
     * Only 'A' through 'Z' change, by adding 32 (the value of ' '); for example 'Q' (81) becomes
     * 'q' (113), while accented and other non-ASCII letters pass through as they are.
     */
    private static char toLowerAscii(char c) {
        return (c < 'A' || c > 'Z') ? c : (char) (c + ' ');
    }

    /**
     * Scans for the first character that would change and returns the same String instance, with
     * no allocation, if there is none. Otherwise it copies once and converts from that index on,
     * since earlier characters are known to be unchanged: "abC1" finds index 2 and returns "abc1".
     * str must not be null.
     */
    public static String toLowerAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (toLowerAscii(str.charAt(i)) != str.charAt(i)) {
                char[] charArray = str.toCharArray();
                for (int j = i; j < length; j++) {
                    charArray[j] = toLowerAscii(charArray[j]);
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    /**
     * Mirror of the lower-case helper: only 'a' through 'z' change, by subtracting 32, so 'q'
     * (113) becomes 'Q' (81).
     */
    private static char toUpperAscii(char c) {
        return (c < 'a' || c > 'z') ? c : (char) (c - ' ');
    }

    /**
     * Uses the same copy-on-first-change scan as toLowerAscii(String), so a string with no
     * lower-case ASCII letters comes back as the identical instance.
     */
    public static String toUpperAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (toUpperAscii(str.charAt(i)) != str.charAt(i)) {
                char[] charArray = str.toCharArray();
                for (int j = i; j < length; j++) {
                    charArray[j] = toUpperAscii(charArray[j]);
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    /**
     * Folds only ASCII letters, so non-ASCII letters such as 'É' and 'é' compare unequal. Both
     * arguments must be non-null, because the length checks throw NullPointerException on null.
     */
    public static boolean equalsIgnoreCase(CharSequence charSequence, CharSequence other) {
        int length = charSequence.length();
        if (charSequence == other) {
            return true;
        }
        // Folding maps one char to one char, so sequences of different lengths can never match.
        if (length != other.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char first = charSequence.charAt(i);
            char second = other.charAt(i);
            if (first == second) {
                continue;
            } else {
                // Offset from 'a' after folding to lower case; below 26 only for ASCII letters
                char letter = (char) ((first | ' ') - 'a');
                // 'G' (71) | 32 = 103 and 103 - 'a' = 6, and 'g' also gives 6, so they match. '@'
                // (64) gives -1, which wraps to 65535 as a char and fails the < 26 test. '[' and
                // '{' both fold to 123, giving 26, which is also rejected.
                if (letter < 26 && (char) ((second | ' ') - 'a') == letter) {
                    continue;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    // Last value of the progression from 'from' towards 'to' with the given step
    public static int alignToStep(int from, int to, int step) {
        // For a positive step, compares from and to reduced mod step and pulls to back by the
        // difference; from 0, to 10, step 3 gives toMod 1, fromMod 0 and adj 1, so the result is 9
        // (0, 3, 6, 9).
        if (step > 0) {
            // No alignment is done when from is not below to; to itself is returned.
            if (from >= to) return to;
            int toRem = to % step;
            // Java's % keeps the sign of the dividend, so -1 % 3 is -1; adding step maps it to 2,
            // the residue in 0..step-1.
            int toMod = (toRem < 0) ? (toRem + step) : toRem;
            int fromRem = from % step;
            int diff = toMod - ((fromRem < 0) ? (fromRem + step) : fromRem);
            int adj = diff % step;
            if (adj >= 0) return to - adj;
            // A negative adj means from's residue exceeds to's, so one more step back lands on the
            // right residue: from 2, to 10, step 3 gives adj -1 and a result of 10 + 1 - 3 = 8 (2,
            // 5, 8).
            return (to - adj) - step;
        } else if (step < 0) {
            // The descending case mirrors the ascending one using the step's magnitude, with adj
            // normalized into 0..|step|-1 and added to to: from 10, to 0, step -3 gives adj 1 and
            // a result of 1 (10, 7, 4, 1).
            if (from <= to) return to;
            int absStep = -step;
            int fromRem = from % absStep;
            int fromMod = (fromRem < 0) ? (fromRem + absStep) : fromRem;
            int toRem = to % absStep;
            int diff = fromMod - ((toRem < 0) ? (toRem + absStep) : toRem);
            int adj = diff % absStep;
            if (adj < 0) adj += absStep;
            return to + adj;
        } else {
            // A zero step has no progression, so it is rejected here before any % by zero could
            // throw ArithmeticException.
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Builds a C-style escaped text form of the bytes. Quote, apostrophe and backslash get a
     * backslash, bytes 7 to 13 get their letter escapes, and other bytes outside printable 32..126
     * become three-digit octal escapes. Printable bytes are copied as characters. The initial
     * builder capacity equals the byte count, which is exact only when nothing needs escaping.
     */
    public static String escapeBytes(ByteArray byteArray) {
        StringBuilder sb = new StringBuilder(byteArray.size());
        for (int i = 0; i < byteArray.size(); i++) {
            byte byteAt = byteArray.byteAt(i);
            // As the appended escapes show, 34, 39 and 92 are the double quote, the apostrophe and
            // the backslash; they are tested first because they are printable and would otherwise
            // be copied as they are.
            if (byteAt != 34) {
                if (byteAt != 39) {
                    if (byteAt != 92) {
                        switch (byteAt) {
                            case 7:
                                sb.append("\\a");
                                break;
                            case 8:
                                sb.append("\\b");
                                break;
                            case 9:
                                sb.append("\\t");
                                break;
                            case 10:
                                sb.append("\\n");
                                break;
                            case 11:
                                sb.append("\\v");
                                break;
                            case 12:
                                sb.append("\\f");
                                break;
                            case 13:
                                sb.append("\\r");
                                break;
                            default:
                                // Bytes are signed, so 128..255 arrive here as negatives. The >>>
                                // on the sign-extended int is harmless because each digit is
                                // masked, and adding 48 ('0') makes it an octal digit: byte -1
                                // gives 3, 7, 7, that is "\377", and byte 0 gives "\000".
                                if (byteAt < 32 || byteAt > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((byteAt >>> 6) & 3) + 48));
                                    sb.append((char) (((byteAt >>> 3) & 7) + 48));
                                    sb.append((char) ((byteAt & 7) + 48));
                                    break;
                                } else {
                                    sb.append((char) byteAt);
                                    break;
                                }
                        }
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Reads the debug flag on every call, so toggling it takes effect at once; while it is off,
     * the message is dropped.
     */
    public static void logIfDebug(String message) {
        if (((Boolean) DebugFlags.debug.get()).booleanValue()) {
            Logs.print(message);
        }
    }

    /**
     * Wraps the text in a new EventPayload and passes it to EventSender with the shared default
     * SendConfig; the sink goes through as given.
     */
    public static void sendEvent(EventSink eventSink, String message) {
        EventSender.send(eventSink, new EventPayload(message), SendConfig.defaultConfig);
    }

    // Bit 1 selects a plain integer over raw high bits of a double; bit 0 divides the result by 100
    public static double decodeDouble(int encoded) {
        double value;
        // The payload bits above the two flags are taken with an arithmetic shift, so the sign
        // survives. 402 has bit 1 set and bit 0 clear, giving 402 >> 2 = 100, so 100.0. Otherwise
        // the 30 payload bits become bits 34 to 63 of the double: sign, exponent and the top 18
        // mantissa bits, with the rest zero.
        value = (encoded & 2) == 2 ? (double) (encoded >> 2) : Double.longBitsToDouble((long) (encoded >> 2) << 34);
        // The bit-0 scaling applies to both branches: 403 gives 100 / 100 = 1.0, and a raw-bits
        // value can likewise be divided by 100.
        return (encoded & 1) != 1 ? value : value / 100.0d;
    }
}
