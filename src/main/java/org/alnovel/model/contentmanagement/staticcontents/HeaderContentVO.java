package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The header of the pages
 */
public class HeaderContentVO extends StaticContentVO {

    private static final long serialVersionUID = -53775219576536499L;
}
