/*
 * Four string fields with plain accessors, holding three keys and a token label. The values are
 * kept exactly as given, so whatever encoding the caller uses is carried unchanged, and nothing
 * here validates them.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.Bean;

public class InitializeNFCTagResult extends Bean {

    private static final long serialVersionUID = 1L;

    private String applicationMasterKey;
    private String operationalKey;
    /**
     * piccMasterKey and operationalKey correspond by name to the two NFCTagKey constants.
     */
    private String piccMasterKey;
    private String tokenLabel;

    public String getApplicationMasterKey() {
        return applicationMasterKey;
    }

    public void setApplicationMasterKey(final String applicationMasterKey) {
        this.applicationMasterKey = applicationMasterKey;
    }

    public String getOperationalKey() {
        return operationalKey;
    }

    public void setOperationalKey(final String operationalKey) {
        this.operationalKey = operationalKey;
    }

    public String getPiccMasterKey() {
        return piccMasterKey;
    }

    public void setPiccMasterKey(final String piccMasterKey) {
        this.piccMasterKey = piccMasterKey;
    }

    public String getTokenLabel() {
        return tokenLabel;
    }

    public void setTokenLabel(final String tokenLabel) {
        this.tokenLabel = tokenLabel;
    }

}
