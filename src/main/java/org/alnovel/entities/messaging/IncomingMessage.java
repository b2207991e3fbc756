/*
 * Stores a destination's copy of a message in the messages table, with the discriminator value
 * "INCOMING", and adds flags for a pending e-mail, read and replied. All three are primitive
 * booleans, so a new incoming message starts with every flag false.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * A message as kept by one of its destinations
 */
@Entity
@DiscriminatorValue("INCOMING")
public class IncomingMessage extends Message {

    private static final long serialVersionUID = 1L;

    @Column(name = "pending_email")
    private boolean pendingEmail;

    /**
     * Stored in the is_read column, and the replied flag below in is_replied.
     */
    @Column(name = "is_read")
    private boolean read;

    @Column(name = "is_replied")
    private boolean replied;

    public boolean isPendingEmail() {
        return pendingEmail;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setPendingEmail(final boolean pendingEmail) {
        this.pendingEmail = pendingEmail;
    }

    public void setRead(final boolean read) {
        this.read = read;
    }

    public void setReplied(final boolean replied) {
        this.replied = replied;
    }

}
