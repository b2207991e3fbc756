/*
 * Records a failed device PIN attempt as a FailedActionLog row, linked to the Pin that was tried.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

@Entity
@DiscriminatorValue("FAILED_DEVICE_PIN")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedDevicePinLog extends FailedActionLog {

    /**
     * The join column is not updatable, so the Pin link is fixed once the row is inserted.
     */
    @ManyToOne
    @JoinColumn(name = "pin_id", updatable = false)
    private Pin pin;

}
