/*
 * Typed Querydsl path for ClosedAccountBalance, recording an account's balance and reserved amount
 * at a date. Both amounts are QBigDecimal paths and the date is a QDate path, all created when the
 * object is built. The account link is built only when account() is first called. The id path is
 * copied from a QSimpleEntity over this same path.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.QSimpleEntity;

/**
 * QClosedAccountBalance is a Querydsl query type for ClosedAccountBalance
 */
public class QClosedAccountBalance extends EntityPathBase<ClosedAccountBalance> {

    private static final long serialVersionUID = -1836024999L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QClosedAccountBalance closedAccountBalance = new QClosedAccountBalance("closedAccountBalance");

    /**
     * Has to come before id, which reads _super.id while fields are initialized in order.
     */
    public final QSimpleEntity _super = new QSimpleEntity(this);

    protected QAccount account;

    public final QBigDecimal balance = new QBigDecimal(forProperty("balance"));

    public final QDate date = new QDate(forProperty("date"));

    public final NumberPath<Long> id = _super.id;

    public final QBigDecimal reserved = new QBigDecimal(forProperty("reserved"));

    /**
     * Uses INITS as the initialization spec for a root path named by a variable.
     */
    public QClosedAccountBalance(String variable) {
        this(ClosedAccountBalance.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QClosedAccountBalance(Path<? extends ClosedAccountBalance> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QClosedAccountBalance(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QClosedAccountBalance(PathMetadata metadata, PathInits inits) {
        this(ClosedAccountBalance.class, metadata, inits);
    }

    public QClosedAccountBalance(Class<? extends ClosedAccountBalance> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

    /**
     * Lazily creates and caches the account child path; the field stays null until this runs.
     */
    public QAccount account() {
        if (account == null) {
            account = new QAccount(forProperty("account"));
        }
        return account;
    }

}
