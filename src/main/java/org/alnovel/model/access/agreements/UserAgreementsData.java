/*
 * Gathers what concerns one user's agreements: the user, the list of agreements, those accepted,
 * those pending together with their text, a log of AgreementLogVO entries and an editable flag.
 * accepted and pending are HashSets, so equal items collapse into one by the element types' equals
 * and hashCode, and their iteration order is not fixed. agreements and log are lists that keep
 * insertion order. Every collection starts empty rather than null, and editable starts false.
 */
package org.alnovel.model.access.agreements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.alnovel.model.Bean;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.users.users.UserVO;

public class UserAgreementsData extends Bean {

    private static final long serialVersionUID = 1L;

    private Set<AcceptedAgreementVO> accepted = new HashSet<>();
    private List<AgreementVO> agreements = new ArrayList<>();
    private boolean editable;
    private List<AgreementLogVO> log = new ArrayList<>();
    private Set<AgreementWithContentVO> pending = new HashSet<>();
    private UserVO user;

    public Set<AcceptedAgreementVO> getAccepted() {
        return accepted;
    }

    public void setAccepted(final Set<AcceptedAgreementVO> accepted) {
        this.accepted = accepted;
    }

    public List<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final List<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public List<AgreementLogVO> getLog() {
        return log;
    }

    public void setLog(final List<AgreementLogVO> log) {
        this.log = log;
    }

    public Set<AgreementWithContentVO> getPending() {
        return pending;
    }

    public void setPending(final Set<AgreementWithContentVO> pending) {
        this.pending = pending;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
