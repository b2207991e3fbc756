package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the help of the mobile application
 */
public class MobileHelpContentDTO extends HelpContentDTO {

    private static final long serialVersionUID = 153553933399588274L;
}
