package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;

/**
 * A wrong activation code of a trusted device.
 */
@Entity
@DiscriminatorValue("DEVICE_ACTIVATION")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedDeviceActivationLog extends UserFailedActionLog {

}
