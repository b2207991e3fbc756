package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the help of administrators
 */
public class AdminHelpContentDTO extends HelpContentDTO {

    private static final long serialVersionUID = 185926113763876295L;
}
