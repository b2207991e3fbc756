package org.alnovel.model.users.operatorgroups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * What is needed to show change operator group
 */
public class ChangeOperatorGroupData extends BasicChangeGroupData {

    private static final long serialVersionUID = -1948101465L;

    public static final BasicProperty<OperatorVO, ChangeOperatorGroupData> OPERATOR = new BasicProperty<>(ChangeOperatorGroupData.class, "operator", OperatorVO.class, ChangeOperatorGroupData::getOperator, ChangeOperatorGroupData::setOperator);
    public static final BasicProperty<OperatorGroupVO, ChangeOperatorGroupData> CURRENT_GROUP = new BasicProperty<>(ChangeOperatorGroupData.class, "currentGroup", OperatorGroupVO.class, ChangeOperatorGroupData::getCurrentGroup, ChangeOperatorGroupData::setCurrentGroup);
    public static final ListProperty<OperatorGroupVO, ChangeOperatorGroupData> POSSIBLE_NEW_GROUPS = new ListProperty<>(ChangeOperatorGroupData.class, "possibleNewGroups", OperatorGroupVO.class, ChangeOperatorGroupData::getPossibleNewGroups, ChangeOperatorGroupData::setPossibleNewGroups);

    private OperatorVO operator;
    private OperatorGroupVO currentGroup;
    private List<OperatorGroupVO> possibleNewGroups;

    public OperatorGroupVO getCurrentGroup() {
        return currentGroup;
    }

    public void setCurrentGroup(final OperatorGroupVO currentGroup) {
        this.currentGroup = currentGroup;
    }

    public OperatorVO getOperator() {
        return operator;
    }

    public void setOperator(final OperatorVO operator) {
        this.operator = operator;
    }

    public List<OperatorGroupVO> getPossibleNewGroups() {
        return possibleNewGroups;
    }

    public void setPossibleNewGroups(final List<OperatorGroupVO> possibleNewGroups) {
        this.possibleNewGroups = possibleNewGroups;
    }

}
