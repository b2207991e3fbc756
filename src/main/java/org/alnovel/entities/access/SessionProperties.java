package org.alnovel.entities.access;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.server.model.access.login.SessionSource;

/**
 * Properties of a session: how it was created, and the pin or trusted device used.
 */
@Embeddable
@SuppressWarnings("serial")
@Getter
@Setter
public class SessionProperties {

    @Enumerated(EnumType.STRING)
    @Column(name = "source")
    private SessionSource source;

    @ManyToOne
    @JoinColumn(name = "pin_id")
    private Pin pin;

    @ManyToOne
    @JoinColumn(name = "trusted_device_id")
    private TrustedDevice trustedDevice;

}
