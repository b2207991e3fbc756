package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the footer of the pages
 */
public class FooterContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = -532270979840767417L;
}
