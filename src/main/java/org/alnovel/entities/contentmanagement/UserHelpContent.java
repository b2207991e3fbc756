/*
 * Help content entity for users, differing from BaseHelpContent only by being stored with
 * discriminator USER_HELP.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The help of users
 */
@Entity
@DiscriminatorValue("USER_HELP")
public class UserHelpContent extends BaseHelpContent {

    private static final long serialVersionUID = -486711672479089122L;
}
