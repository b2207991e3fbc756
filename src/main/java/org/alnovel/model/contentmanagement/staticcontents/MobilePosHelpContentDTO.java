package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the help of the mobile point of sale
 */
public class MobilePosHelpContentDTO extends HelpContentDTO {

    private static final long serialVersionUID = -447694079387140763L;
}
