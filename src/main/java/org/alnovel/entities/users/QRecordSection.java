/*
 * Exposes RecordSection as query paths. description and order are declared here, while id, name
 * and version come through the QNamedEntity view, and there is also a recordType association. The
 * full constructor pre-builds recordType only when the inits mark it; otherwise recordType() makes
 * it on the first call and keeps it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QNamedEntity;

/**
 * QRecordSection is a Querydsl query type for RecordSection
 */
public class QRecordSection extends EntityPathBase<RecordSection> {

    private static final long serialVersionUID = 773110997L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordSection recordSection = new QRecordSection("recordSection");

    /**
     * This must precede id, name and version, because their initializers read it in declaration
     * order.
     */
    public final QNamedEntity _super = new QNamedEntity(this);

    public final StringPath description = createString("description");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    /**
     * QRecordType lists elements of this type under sections, and this path runs the other way. It
     * stays null until it is pre-built or first read through recordType().
     */
    protected QRecordType recordType;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRecordSection(String variable) {
        this(RecordSection.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordSection(Path<? extends RecordSection> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordSection(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordSection(PathMetadata metadata, PathInits inits) {
        this(RecordSection.class, metadata, inits);
    }

    public QRecordSection(Class<? extends RecordSection> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.recordType = inits.isInitialized("recordType") ? new QRecordType(forProperty("recordType"), inits.get("recordType")) : null;
    }

    /**
     * Returns the cached path, creating it from the recordType property metadata when neither the
     * constructor nor an earlier call did.
     */
    public QRecordType recordType() {
        if (recordType == null) {
            recordType = new QRecordType(forProperty("recordType"));
        }
        return recordType;
    }

}
