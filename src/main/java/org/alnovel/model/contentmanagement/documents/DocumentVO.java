/*
 * View of a document adding its description, nature, category and file to the named entity view,
 * each with a getter, a setter and a BasicProperty constant. Unlike DocumentDTO, it carries the
 * nature and a RawFileVO, but no enable flag and no attribute map. The id constructor sets only
 * the id and leaves the rest null.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.utils.RawFileVO;

/**
 * A view of a document
 */
public class DocumentVO extends NamedEntityVO {

    private static final long serialVersionUID = -365635619430672171L;

    public static final BasicProperty<String, DocumentVO> DESCRIPTION = new BasicProperty<>(DocumentVO.class, "description", String.class, DocumentVO::getDescription, DocumentVO::setDescription);
    public static final BasicProperty<DocumentNature, DocumentVO> NATURE = new BasicProperty<>(DocumentVO.class, "nature", DocumentNature.class, DocumentVO::getNature, DocumentVO::setNature);
    public static final BasicProperty<DocumentCategoryVO, DocumentVO> CATEGORY = new BasicProperty<>(DocumentVO.class, "category", DocumentCategoryVO.class, DocumentVO::getCategory, DocumentVO::setCategory);
    public static final BasicProperty<RawFileVO, DocumentVO> FILE = new BasicProperty<>(DocumentVO.class, "file", RawFileVO.class, DocumentVO::getFile, DocumentVO::setFile);

    private String description;
    /**
     * Stored as a field here, whereas DocumentDTO has no nature field; DocumentDataParams carries
     * the nature when a document is created.
     */
    private DocumentNature nature;
    private DocumentCategoryVO category;
    /**
     * May be null; held as the given RawFileVO reference.
     */
    private RawFileVO file;

    public DocumentVO() {
    }

    public DocumentVO(final Long id) {
        setId(id);
    }

    public DocumentCategoryVO getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public RawFileVO getFile() {
        return file;
    }

    public DocumentNature getNature() {
        return nature;
    }

    public void setCategory(final DocumentCategoryVO category) {
        this.category = category;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFile(final RawFileVO file) {
        this.file = file;
    }

    public void setNature(final DocumentNature nature) {
        this.nature = nature;
    }
}
