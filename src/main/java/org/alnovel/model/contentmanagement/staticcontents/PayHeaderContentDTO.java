package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the header of the payment pages
 */
public class PayHeaderContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = 325268584069661668L;
}
