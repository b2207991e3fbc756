/*
 * Names the two export format pages. Both LIST and DETAILS need only the configuration-view
 * permission, both report LIST as their menu anchor, and both report EXPORT_FORMATS as their
 * submodule.
 */
package org.alnovel.client.app.system.exportformats;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ExportFormatPageAnchor implements PageAnchor<SystemSubmodule> {
    LIST(Permission.SYSTEM_CONFIGURATION_VIEW),
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW);

    private SecurityElement[] security;

    private ExportFormatPageAnchor(final SecurityElement... security) {
        // The varargs array is stored as given and returned as is by security().
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return LIST;
    }

    @Override
    public SecurityElement[] security() {
        return this.security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.EXPORT_FORMATS;
    }
}
