/*
 * Provides Querydsl paths for MenuEntry queries and serves as the supertype path that
 * QFloatingPage reuses. The full constructor builds a QContentItem over the same type, metadata
 * and inits for the inherited scalars. It then adds its own icon, nature and order paths. The
 * group association is built eagerly when the inits include "group", and otherwise by group() on
 * first call. The constructor leaves configuration to configuration().
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;

/**
 * QMenuEntry is a Querydsl query type for MenuEntry
 */
public class QMenuEntry extends EntityPathBase<MenuEntry> {

    private static final long serialVersionUID = 835708706L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMenuEntry menuEntry = new QMenuEntry("menuEntry");

    public final QContentItem _super;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath description;

    /**
     * Non-final so group() can fill it after construction when inits did not ask for it.
     */
    protected QMenuGroup group;

    public final StringPath icon;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    public final EnumPath<MenuEntryNature> nature;

    /**
     * Built with the ext.java.lang.QInteger query type on the "order" property rather than with
     * createNumber.
     */
    public final ext.java.lang.QInteger order;

    // inherited
    public final NumberPath<Integer> version;

    // inherited
    public final EnumPath<ContentItemVisibility> visibility;

    public QMenuEntry(String variable) {
        this(MenuEntry.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMenuEntry(Path<? extends MenuEntry> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMenuEntry(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMenuEntry(PathMetadata metadata, PathInits inits) {
        this(MenuEntry.class, metadata, inits);
    }

    public QMenuEntry(Class<? extends MenuEntry> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QContentItem(type, metadata, inits);
        this.description = _super.description;
        // The eager path gets the nested inits for "group" from inits.get, whereas group() would
        // later create it with none.
        this.group = inits.isInitialized("group") ? new QMenuGroup(forProperty("group"), inits.get("group")) : null;
        this.icon = createString("icon");
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        // Typed with MenuEntryNature, so comparisons take values of that enum.
        this.nature = createEnum("nature", MenuEntryNature.class);
        this.order = new ext.java.lang.QInteger(forProperty("order"));
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Returns the eager group path if the constructor built one; otherwise creates and caches one
     * without nested inits.
     */
    public QMenuGroup group() {
        if (group == null) {
            group = new QMenuGroup(forProperty("group"));
        }
        return group;
    }

}
