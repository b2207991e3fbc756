/*
 * Anchors of the notification settings pages for the logged user, for operators and for other
 * users. Three of them take their menu anchor from the operators and users anchors instead of
 * naming one of their own.
 */
package org.alnovel.client.app.messaging.notificationsettings;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.messaging.MessagingSubmodule;

/**
 * Anchors of the notification settings
 */
public enum NotificationSettingsPageAnchor implements PageAnchor<MessagingSubmodule> {

    MY_SETTINGS(Permission.MY_NOTIFICATION_SETTINGS_ENABLE),
    MY_OPERATOR_SETTINGS(Permission.MY_OPERATORS_MANAGE_OPERATORS),
    USER_SETTINGS(Permission.USER_NOTIFICATION_SETTINGS_VIEW),
    /**
     * RequireAll wraps both permissions into one security element, so the array holds a single
     * entry.
     */
    USER_OPERATOR_SETTINGS(new RequireAll(Permission.USER_NOTIFICATION_SETTINGS_VIEW, Permission.USER_OPERATORS_VIEW));

    private final SecurityElement[] security;

    private NotificationSettingsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case MY_OPERATOR_SETTINGS:
                // Delegates to MY_SEARCH's own menuPageAnchor, so a change made there is followed
                // here without editing this enum.
                return OperatorsPageAnchor.MY_SEARCH.menuPageAnchor();
            case USER_SETTINGS:
            case USER_OPERATOR_SETTINGS:
                // Both user-level anchors follow UsersPageAnchor.PROFILE's menu anchor;
                // MY_SETTINGS falls to the default branch and returns itself.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MessagingSubmodule submodule() {
        return MessagingSubmodule.NOTIFICATION_SETTINGS;
    }
}
