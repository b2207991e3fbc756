/*
 * Home content stored under the GUEST_HOME discriminator, adding no fields to its base class.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The home page of guests
 */
@Entity
@DiscriminatorValue("GUEST_HOME")
public class GuestHomeContent extends BaseHomeContent {

    private static final long serialVersionUID = 535680819568926097L;
}
