/*
 * Builds Querydsl paths for querying MobilePosHelpContent entities. Its scalar properties are the
 * ones of an internal QBaseHelpContent path built on the same type, metadata and inits, re-exposed
 * under their own names. The configuration association is left null by the constructor and is
 * created and cached by its accessor on the first call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QMobilePosHelpContent is a Querydsl query type for MobilePosHelpContent
 */
public class QMobilePosHelpContent extends EntityPathBase<MobilePosHelpContent> {

    private static final long serialVersionUID = 263284543L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name "mobilePosHelpContent".
     */
    public static final QMobilePosHelpContent mobilePosHelpContent = new QMobilePosHelpContent("mobilePosHelpContent");

    /**
     * Supertype path over this path's own metadata; the inherited fields below are the very path
     * objects it holds.
     */
    public final QBaseHelpContent _super;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final BooleanPath customized;

    // inherited
    public final EnumPath<HelpContentDefinitionType> definitionType;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    // inherited
    public final NumberPath<Integer> version;

    public QMobilePosHelpContent(String variable) {
        this(MobilePosHelpContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses another path's type and metadata so both address the same element, with
     * PathInits.getFor choosing the initialisation set from that metadata and INITS.
     */
    public QMobilePosHelpContent(Path<? extends MobilePosHelpContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMobilePosHelpContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMobilePosHelpContent(PathMetadata metadata, PathInits inits) {
        this(MobilePosHelpContent.class, metadata, inits);
    }

    public QMobilePosHelpContent(Class<? extends MobilePosHelpContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned before the copies, since each of them reads a field of _super.
        this._super = new QBaseHelpContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.definitionType = _super.definitionType;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    /**
     * First call builds the path at the property "configuration" under this one, e.g.
     * mobilePosHelpContent.configuration; later calls return the cached object.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
