/*
 * Gives QueryDSL typed paths for AccountBalance: the balance and reserved decimals, a numeric
 * accountId and the account association. The root variable accountBalance uses DIRECT2 inits, so
 * account is built in the constructor. Paths created with inits that leave it out get it lazily
 * from account().
 */
package org.alnovel.entities.banking;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.math.QBigDecimal;

public class QAccountBalance extends EntityPathBase<AccountBalance> {

	private static final long serialVersionUID = 119909763;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QAccountBalance accountBalance = new QAccountBalance(
			"accountBalance");

	protected QAccount account;

	/**
	 * A plain numeric path kept separate from the account() association path.
	 */
	public final NumberPath<Long> accountId = createNumber("accountId",
			Long.class);

	public final QBigDecimal balance = new QBigDecimal(forProperty("balance"));

	public final QBigDecimal reserved = new QBigDecimal(forProperty("reserved"));

	public QAccountBalance(String variable) {
		this(AccountBalance.class, PathMetadataFactory.forVariable(variable),
				INITS);
	}

	public QAccountBalance(Path<? extends AccountBalance> path) {
		this(path.getType(), path.getMetadata(),
				PathInits.getFor(path.getMetadata(), INITS));
	}

	public QAccountBalance(PathMetadata metadata) {
		this(metadata, PathInits.getFor(metadata, INITS));
	}

	public QAccountBalance(PathMetadata metadata, PathInits inits) {
		this(AccountBalance.class, metadata, inits);
	}

	public QAccountBalance(Class<? extends AccountBalance> type,
			PathMetadata metadata, PathInits inits) {
		super(type, metadata, inits);
		// With the default DIRECT2 inits the account path is created here, and the QAccount
		// constructor in turn builds its own direct associations.
		this.account = inits.isInitialized("account") ? new QAccount(
				forProperty("account"), inits.get("account")) : null;
	}

	/**
	 * Fallback for paths whose inits left account out: creates it once with default inits and
	 * caches it.
	 */
	public QAccount account() {
		if (account == null) {
			account = new QAccount(forProperty("account"));
		}
		return account;
	}

}
