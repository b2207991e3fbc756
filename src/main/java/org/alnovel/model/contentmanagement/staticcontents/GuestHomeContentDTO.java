package org.alnovel.model.contentmanagement.staticcontents;

/**
 * The data of the home page of guests
 */
public class GuestHomeContentDTO extends StaticContentDTO {

    private static final long serialVersionUID = 551250232128870692L;
}
