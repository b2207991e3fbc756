package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the home page of logged users
 */
public class LoggedUserHomeContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = 322747040934235370L;
}
