package org.alnovel.model.contentmanagement;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the content management module. The message keys of each one are in the nested class of
 * {@link ContentManagementKeys} named after it.
 */
public enum ContentManagementSubmodule implements Submodule {

    CONTENT_ITEMS,
    DOCUMENTS,
    DOCUMENT_CATEGORIES,
    EMAILS,
    IMAGE_CATEGORIES,
    MOBILE_PAGES,
    STATIC_CONTENTS,
    THEMES,
    TRANSLATIONS;

    @Override
    public Module module() {
        return Module.CONTENT_MANAGEMENT;
    }

}
