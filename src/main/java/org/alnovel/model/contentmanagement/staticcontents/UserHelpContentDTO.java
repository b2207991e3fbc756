package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the help of users
 */
public class UserHelpContentDTO extends HelpContentDTO {

    private static final long serialVersionUID = 318295029664493384L;
}
