package org.alnovel.model.system.entitylogs;

public class EntityPropertyLogVO {
}
