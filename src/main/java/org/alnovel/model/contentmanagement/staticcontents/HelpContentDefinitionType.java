package org.alnovel.model.contentmanagement.staticcontents;

/**
 * Whether a help content is the one shipped with the application or one written by the administration
 */
public enum HelpContentDefinitionType {

    ORIGINAL,
    CUSTOM;
}
