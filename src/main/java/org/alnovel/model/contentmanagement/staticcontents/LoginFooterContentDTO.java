package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the footer of the login of the mobile application
 */
public class LoginFooterContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = -487439289490757862L;
}
