package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * The parameters of the A-rate, the average age of the balance of an account, in days
 */
@Entity
@DiscriminatorValue("A_RATE")
public class ARateParameters extends RateParameters {

    private static final long serialVersionUID = 3617227713860036125L;
}
