/*
 * Declares the pages of the SMS_OPERATION_CONFIGURATIONS submodule. Both are guarded by
 * SmsTextsSecurityElement, and both point their menu entry at the SELECTION_FOR_SMS_TEXTS anchor
 * of the configurations submodule. As a result, these pages show under a menu item that belongs to
 * another submodule.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the SMS operation configurations
 */
public enum SmsOperationConfigurationsPageAnchor implements PageAnchor<SystemSubmodule> {

    DETAILS(SmsTextsSecurityElement.INSTANCE),
    SMS_TEXTS(SmsTextsSecurityElement.INSTANCE);

    /**
     * Holds the varargs from each constant's declaration; security() returns this same array.
     */
    private final SecurityElement[] security;

    private SmsOperationConfigurationsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // The switch has only a default, so DETAILS, SMS_TEXTS and any constant added later all
        // return the same configurations anchor.
        switch (this) {
            default:
                return ConfigurationsPageAnchor.SELECTION_FOR_SMS_TEXTS;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.SMS_OPERATION_CONFIGURATIONS;
    }
}
