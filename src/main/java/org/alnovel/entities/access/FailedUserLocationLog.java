package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A failed attempt to locate another user.
 */
@Entity
@DiscriminatorValue("USER_LOCATION")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedUserLocationLog extends UserFailedActionLog {

}
