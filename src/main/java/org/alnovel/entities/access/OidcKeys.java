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
 * The keys which sign the tokens of the OpenID Connect provider, each one a JSON web key.
 */
@Entity
@Table(name = "oidc_keys")
@SuppressWarnings("serial")
@Getter
@Setter
public class OidcKeys extends SimpleEntity {

    @Basic
    @Column(name = "kid")
    private String kid;

    @Basic
    @Column(name = "jwk", columnDefinition = "text")
    private String jwk;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

}
