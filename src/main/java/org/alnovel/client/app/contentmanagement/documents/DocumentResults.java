/*
 * Table of documents with a name column, nature and user columns that start hidden, a description
 * column and a download icon column. Showing or hiding the nature or user column recomputes the
 * description width. The icon column hides the icon for non-dynamic documents that have no file,
 * and sends clicked rows to the view listener.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.user.client.ui.Image;

import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.UserDocumentVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

public class DocumentResults extends DataTableWithRemove<DocumentVO> {

    private DataColumn<DocumentVO> description;
    private DataColumn<DocumentVO> nature;
    private DataColumn<DocumentVO> user;
    private IconColumn<DocumentVO> viewColumn;

    public DocumentResults() {
        PropertyColumn<DocumentVO> name = new PropertyColumn<>(ContentManagementKeys.Documents.NAME,
                DocumentVO.NAME);
        // The name width is fixed, while the description width depends on which optional columns
        // are showing.
        name.setWidth("27%");
        addColumn(name);

        nature = new PropertyColumn<>(ContentManagementKeys.Documents.NATURE, DocumentVO.NATURE);
        nature.setVisible(false);
        addColumn(nature);

        user = new PropertyColumn<>(ContentManagementKeys.Documents.USER, UserDocumentVO.USER);
        user.setVisible(false);
        addColumn(user);

        description = new PropertyColumn<>(GeneralKeys.Ui.DESCRIPTION, DocumentVO.DESCRIPTION);
        addColumn(description);
        // Both optional columns are hidden at this point, so the description starts with no fixed
        // width.
        updateDescriptionWidth();

        viewColumn = new IconColumn<DocumentVO>() {

            @Override
            public boolean isWidgetVisible(DocumentVO record, int rowIndex, boolean preview) {
                // Dynamic documents always show the icon. Any other nature shows it only when
                // getFile() is non-null, so a STATIC row with a null file shows nothing.
                return !(record.getNature() != DocumentNature.DYNAMIC && record.getFile() == null);
            }

            @Override
            protected Image resolveImage(DocumentVO record, int rowIndex, boolean preview) {
                // Dynamic documents get their own download icon, and all other natures share the
                // plain one.
                Icon icon = record.getNature() == DocumentNature.DYNAMIC ? Icon.DOWNLOAD_DYNAMIC : Icon.DOWNLOAD;
                return ImageHelper.image(icon);
            }
        };
        addColumn(viewColumn);
    }

    public void setNatureVisible(boolean visible) {
        nature.setVisible(visible);
        updateDescriptionWidth();
    }

    public void setUserVisible(boolean visible) {
        user.setVisible(visible);
        updateDescriptionWidth();
    }

    public void setViewListener(Consumer<DocumentVO> viewListener) {
        // The consumer receives the row's DocumentVO whenever its view icon is selected.
        viewColumn.addRecordSelectedListener(viewListener);
    }

    /**
     * Sets the description column to 33% when exactly one of the nature or user columns is visible
     */
    private void updateDescriptionWidth() {
        // For example, nature shown with user hidden gives 33%, while both shown or both hidden
        // clear the width.
        if (nature.isVisible() == user.isVisible()) {
            description.setWidth(null);
        } else {
            description.setWidth("33%");
        }
    }
}
