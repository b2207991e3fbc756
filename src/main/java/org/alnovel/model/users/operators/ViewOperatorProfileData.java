/*
 * Extends AbstractViewProfileData with the values for showing one operator profile: an OperatorVO,
 * an operator group, an actions object, an own-operator flag, a short display string and a UserVO.
 * Each is held in a field with a getter and setter and bound to a static descriptor. None of the
 * methods derive one value from another.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show view operator profile
 */
public class ViewOperatorProfileData extends AbstractViewProfileData {

    /**
     * Fixed serialization version; changing it breaks reading instances serialized under the old
     * value.
     */
    private static final long serialVersionUID = -2082360681L;

    /**
     * OPERATOR holds an OperatorVO, which has its own user field; USER here is a separate field,
     * and nothing keeps the two in step.
     */
    public static final BasicProperty<OperatorVO, ViewOperatorProfileData> OPERATOR = new BasicProperty<>(ViewOperatorProfileData.class, "operator", OperatorVO.class, ViewOperatorProfileData::getOperator, ViewOperatorProfileData::setOperator);
    public static final BasicProperty<OperatorGroupVO, ViewOperatorProfileData> GROUP = new BasicProperty<>(ViewOperatorProfileData.class, "group", OperatorGroupVO.class, ViewOperatorProfileData::getGroup, ViewOperatorProfileData::setGroup);
    public static final BasicProperty<OperatorProfileActionsData, ViewOperatorProfileData> ACTIONS = new BasicProperty<>(ViewOperatorProfileData.class, "actions", OperatorProfileActionsData.class, ViewOperatorProfileData::getActions, ViewOperatorProfileData::setActions);
    /**
     * The getter result is boxed to Boolean, and a null passed through this descriptor's setter
     * throws NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, ViewOperatorProfileData> OWN_OPERATOR = new BasicProperty<>(ViewOperatorProfileData.class, "ownOperator", Boolean.class, ViewOperatorProfileData::isOwnOperator, ViewOperatorProfileData::setOwnOperator);
    public static final BasicProperty<String, ViewOperatorProfileData> SHORT_DISPLAY = new BasicProperty<>(ViewOperatorProfileData.class, "shortDisplay", String.class, ViewOperatorProfileData::getShortDisplay, ViewOperatorProfileData::setShortDisplay);
    public static final BasicProperty<UserVO, ViewOperatorProfileData> USER = new BasicProperty<>(ViewOperatorProfileData.class, "user", UserVO.class, ViewOperatorProfileData::getUser, ViewOperatorProfileData::setUser);

    /**
     * Object fields start null and ownOperator starts false.
     */
    private OperatorVO operator;
    private OperatorGroupVO group;
    private OperatorProfileActionsData actions;
    private boolean ownOperator;
    /**
     * shortDisplay is stored as given, and nothing in this class builds it from the operator or
     * the user.
     */
    private String shortDisplay;
    private UserVO user;

    public OperatorProfileActionsData getActions() {
        return actions;
    }

    /**
     * Keeps the given actions object by reference rather than copying it.
     */
    public void setActions(final OperatorProfileActionsData actions) {
        this.actions = actions;
    }

    public OperatorGroupVO getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroupVO group) {
        this.group = group;
    }

    public OperatorVO getOperator() {
        return operator;
    }

    public void setOperator(final OperatorVO operator) {
        this.operator = operator;
    }

    public boolean isOwnOperator() {
        return ownOperator;
    }

    public void setOwnOperator(final boolean ownOperator) {
        this.ownOperator = ownOperator;
    }

    public String getShortDisplay() {
        return shortDisplay;
    }

    public void setShortDisplay(final String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
