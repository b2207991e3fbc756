/*
 * Builds type-safe Querydsl paths for querying MenuGroup entities. Properties shared with menu
 * entries are taken from an internal QMenuEntry path built on the same metadata, so this object
 * and that one yield identical property paths. The entries list is created here, while the
 * configuration and group associations are built only when their accessor is first called. Query
 * code starts from the static menuGroup instance, or from one built with its own variable name,
 * and chains property paths into predicates.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;

/**
 * QMenuGroup is a Querydsl query type for MenuGroup
 */
public class QMenuGroup extends EntityPathBase<MenuGroup> {

    private static final long serialVersionUID = -1766741238L;

    /**
     * Default initialisation set, passed to the QMenuEntry path and to PathInits.getFor whenever
     * the caller supplies no set of its own.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose variable is "menuGroup", so paths derived from it print as
     * menuGroup.name, menuGroup.entries and so on.
     */
    public static final QMenuGroup menuGroup = new QMenuGroup("menuGroup");

    /**
     * Supertype path built over the same type, metadata and inits, so its fields and the copies
     * below denote the same properties.
     */
    public final QMenuEntry _super;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath description;

    public final ListPath<MenuEntry, QMenuEntry> entries;

    // inherited
    protected QMenuGroup group;

    // inherited
    public final StringPath icon;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<MenuEntryNature> nature;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final NumberPath<Integer> version;

    // inherited
    public final EnumPath<ContentItemVisibility> visibility;

    public QMenuGroup(String variable) {
        this(MenuGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMenuGroup(Path<? extends MenuGroup> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMenuGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMenuGroup(PathMetadata metadata, PathInits inits) {
        this(MenuGroup.class, metadata, inits);
    }

    public QMenuGroup(Class<? extends MenuGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the copies below, which read fields of _super; with it moved later they
        // would dereference a null field and throw.
        this._super = new QMenuEntry(type, metadata, inits);
        this.description = _super.description;
        // Each element path of the list is a QMenuEntry, so a query over entries can reach any
        // entry property, with DIRECT2 as the element paths' initialisation set.
        this.entries = this.<MenuEntry, QMenuEntry>createList("entries", MenuEntry.class, QMenuEntry.class, PathInits.DIRECT2);
        this.icon = _super.icon;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    /**
     * The constructor never sets configuration, so the first call creates the path and later calls
     * return that same cached object.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Builds the group path on first call and caches it, e.g. menuGroup.group on the static
     * instance. Building it here and not in the constructor keeps a QMenuGroup from constructing
     * another QMenuGroup without end.
     */
    public QMenuGroup group() {
        if (group == null) {
            group = new QMenuGroup(forProperty("group"));
        }
        return group;
    }

}
