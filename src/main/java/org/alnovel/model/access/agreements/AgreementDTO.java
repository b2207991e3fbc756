/*
 * Carries the editable fields of an agreement: its text, whether users must accept it, and an int
 * version number. CONTENT and REQUIRED wrap the matching getter and setter pairs as typed
 * BasicProperty descriptors, so code holding a descriptor can read or write the field by name.
 * currentVersion has no descriptor.
 */
package org.alnovel.model.access.agreements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

public class AgreementDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AgreementDTO> CONTENT = new BasicProperty<>(AgreementDTO.class, "content", String.class, AgreementDTO::getContent, AgreementDTO::setContent);
    /**
     * REQUIRED is typed Boolean over a primitive boolean field, so values written through it are
     * unboxed and must not be null.
     */
    public static final BasicProperty<Boolean, AgreementDTO> REQUIRED = new BasicProperty<>(AgreementDTO.class, "required", Boolean.class, AgreementDTO::isRequired, AgreementDTO::setRequired);

    private String content;
    private int currentVersion;
    private boolean required;

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(final int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

}
