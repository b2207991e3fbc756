/*
 * Pairs an OperatorVO with an OperatorGroupVO and a comment. Each of the three has a descriptor
 * and accessors.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * The data of change operator group that is saved
 */
public class ChangeOperatorGroupDTO extends EntityDTO {

    private static final long serialVersionUID = -1512317670L;

    public static final BasicProperty<OperatorVO, ChangeOperatorGroupDTO> OPERATOR = new BasicProperty<>(ChangeOperatorGroupDTO.class, "operator", OperatorVO.class, ChangeOperatorGroupDTO::getOperator, ChangeOperatorGroupDTO::setOperator);
    /**
     * Shaped like ChangeGroupDTO, but with an OperatorVO in place of the user and an
     * OperatorGroupVO in place of the group. The two classes share no base other than EntityDTO.
     */
    public static final BasicProperty<OperatorGroupVO, ChangeOperatorGroupDTO> GROUP = new BasicProperty<>(ChangeOperatorGroupDTO.class, "group", OperatorGroupVO.class, ChangeOperatorGroupDTO::getGroup, ChangeOperatorGroupDTO::setGroup);
    public static final BasicProperty<String, ChangeOperatorGroupDTO> COMMENT = new BasicProperty<>(ChangeOperatorGroupDTO.class, "comment", String.class, ChangeOperatorGroupDTO::getComment, ChangeOperatorGroupDTO::setComment);

    private OperatorVO operator;
    private OperatorGroupVO group;
    /**
     * Free text kept exactly as given, null or empty included.
     */
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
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

}
