package org.alnovel.model;

import java.util.Map;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * What a form needs to edit an entity: its data and what goes with it
 *
 * @param <DTO> The type of the entity data
 */
public abstract class EntityData<DTO extends EntityDTO> extends Bean {

    private static final long serialVersionUID = 3720152810549566512L;

    private DTO dto;
    private PasswordInputDTO confirmationPasswordInput;
    private Map<String, ?> translatedPropertyTypes;
    private Map<String, String> translatedValues;
    private EntityLogType logType;
    private boolean canViewHistoryLog;
    private boolean editable = true;

    /**
     * Returns the input of the confirmation password needed to save, or null when none is needed
     */
    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public DTO getDto() {
        return dto;
    }

    /**
     * Returns the type of the entity log of this entity, or null when it is not logged
     */
    public EntityLogType getLogType() {
        return logType;
    }

    /**
     * Returns the type of each property whose value is translated, by property name
     */
    public Map<String, ?> getTranslatedPropertyTypes() {
        return translatedPropertyTypes;
    }

    /**
     * Returns the translated value of each property, by property name, in the language of the user
     */
    public Map<String, String> getTranslatedValues() {
        return translatedValues;
    }

    /**
     * Returns whether the user may view the log of the changes of this entity
     */
    public boolean isCanViewHistoryLog() {
        return canViewHistoryLog;
    }

    /**
     * Returns whether the entity may be edited. It is, unless the service or its security aspect restricts it.
     */
    public boolean isEditable() {
        return editable;
    }

    public void setCanViewHistoryLog(final boolean canViewHistoryLog) {
        this.canViewHistoryLog = canViewHistoryLog;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setDto(final DTO dto) {
        this.dto = dto;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setLogType(final EntityLogType logType) {
        this.logType = logType;
    }

    public void setTranslatedPropertyTypes(final Map<String, ?> translatedPropertyTypes) {
        this.translatedPropertyTypes = translatedPropertyTypes;
    }

    public void setTranslatedValues(final Map<String, String> translatedValues) {
        this.translatedValues = translatedValues;
    }
}
