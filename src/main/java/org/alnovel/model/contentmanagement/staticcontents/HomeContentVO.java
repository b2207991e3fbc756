package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The content of the home page
 */
public class HomeContentVO extends StaticContentVO {

    private static final long serialVersionUID = 83648495482208494L;
}
