/*
 * JPA entity for the principal type whose principals are tokens, stored with discriminator value
 * TOKEN in the principal-type hierarchy. It adds activation and expiration intervals, value-entry
 * and generation flags, a mask and the token kind. Its nature is always TOKEN, and myProducts is
 * the inverse side of the tokenType relation on ProductTokenType.
 */
package org.alnovel.entities.access;

import java.util.HashSet;
import java.util.Set;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.OneToMany;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.users.ProductTokenType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenType;

/**
 * A principal type whose principals are tokens, such as cards or stickers.
 */
@Entity
@DiscriminatorValue("TOKEN")
@SuppressWarnings("serial")
@Getter
@Setter
public class TokenPrincipalType extends ActivatablePrincipalType {

    /**
     * Both intervals embed the same TimeInterval type, so the overrides map amount and field to
     * prefixed columns. Without them the two embeddings would clash on the same column names.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "activation_amount")), @AttributeOverride(name = "field", column = @Column(name = "activation_field"))})
    private TimeInterval activation;

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "expiration_amount")), @AttributeOverride(name = "field", column = @Column(name = "expiration_field"))})
    private TimeInterval expiration;

    @Basic
    @Column(name = "allow_manual_input_of_value")
    private boolean allowManualInputOfValue;

    @Basic
    @Column(name = "generate_on_user_creation")
    private boolean generateOnUserCreation;

    @Basic
    @Column(name = "token_mask")
    private String tokenMask;

    @Enumerated(EnumType.STRING)
    @Column(name = "token_type")
    private TokenType tokenType;

    @OneToMany(mappedBy = "tokenType")
    private Set<ProductTokenType> myProducts = new HashSet<>();

    /**
     * Fixed answer regardless of field values, matching the TOKEN discriminator.
     */
    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.TOKEN;
    }

}
