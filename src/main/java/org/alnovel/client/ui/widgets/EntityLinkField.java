/*
 * Shows one entity as a hyperlink whose history token is built from the given page anchor with the
 * entity's id as the "id" parameter. The field is read-only and has no focusable element. One
 * update method fills both the field's own link and the view widget.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.EntityModel;

/**
 * A field showing an entity as a link to the page of the given anchor, with the entity's id as
 * parameter. It is never edited.
 */
public class EntityLinkField extends Field<EntityModel> {

    private final PageAnchor<?> anchor;
    private final Hyperlink link = new Hyperlink();
    private EntityModel entity;

    public EntityLinkField(final PageAnchor<?> anchor, final EntityModel entity, final String label) {
        super(label);
        this.anchor = anchor;
        initWidget(link);
        setReadOnly(true);
        // setValue comes last because doSetValue uses both the link and the anchor, which must
        // already be set.
        setValue(entity);
    }

    @Override
    public EntityModel getValue() {
        return entity;
    }

    @Override
    protected void doSetValue(final EntityModel value) {
        entity = value;
        update(link, value);
    }

    @Override
    protected Widget initViewWidget() {
        return new Hyperlink();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final EntityModel value) {
        update((Hyperlink) viewWidget, value);
    }

    private void update(final Hyperlink hyperlink, final EntityModel value) {
        // A null entity gives an empty text and an empty token instead of a link.
        hyperlink.setText(value == null ? "" : ClientFormatter.getInstance().format(value));
        hyperlink.setTargetHistoryToken(value == null ? "" : Pages.token(anchor, "id", value.getId()));
    }
}
