/*
 * Maps the principal type for NFC tokens, adding a stored master key to what token principal types
 * hold.
 */
package org.alnovel.entities.access;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * A principal type whose tokens are NFC tags or devices.
 */
@Entity
@DiscriminatorValue("NFC_TOKEN")
@SuppressWarnings("serial")
@Getter
@Setter
public class NFCTokenPrincipalType extends TokenPrincipalType {

    /**
     * LAZY on a basic attribute is only a hint to the JPA provider, so the key bytes may still
     * load with the entity.
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "picc_master_key")
    private byte[] piccMasterKey;

    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.NFC_TOKEN;
    }

}
