/*
 * Page anchors of the languages, a list and a details page, both in the LANGUAGES submodule and
 * both needing the system configuration view permission.
 */
package org.alnovel.client.app.system.languages;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the languages
 */
public enum LanguagesPageAnchor implements PageAnchor<SystemSubmodule> {

    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private final SecurityElement[] security;

    private LanguagesPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS reports LIST as its menu anchor, so a language's details fall under the list's
        // entry; LIST reports itself.
        switch (this) {
            case DETAILS:
                return LIST;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.LANGUAGES;
    }
}
