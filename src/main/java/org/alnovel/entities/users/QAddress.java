/*
 * Querydsl path model for the Address entity, used to build type-checked query predicates. Each
 * string property of Address gets a StringPath, while id and version are taken from a QBaseEntity
 * built over this same path, so they resolve to the base entity's properties. The static address
 * instance serves as a ready-made root variable, and every constructor funnels into the last one.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;

/**
 * QAddress is a Querydsl query type for Address
 */
public class QAddress extends EntityPathBase<Address> {

    private static final long serialVersionUID = 590456146L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with variable name address; a query that joins Address to itself needs
     * a second instance created with a different variable name.
     */
    public static final QAddress address = new QAddress("address");

    /**
     * Path view of the BaseEntity part of Address over the same metadata, from which id and
     * version are taken.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    public final StringPath addressLine1 = createString("addressLine1");

    public final StringPath addressLine2 = createString("addressLine2");

    public final StringPath buildingNumber = createString("buildingNumber");

    public final StringPath city = createString("city");

    public final StringPath complement = createString("complement");

    public final StringPath country = createString("country");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath name = createString("name");

    public final StringPath neighborhood = createString("neighborhood");

    public final StringPath poBox = createString("poBox");

    public final StringPath region = createString("region");

    public final StringPath street = createString("street");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final StringPath zip = createString("zip");

    public QAddress(String variable) {
        this(Address.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Rebuilds the path from an existing one, keeping its runtime type and metadata;
     * PathInits.getFor applies INITS only when that metadata is a root variable.
     */
    public QAddress(Path<? extends Address> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAddress(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAddress(PathMetadata metadata, PathInits inits) {
        this(Address.class, metadata, inits);
    }

    public QAddress(Class<? extends Address> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
