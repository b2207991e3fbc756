/*
 * Logs a failed password attempt as a UserFailedActionLog row, noting which PasswordType was tried
 * and a forgot flag.
 */
package org.alnovel.entities.access;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Entity
@DiscriminatorValue("PASSWORD")
@SuppressWarnings("serial")
@Getter
@Setter
public class FailedPasswordLog extends UserFailedActionLog {

    @ManyToOne
    @JoinColumn(name = "password_type_id")
    private PasswordType passwordType;

    /**
     * Stored as a nullable Boolean but exposed as a primitive: a null column reads as false
     * through isForgot, and the setter always writes true or false.
     */
    @Column(name = "forgot")
    @Getter(AccessLevel.NONE)
    private Boolean forgot;

    public boolean isForgot() {
        return Boolean.TRUE.equals(forgot);
    }

    public void setForgot(boolean forgot) {
        this.forgot = forgot;
    }

}
