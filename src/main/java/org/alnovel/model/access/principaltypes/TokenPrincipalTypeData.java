package org.alnovel.model.access.principaltypes;

import org.alnovel.model.Bean;

public class TokenPrincipalTypeData extends Bean {

    private static final long serialVersionUID = 1L;

    private String defaultNFCLabelMask;

    public String getDefaultNFCLabelMask() {
        return defaultNFCLabelMask;
    }

    public void setDefaultNFCLabelMask(final String defaultNFCLabelMask) {
        this.defaultNFCLabelMask = defaultNFCLabelMask;
    }

}
