/*
 * Maps the groups table for QueryDSL SQL queries, with a shared instance and typed paths for the
 * id, the network and group set ids, and two enum columns. The enum paths bind column values to
 * BasicGroupNature and AdminGroupType constants, so conditions compare against those constants
 * instead of raw strings.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * Query type for the groups table.
 */
@SuppressWarnings("serial")
public class SGroups extends RelationalPathBase<SGroups> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the alias groups. A query that references the table twice needs a
     * second instance built from another variable, because two references to this one would share
     * a single alias.
     */
    public static final SGroups groups = new SGroups("groups");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final EnumPath<BasicGroupNature> subclass = createEnum("subclass", BasicGroupNature.class);

    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);

    public final NumberPath<Long> groupSetId = createNumber("group_set_id", Long.class);

    /**
     * The Java name differs from the column name, which is admin_type, and generated SQL always
     * uses the string given here.
     */
    public final EnumPath<AdminGroupType> adminGroupType = createEnum("admin_type", AdminGroupType.class);

    public SGroups(final Path<? extends SGroups> path) {
        this(path.getMetadata());
    }

    public SGroups(final PathMetadata metadata) {
        super(SGroups.class, metadata, "", "groups");
    }

    public SGroups(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
