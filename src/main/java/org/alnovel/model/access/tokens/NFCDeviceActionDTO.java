/*
 * Token action for an NFC device that adds a free-form label string.
 */
package org.alnovel.model.access.tokens;

public class NFCDeviceActionDTO extends TokenActionDTO {

    private static final long serialVersionUID = 1L;

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

}
