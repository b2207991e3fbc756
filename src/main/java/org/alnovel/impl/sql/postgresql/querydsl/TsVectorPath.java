/*
 * References a tsvector column, so a table's query type can call matches, rank and concatenate on
 * it. The query types create it from forProperty metadata and register it with add. The public
 * constructor creates one generic path, and the private constructor gives that path to the
 * superclass and also keeps it, so the Path accessors return that path's metadata and root.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.Visitor;

import java.lang.reflect.AnnotatedElement;

/**
 * A tsvector column
 */
public class TsVectorPath extends TsVectorExpression implements Path<TsVectorExpression> {

    private static final long serialVersionUID = 1L;

    private final Path<TsVectorExpression> pathMixin;

    public TsVectorPath(final PathMetadata metadata) {
        this(ExpressionUtils.path(TsVectorExpression.class, metadata));
    }

    private TsVectorPath(final Path<TsVectorExpression> mixin) {
        super(mixin);
        this.pathMixin = mixin;
    }

    @Override
    public <R, C> R accept(final Visitor<R, C> v, final C context) {
        // Calls the visitor's Path overload, so serializers print this node as a column reference
        // and not as an operation.
        return v.visit(this, context);
    }

    @Override
    public AnnotatedElement getAnnotatedElement() {
        return pathMixin.getAnnotatedElement();
    }

    @Override
    public PathMetadata getMetadata() {
        return pathMixin.getMetadata();
    }

    @Override
    public Path<?> getRoot() {
        return pathMixin.getRoot();
    }

}
