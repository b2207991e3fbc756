/*
 * Carries the input for checking one registration field: a group, a field identifier, the value to
 * test and an asMember flag, each exposed as a descriptor so it can be bound by property name.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Parameters for validate registration field
 */
public class ValidateRegistrationFieldParams extends Bean {

    private static final long serialVersionUID = -255190415L;

    public static final BasicProperty<GroupVO, ValidateRegistrationFieldParams> GROUP = new BasicProperty<>(ValidateRegistrationFieldParams.class, "group", GroupVO.class, ValidateRegistrationFieldParams::getGroup, ValidateRegistrationFieldParams::setGroup);
    /**
     * Field and value are plain Strings; this class neither checks that the field exists nor trims
     * or validates the value.
     */
    public static final BasicProperty<String, ValidateRegistrationFieldParams> FIELD = new BasicProperty<>(ValidateRegistrationFieldParams.class, "field", String.class, ValidateRegistrationFieldParams::getField, ValidateRegistrationFieldParams::setField);
    public static final BasicProperty<String, ValidateRegistrationFieldParams> VALUE = new BasicProperty<>(ValidateRegistrationFieldParams.class, "value", String.class, ValidateRegistrationFieldParams::getValue, ValidateRegistrationFieldParams::setValue);
    /**
     * The descriptor is typed Boolean but the field is primitive, so a null written through the
     * setter reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ValidateRegistrationFieldParams> AS_MEMBER = new BasicProperty<>(ValidateRegistrationFieldParams.class, "asMember", Boolean.class, ValidateRegistrationFieldParams::isAsMember, ValidateRegistrationFieldParams::setAsMember);

    /**
     * Null until set; the setter keeps the GroupVO reference it receives.
     */
    private GroupVO group;
    private String field;
    private String value;
    /**
     * False by Java's default until set.
     */
    private boolean asMember;

    public boolean isAsMember() {
        return asMember;
    }

    public void setAsMember(final boolean asMember) {
        this.asMember = asMember;
    }

    public String getField() {
        return field;
    }

    public void setField(final String field) {
        this.field = field;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
