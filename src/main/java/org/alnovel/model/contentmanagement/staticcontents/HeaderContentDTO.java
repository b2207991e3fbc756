package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the header of the pages
 */
public class HeaderContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = -497609210913582979L;
}
