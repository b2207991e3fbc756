/*
 * Principal type data for tokens that adds a default NFC label mask, a string that stays null
 * until set, to the inherited nature.
 */
package org.alnovel.model.access.principaltypes;

public class TokenPrincipalTypeData extends PrincipalTypeData {

    private static final long serialVersionUID = 1L;

    private String defaultNFCLabelMask;

    public String getDefaultNFCLabelMask() {
        return defaultNFCLabelMask;
    }

    public void setDefaultNFCLabelMask(final String defaultNFCLabelMask) {
        this.defaultNFCLabelMask = defaultNFCLabelMask;
    }

}
