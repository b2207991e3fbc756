package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A login attempt with an unknown principal.
 */
@Entity
@DiscriminatorValue("PRINCIPAL")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedPrincipalLog extends GuestFailedActionLog {

}
