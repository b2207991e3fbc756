/*
 * Extends the shared operator group form data with an OperatorGroupNew as the group to fill in.
 * OperatorGroupNew itself adds no fields to OperatorGroupManage.
 */
package org.alnovel.server.rest.model;

/**
 * The data for a new operator group
 */
public class OperatorGroupDataForNew extends OperatorGroupBasicData implements RestModel {

    private OperatorGroupNew operatorGroup;

    public OperatorGroupNew getOperatorGroup() {
        return operatorGroup;
    }

    public void setOperatorGroup(final OperatorGroupNew operatorGroup) {
        this.operatorGroup = operatorGroup;
    }
}
