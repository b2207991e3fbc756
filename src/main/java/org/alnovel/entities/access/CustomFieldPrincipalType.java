/*
 * Maps the principal type that finds a user by the value of a profile field. It shares the
 * principal type table with the other natures, and its rows are told apart by the discriminator
 * value.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * A principal type which identifies users by the value of a unique profile field.
 */
@Entity
@DiscriminatorValue("CUSTOM_FIELD")
@SuppressWarnings("serial")
@Getter
@Setter
public class CustomFieldPrincipalType extends PrincipalType {

    /**
     * Joined through custom_field_id to the profile field whose value identifies the user.
     */
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    @Override
    public PrincipalTypeNature getNature() {
        // Returns a constant rather than the read-only nature column in the parent, so the answer
        // holds even before the entity is saved and the discriminator is written.
        return PrincipalTypeNature.CUSTOM_FIELD;
    }

}
