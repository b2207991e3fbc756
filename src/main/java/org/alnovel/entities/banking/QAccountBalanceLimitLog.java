/*
 * Gives QueryDSL typed paths for AccountBalanceLimitLog. It exposes its own credit limit values
 * and flags alongside description, id and modifiedAt, which come from a QBaseAccountLimitLog built
 * over the same metadata. The account and by associations are never created by the constructor and
 * are built only when their accessors are first called.
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.users.QUser;

public class QAccountBalanceLimitLog extends
		EntityPathBase<AccountBalanceLimitLog> {

	private static final long serialVersionUID = 2037571628;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QAccountBalanceLimitLog accountBalanceLimitLog = new QAccountBalanceLimitLog(
			"accountBalanceLimitLog");

	/**
	 * Assigned in the constructor rather than inline because it needs the constructor's type,
	 * metadata and inits.
	 */
	public final QBaseAccountLimitLog _super;

	protected QAccount account;

	protected QUser by;

	public final QBigDecimal creditLimit = new QBigDecimal(
			forProperty("creditLimit"));

	public final BooleanPath creditLimitFromProduct = createBoolean("creditLimitFromProduct");

	public final StringPath description;

	public final NumberPath<Long> id;

	public final QDate modifiedAt;

	public final QBigDecimal upperCreditLimit = new QBigDecimal(
			forProperty("upperCreditLimit"));

	public final BooleanPath upperCreditLimitFromProduct = createBoolean("upperCreditLimitFromProduct");

	public QAccountBalanceLimitLog(String variable) {
		this(AccountBalanceLimitLog.class,
				PathMetadataFactory.forVariable(variable), INITS);
	}

	public QAccountBalanceLimitLog(Path<? extends AccountBalanceLimitLog> path) {
		this(path.getType(), path.getMetadata(),
				PathInits.getFor(path.getMetadata(), INITS));
	}

	public QAccountBalanceLimitLog(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QAccountBalanceLimitLog(PathMetadata metadata, PathInits inits) {
		this(AccountBalanceLimitLog.class, metadata, inits);
	}

	public QAccountBalanceLimitLog(
			Class<? extends AccountBalanceLimitLog> type,
			PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// Building the base path over the same type, metadata and inits makes its properties refer
		// to the same query variable. The three fields below reuse those exact path objects.
		this._super = new QBaseAccountLimitLog(type, metadata, inits);
		this.description = _super.description;
		this.id = _super.id;
		this.modifiedAt = _super.modifiedAt;
	}

	/**
	 * The constructor ignores inits for this association, so it is always null until this first
	 * call creates and caches it.
	 */
	public QAccount account() {
		if (account == null) {
			account = new QAccount(forProperty("account"));
		}
		return account;
	}

	/**
	 * Same on-demand creation as account(); the inits passed to the constructor have no effect
	 * here.
	 */
	public QUser by() {
		if (by == null) {
			by = new QUser(forProperty("by"));
		}
		return by;
	}

}
