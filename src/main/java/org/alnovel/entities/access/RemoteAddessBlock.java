package org.alnovel.entities.access;

import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.SimpleEntity;

/**
 * A remote address blocked until a given date, after too many failed attempts from it.
 */
@Entity
@Table(name = "remote_address_blocks")
@SuppressWarnings("serial")
@Getter
@Setter
public class RemoteAddessBlock extends SimpleEntity {

    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "blocked_until")
    private Date blockedUntil;

}
