/*
 * Extends OperatorVO with display values for an operator: name, username, email, phone, an
 * operator group and a list of custom field values. Each is stored in a field with a getter and
 * setter and bound to a static descriptor by name and type. The class copies, checks and derives
 * nothing.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;

/**
 * A view of operator with fields
 */
public class OperatorWithFieldsVO extends OperatorVO {

    /**
     * Fixed serialization version; changing it breaks reading instances serialized before.
     */
    private static final long serialVersionUID = -1364213578L;

    /**
     * NAME, USERNAME, EMAIL and PHONE share the String value type, so only the name string and the
     * accessor references tell these four descriptors apart.
     */
    public static final BasicProperty<String, OperatorWithFieldsVO> NAME = new BasicProperty<>(OperatorWithFieldsVO.class, "name", String.class, OperatorWithFieldsVO::getName, OperatorWithFieldsVO::setName);
    public static final BasicProperty<String, OperatorWithFieldsVO> USERNAME = new BasicProperty<>(OperatorWithFieldsVO.class, "username", String.class, OperatorWithFieldsVO::getUsername, OperatorWithFieldsVO::setUsername);
    public static final BasicProperty<String, OperatorWithFieldsVO> EMAIL = new BasicProperty<>(OperatorWithFieldsVO.class, "email", String.class, OperatorWithFieldsVO::getEmail, OperatorWithFieldsVO::setEmail);
    public static final BasicProperty<OperatorGroupVO, OperatorWithFieldsVO> GROUP = new BasicProperty<>(OperatorWithFieldsVO.class, "group", OperatorGroupVO.class, OperatorWithFieldsVO::getGroup, OperatorWithFieldsVO::setGroup);
    /**
     * CUSTOM_VALUES is the only list descriptor here and passes the element class
     * CustomFieldValueVO.
     */
    public static final ListProperty<CustomFieldValueVO, OperatorWithFieldsVO> CUSTOM_VALUES = new ListProperty<>(OperatorWithFieldsVO.class, "customValues", CustomFieldValueVO.class, OperatorWithFieldsVO::getCustomValues, OperatorWithFieldsVO::setCustomValues);
    public static final BasicProperty<String, OperatorWithFieldsVO> PHONE = new BasicProperty<>(OperatorWithFieldsVO.class, "phone", String.class, OperatorWithFieldsVO::getPhone, OperatorWithFieldsVO::setPhone);

    private String name;
    private String username;
    private String email;
    private OperatorGroupVO group;
    /**
     * Null until set; the getter hands back the stored list and the setter keeps the caller's
     * list, not a copy.
     */
    private List<CustomFieldValueVO> customValues;
    /**
     * The phone is a single String here, unlike the phone lists of the registration DTO.
     */
    private String phone;

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public OperatorGroupVO getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroupVO group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
