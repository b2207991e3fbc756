/*
 * Pairs an access client's DTO, through EntityData, with flags telling which actions may be run
 * and with the client's log entries. The four can flags match the four AccessClientAction
 * constants, BLOCK, GET_ACTIVATION_CODE, UNASSIGN and UNBLOCK, one each. They default to false, so
 * an action stays disallowed unless whoever fills this object sets its flag. logs starts as an
 * empty list.
 */
package org.alnovel.model.access.clients;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.EntityData;

public class AccessClientData extends EntityData<AccessClientDTO> {

    private static final long serialVersionUID = 1L;

    private boolean canBlock;
    private boolean canGetActivationCode;
    private boolean canUnassign;
    private boolean canUnblock;
    private List<AccessClientLogVO> logs = new ArrayList<>();

    public boolean isCanBlock() {
        return canBlock;
    }

    public void setCanBlock(final boolean canBlock) {
        this.canBlock = canBlock;
    }

    public boolean isCanGetActivationCode() {
        return canGetActivationCode;
    }

    public void setCanGetActivationCode(final boolean canGetActivationCode) {
        this.canGetActivationCode = canGetActivationCode;
    }

    public boolean isCanUnassign() {
        return canUnassign;
    }

    public void setCanUnassign(final boolean canUnassign) {
        this.canUnassign = canUnassign;
    }

    public boolean isCanUnblock() {
        return canUnblock;
    }

    public void setCanUnblock(final boolean canUnblock) {
        this.canUnblock = canUnblock;
    }

    public List<AccessClientLogVO> getLogs() {
        return logs;
    }

    public void setLogs(final List<AccessClientLogVO> logs) {
        this.logs = logs;
    }

}
