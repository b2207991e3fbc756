package org.alnovel.model.system.fields;

public interface ModelWithCustomValues<DTO> {
}
