/*
 * Principal type with a per-user maximum and a plural name, extended by the access client and
 * token principal types. Both fields have BasicProperty constants that pair their name and type
 * with the getter and setter.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;

public class ActivatablePrincipalTypeDTO extends PrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, ActivatablePrincipalTypeDTO> MAXIMUM_PER_USER = new BasicProperty<>(ActivatablePrincipalTypeDTO.class, "maximumPerUser", Integer.class, ActivatablePrincipalTypeDTO::getMaximumPerUser, ActivatablePrincipalTypeDTO::setMaximumPerUser);
    public static final BasicProperty<String, ActivatablePrincipalTypeDTO> PLURAL_NAME = new BasicProperty<>(ActivatablePrincipalTypeDTO.class, "pluralName", String.class, ActivatablePrincipalTypeDTO::getPluralName, ActivatablePrincipalTypeDTO::setPluralName);

    /**
     * Boxed Integer, so null is a state distinct from zero; no setter enforces a range or sign.
     */
    private Integer maximumPerUser;
    private String pluralName;

    public Integer getMaximumPerUser() {
        return maximumPerUser;
    }

    public void setMaximumPerUser(final Integer maximumPerUser) {
        this.maximumPerUser = maximumPerUser;
    }

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(final String pluralName) {
        this.pluralName = pluralName;
    }

}
