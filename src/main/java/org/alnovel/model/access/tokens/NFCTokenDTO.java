/*
 * Token entity extended with a label string. The LABEL constant binds the name "label" and the
 * String type to the accessors.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

public class NFCTokenDTO extends TokenDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCTokenDTO> LABEL = new BasicProperty<>(NFCTokenDTO.class, "label", String.class, NFCTokenDTO::getLabel, NFCTokenDTO::setLabel);

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

}
