package org.alnovel.model.access.principaltypes;

import java.util.List;

/**
 * Data which lists the principal types by which a user may be identified, and the default one.
 */
public interface HasPrincipalTypeInputs {

    PrincipalTypeInputVO getDefaultPrincipalType();

    List<PrincipalTypeInputVO> getPrincipalTypes();

    void setDefaultPrincipalType(PrincipalTypeInputVO defaultPrincipalType);

    void setPrincipalTypes(List<PrincipalTypeInputVO> principalTypes);

}
