/*
 * Extends the same change-group view base as ChangeGroupData, adding the OperatorVO the data is
 * about.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * What is needed to show change operator group
 */
public class ChangeOperatorGroupData extends BasicChangeGroupData {

    private static final long serialVersionUID = -1948101465L;

    public static final BasicProperty<OperatorVO, ChangeOperatorGroupData> OPERATOR = new BasicProperty<>(ChangeOperatorGroupData.class, "operator", OperatorVO.class, ChangeOperatorGroupData::getOperator, ChangeOperatorGroupData::setOperator);

    /**
     * Null until setOperator is called; nothing else in the class reads it.
     */
    private OperatorVO operator;

    public OperatorVO getOperator() {
        return operator;
    }

    public void setOperator(final OperatorVO operator) {
        this.operator = operator;
    }

}
