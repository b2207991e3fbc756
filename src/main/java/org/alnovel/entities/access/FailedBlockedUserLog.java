package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A login attempt of a blocked user.
 */
@Entity
@DiscriminatorValue("BLOCKED_USER")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedBlockedUserLog extends GuestFailedActionLog {

}
