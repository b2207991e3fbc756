/*
 * Gives queries typed Querydsl paths for OperatorGroupAccountType, which links an operator group
 * to a user account type and carries an access enum. id and version come from a QBaseEntity
 * wrapping this path, created by field initializers. The accountType and group associations follow
 * the same pattern as the sibling types: they are built in the constructor when the PathInits mark
 * them, and otherwise by their accessors on the first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;

/**
 * QOperatorGroupAccountType is a Querydsl query type for OperatorGroupAccountType
 */
public class QOperatorGroupAccountType extends EntityPathBase<OperatorGroupAccountType> {

    private static final long serialVersionUID = -1147093385L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOperatorGroupAccountType operatorGroupAccountType = new QOperatorGroupAccountType("operatorGroupAccountType");

    /**
     * Declared before id and version, whose initializers read it; reordering would make them read
     * null.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    /**
     * Enum path; comparisons take OperatorGroupAccountAccess constants.
     */
    public final EnumPath<OperatorGroupAccountAccess> access = createEnum("access", OperatorGroupAccountAccess.class);

    protected QUserAccountType accountType;

    protected QOperatorGroup group;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QOperatorGroupAccountType(String variable) {
        this(OperatorGroupAccountType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOperatorGroupAccountType(Path<? extends OperatorGroupAccountType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOperatorGroupAccountType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOperatorGroupAccountType(PathMetadata metadata, PathInits inits) {
        this(OperatorGroupAccountType.class, metadata, inits);
    }

    public QOperatorGroupAccountType(Class<? extends OperatorGroupAccountType> type, PathMetadata metadata, PathInits inits) {
        // Runs after the field initializers, so _super, access, id and version already exist here.
        super(type, metadata, inits);
        this.accountType = inits.isInitialized("accountType") ? new QUserAccountType(forProperty("accountType"), inits.get("accountType")) : null;
        this.group = inits.isInitialized("group") ? new QOperatorGroup(forProperty("group"), inits.get("group")) : null;
    }

    public QUserAccountType accountType() {
        if (accountType == null) {
            accountType = new QUserAccountType(forProperty("accountType"));
        }
        return accountType;
    }

    /**
     * From a root built with INITS this returns the eager group path; on deeper paths the first
     * call builds it, so operatorGroupAccountType.group().name works either way.
     */
    public QOperatorGroup group() {
        if (group == null) {
            group = new QOperatorGroup(forProperty("group"));
        }
        return group;
    }

}
