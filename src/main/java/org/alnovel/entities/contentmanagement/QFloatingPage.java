/*
 * Provides Querydsl paths for FloatingPage queries, extending the menu-entry paths with its own
 * content and title strings. The full constructor builds a QMenuEntry over the same type, metadata
 * and inits and copies its scalar paths. The configuration and group associations are not copied
 * from _super. Instead, this class's accessors create their own instances on first call, separate
 * from any that _super may have built.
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
 * QFloatingPage is a Querydsl query type for FloatingPage
 */
public class QFloatingPage extends EntityPathBase<FloatingPage> {

    private static final long serialVersionUID = 1171914060L;

    /**
     * Default initialization setting for constructors that are given none. It reaches _super
     * through the full constructor, where QMenuEntry may build its group eagerly.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFloatingPage floatingPage = new QFloatingPage("floatingPage");

    public final QMenuEntry _super;

    // inherited
    protected QConfiguration configuration;

    public final StringPath content;

    // inherited
    public final StringPath description;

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

    public final StringPath title;

    // inherited
    public final NumberPath<Integer> version;

    // inherited
    public final EnumPath<ContentItemVisibility> visibility;

    public QFloatingPage(String variable) {
        this(FloatingPage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFloatingPage(Path<? extends FloatingPage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QFloatingPage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QFloatingPage(PathMetadata metadata, PathInits inits) {
        this(FloatingPage.class, metadata, inits);
    }

    public QFloatingPage(Class<? extends FloatingPage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QMenuEntry(type, metadata, inits);
        // Own properties are created with createString on this path, so they exist only here and
        // not on _super.
        this.content = createString("content");
        this.description = _super.description;
        this.icon = _super.icon;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = _super.order;
        this.title = createString("title");
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    /**
     * Builds and caches the configuration path on first call.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Returns this class's group path, created without nested inits on first call. It is never
     * taken from _super.group, even when that one was built eagerly.
     */
    public QMenuGroup group() {
        if (group == null) {
            group = new QMenuGroup(forProperty("group"));
        }
        return group;
    }

}
