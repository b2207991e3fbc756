package org.alnovel.model.users.users;

/**
 * What is needed to show view profile
 */
public class ViewProfileData extends AbstractViewProfileData {

    private static final long serialVersionUID = 1398623689L;
}
