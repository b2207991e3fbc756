package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of static contents, at most one of each per configuration. The help contents have an original text shipped with
 * the application.
 */
public enum StaticContentNature implements HasMessageKey {

    HEADER(StaticContentType.WEB, false, ContentManagementKeys.StaticContents.NATURE_HEADER),
    FOOTER(StaticContentType.WEB, false, ContentManagementKeys.StaticContents.NATURE_FOOTER),
    LOGGED_USER_HOME(StaticContentType.WEB, false, ContentManagementKeys.StaticContents.NATURE_LOGGED_USER_HOME),
    GUEST_HOME(StaticContentType.WEB, false, ContentManagementKeys.StaticContents.NATURE_GUEST_HOME),
    ADMIN_HELP(StaticContentType.WEB, true, ContentManagementKeys.StaticContents.NATURE_ADMIN_HELP),
    USER_HELP(StaticContentType.WEB, true, ContentManagementKeys.StaticContents.NATURE_USER_HELP),
    EMAIL_TEMPLATE(StaticContentType.EMAIL, false, ContentManagementKeys.StaticContents.NATURE_EMAIL_TEMPLATE),
    LOGIN_HEADER(StaticContentType.MOBILE, false, ContentManagementKeys.StaticContents.NATURE_LOGIN_HEADER),
    LOGIN_FOOTER(StaticContentType.MOBILE, false, ContentManagementKeys.StaticContents.NATURE_LOGIN_FOOTER),
    MOBILE_HELP(StaticContentType.MOBILE, true, ContentManagementKeys.StaticContents.NATURE_MOBILE_HELP),
    MOBILE_POS_HELP(StaticContentType.MOBILE, true, ContentManagementKeys.StaticContents.NATURE_MOBILE_POS_HELP),
    PAY_HEADER(StaticContentType.PAY, false, ContentManagementKeys.StaticContents.NATURE_PAY_HEADER),
    PAY_FOOTER(StaticContentType.PAY, false, ContentManagementKeys.StaticContents.NATURE_PAY_FOOTER);

    private final StaticContentType type;
    private final boolean help;
    private final MessageKey messageKey;

    private StaticContentNature(final StaticContentType type, final boolean help, final MessageKey messageKey) {
        this.type = type;
        this.help = help;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Returns whether this is a help content, which has an original text shipped with the application
     */
    public boolean isHelp() {
        return help;
    }

    /**
     * Returns where this content is used
     */
    public StaticContentType type() {
        return type;
    }
}
