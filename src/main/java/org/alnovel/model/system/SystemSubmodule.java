package org.alnovel.model.system;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the system module. The message keys of each one are in the nested class of
 * {@link SystemKeys} named after it.
 */
public enum SystemSubmodule implements Submodule {

    CHANNEL_CONFIGURATIONS,
    CONFIGURATIONS,
    ENTITY_LOGS,
    EXPORT_FORMATS,
    EXTENSION_POINTS,
    FIELDS,
    IMAGES,
    IMPORTS,
    INTERCEPTORS,
    LANGUAGES,
    LICENSING,
    NETWORKS,
    OPERATIONS,
    REPORTS,
    SCHEDULED_TASKS,
    SCRIPTS,
    SMS_OPERATION_CONFIGURATIONS,
    WEB_SERVICES;

    @Override
    public Module module() {
        return Module.SYSTEM;
    }

}
