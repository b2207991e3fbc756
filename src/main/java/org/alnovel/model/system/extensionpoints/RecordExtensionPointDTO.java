/*
 * Describes a record extension point: the RecordExtensionPointEvent values that trigger it and the
 * RecordTypeVO entries it covers, added to ExtensionPointWithGroupDTO. Each set field is also
 * exposed through a SetProperty constant pairing its name and element class with its getter and
 * setter.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * An extension point on records
 */
public class RecordExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<RecordExtensionPointEvent, RecordExtensionPointDTO> EVENTS = new SetProperty<>(RecordExtensionPointDTO.class, "events", RecordExtensionPointEvent.class, RecordExtensionPointDTO::getEvents, RecordExtensionPointDTO::setEvents);
    public static final SetProperty<RecordTypeVO, RecordExtensionPointDTO> RECORD_TYPES = new SetProperty<>(RecordExtensionPointDTO.class, "recordTypes", RecordTypeVO.class, RecordExtensionPointDTO::getRecordTypes, RecordExtensionPointDTO::setRecordTypes);

    private Set<RecordExtensionPointEvent> events = new HashSet<>();
    /**
     * Unlike events, this set has no initializer, so getRecordTypes returns null until a set is
     * assigned.
     */
    private Set<RecordTypeVO> recordTypes;

    public Set<RecordExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public void setEvents(final Set<RecordExtensionPointEvent> events) {
        this.events = events;
    }

    public void setRecordTypes(final Set<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
    }
}
