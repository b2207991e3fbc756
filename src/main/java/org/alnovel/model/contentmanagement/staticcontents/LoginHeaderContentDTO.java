package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the header of the login of the mobile application
 */
public class LoginHeaderContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = 418925683968996879L;
}
