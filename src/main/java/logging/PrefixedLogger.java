/*
 * Puts the subclass's prefix in front of each message before passing it to log.
 */
package logging;

import output.LineWriter;

public abstract class PrefixedLogger extends LoggerBase implements LineWriter {

    @Override
    public final void logWithPrefix(String log) {
        log(getPrefix() + log);
    }
}
