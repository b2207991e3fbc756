/*
 * Persisted as a failed-action log row whose discriminator marks a failed device confirmation,
 * adding no fields to UserFailedActionLog.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

@Entity
@DiscriminatorValue("FAILED_DEVICE_CONFIRMATION")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedDeviceConfirmationLog extends UserFailedActionLog {
}
