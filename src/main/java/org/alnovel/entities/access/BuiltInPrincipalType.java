/*
 * Principal type whose meaning comes from matching its internal name with an
 * `ExistingBuiltInPrincipalType`, stored under the BUILT_IN discriminator. It uses that match to
 * decide whether the type is used for external payments.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;

/**
 * A principal type built in the application, identified by its internal name.
 */
@Entity
@DiscriminatorValue("BUILT_IN")
@SuppressWarnings("serial")
@Getter
@Setter
public class BuiltInPrincipalType extends PrincipalType {

    /**
     * Returns the built-in type matching the internal name
     */
    public ExistingBuiltInPrincipalType getBuiltInType() {
        // Looked up on every call, so a change to the internal name changes the result; what comes
        // back for an unknown name depends on `getByInternalName`.
        return ExistingBuiltInPrincipalType.getByInternalName(getInternalName());
    }

    @Override
    public PrincipalTypeNature getNature() {
        return PrincipalTypeNature.BUILT_IN;
    }

    @Override
    public boolean isUsedExternalPayment() {
        final ExistingBuiltInPrincipalType builtInType = getBuiltInType();
        // Only the email and mobile phone types count. Example: an internal name matching neither
        // makes this false.
        return builtInType == ExistingBuiltInPrincipalType.EMAIL || builtInType == ExistingBuiltInPrincipalType.MOBILE_PHONE;
    }

}
