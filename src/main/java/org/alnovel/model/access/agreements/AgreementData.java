/*
 * Pairs an agreement's DTO, through the EntityData base, with its content history as a list of
 * AgreementContentVO items. The list starts empty rather than null unless a caller sets null.
 */
package org.alnovel.model.access.agreements;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.EntityData;

public class AgreementData extends EntityData<AgreementDTO> {

    private static final long serialVersionUID = 1L;

    private List<AgreementContentVO> contentHistory = new ArrayList<>();

    public List<AgreementContentVO> getContentHistory() {
        return contentHistory;
    }

    public void setContentHistory(final List<AgreementContentVO> contentHistory) {
        this.contentHistory = contentHistory;
    }

}
