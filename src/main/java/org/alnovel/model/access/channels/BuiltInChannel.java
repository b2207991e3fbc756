package org.alnovel.model.access.channels;

/**
 * The channels that always exist. Each one is stored as a channel whose internal name is the
 * constant's camel-cased name.
 */
public enum BuiltInChannel {

    MAIN("main", "Main web"),
    WEB_SERVICES("webServices", "Web services"),
    OIDC("oidc", "OpenID Connect"),
    SMS("sms", "SMS operations"),
    POS("pos", "Point of sale"),
    MOBILE("mobile", "Mobile application"),
    TICKET("ticket", "Pay at web shops"),
    EASY_INVOICE("easyInvoice", "Easy invoice");

    /**
     * Returns the built-in channel with the given internal name, or null when there is none
     */
    public static BuiltInChannel getByInternalName(final String internalName) {
        for (final BuiltInChannel channel : values()) {
            if (channel.internalName.equals(internalName)) {
                return channel;
            }
        }
        return null;
    }

    private final String internalName;
    private final String displayName;

    private BuiltInChannel(final String internalName, final String displayName) {
        this.internalName = internalName;
        this.displayName = displayName;
    }

    /**
     * The name given to the channel when it is first created
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getInternalName() {
        return internalName;
    }

}
