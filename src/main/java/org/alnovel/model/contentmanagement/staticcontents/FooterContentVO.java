package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The footer of the pages
 */
public class FooterContentVO extends StaticContentVO {

    private static final long serialVersionUID = 546839477710963558L;
}
