/*
 * Home content stored under the LOGGED_USER_HOME discriminator, adding no fields to its base
 * class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The home page of logged users
 */
@Entity
@DiscriminatorValue("LOGGED_USER_HOME")
public class LoggedUserHomeContent extends BaseHomeContent {

    private static final long serialVersionUID = -61039331221226927L;
}
