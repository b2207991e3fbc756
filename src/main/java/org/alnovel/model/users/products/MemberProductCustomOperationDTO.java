/*
 * Holds the settings for one custom operation within a member product: the operation reference
 * plus the enabled, run and run-on-others flags. Each field has a getter and a setter. Each also
 * has a static descriptor pairing the field name and value class with method references to them.
 * The operation reference starts null and all three flags start false until a setter runs.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * The data of member product custom operation that is saved
 */
public class MemberProductCustomOperationDTO extends EntityDTO {

    private static final long serialVersionUID = -1457772916L;

    public static final BasicProperty<CustomOperationVO, MemberProductCustomOperationDTO> CUSTOM_OPERATION = new BasicProperty<>(MemberProductCustomOperationDTO.class, "customOperation", CustomOperationVO.class, MemberProductCustomOperationDTO::getCustomOperation, MemberProductCustomOperationDTO::setCustomOperation);
    public static final BasicProperty<Boolean, MemberProductCustomOperationDTO> ENABLED = new BasicProperty<>(MemberProductCustomOperationDTO.class, "enabled", Boolean.class, MemberProductCustomOperationDTO::isEnabled, MemberProductCustomOperationDTO::setEnabled);
    public static final BasicProperty<Boolean, MemberProductCustomOperationDTO> RUN = new BasicProperty<>(MemberProductCustomOperationDTO.class, "run", Boolean.class, MemberProductCustomOperationDTO::isRun, MemberProductCustomOperationDTO::setRun);
    /**
     * The three flag descriptors type their values as Boolean over primitive fields. Reading boxes
     * the value, and a null passed through a setter reference fails with a NullPointerException on
     * unboxing.
     */
    public static final BasicProperty<Boolean, MemberProductCustomOperationDTO> RUN_ON_OTHERS = new BasicProperty<>(MemberProductCustomOperationDTO.class, "runOnOthers", Boolean.class, MemberProductCustomOperationDTO::isRunOnOthers, MemberProductCustomOperationDTO::setRunOnOthers);

    /**
     * Stored as given, with no check that it is set before the flags are read or written.
     */
    private CustomOperationVO customOperation;
    private boolean enabled;
    private boolean run;
    private boolean runOnOthers;

    public CustomOperationVO getCustomOperation() {
        return customOperation;
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        this.customOperation = customOperation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(final boolean run) {
        this.run = run;
    }

    public boolean isRunOnOthers() {
        return runOnOthers;
    }

    public void setRunOnOthers(final boolean runOnOthers) {
        this.runOnOthers = runOnOthers;
    }

}
