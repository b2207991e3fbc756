/*
 * Maps an agreement that belongs to a network and sorts by its order index, then its name. It
 * holds the current content, whether acceptance is required, and the set of content versions,
 * which is the inverse side of `AgreementContent.agreement`.
 */
package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * An agreement which users accept, either required or optional. Its content is kept in versions.
 */
@Entity
@Table(name = "agreements")
@SuppressWarnings("serial")
@Getter
@Setter
public class Agreement extends ConfigurationOrderableEntity implements DefinesNetwork {

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Primitive, so an unset value reads as false and the agreement is optional.
     */
    @Basic
    @Column(name = "required")
    private boolean required;

    @Basic
    @Column(name = "content", columnDefinition = "text")
    private String content;

    /**
     * Not owned here and not cascaded: adding an element saves nothing unless that content's
     * agreement is set and the content is persisted by itself.
     */
    @OneToMany(mappedBy = "agreement")
    private Set<AgreementContent> contents = new HashSet<>();

}
