package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the footer of the payment pages
 */
public class PayFooterContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = 298719614133792774L;
}
