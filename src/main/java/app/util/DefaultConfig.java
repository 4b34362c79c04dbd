/*
 * Builder for ConfigMessage that starts from its default instance; the marker constructor behaves
 * the same and ignores its argument.
 */
package app.util;

public final class DefaultConfig extends MessageBuilder implements MessageView {

    public DefaultConfig() {
        super(ConfigMessage.defaultInstance());
    }

    public DefaultConfig(runtime.ConstructorMarker marker) {
        super(ConfigMessage.defaultInstance());
    }
}
