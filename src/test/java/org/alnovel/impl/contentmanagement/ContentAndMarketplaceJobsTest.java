package org.alnovel.impl.contentmanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.marketplace.AdCategoryServiceLocal;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.TranslationMapping;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.contentmanagement.TranslationMessageService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The jobs of content and marketplace through the started program, over the database of alnovel.properties: the texts that the
 * client loads, a shared document stored and read back, and the advertisement categories that the advertisement import looks up
 */
class ContentAndMarketplaceJobsTest {

    private static Tomcat tomcat;
    private static ApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
    }

    @AfterAll
    static void stop() {
        AlnovelServer.stop(tomcat);
    }

    @Test
    void guestGetsATextForEachKeyOfASubmodule() throws Exception {
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        final Set<Submodule> submodules = Collections.singleton(ContentManagementSubmodule.EMAILS);
        final InvocationResult result = context.getBean(ServiceInvokerHandler.class).invoke(new GuestInvocationData(TranslationMessageService.class,
                "getBySubmodules", new Class<?>[] { Set.class }, new Object[] { submodules }, "main", requestData));
        assertTrue(result.isSuccessful(), () -> String.valueOf(result.getThrowable()));
        final Map<String, String> texts = ((TranslationsData) result.getResult()).getTranslations();
        final List<MessageKey> keys = TranslationMapping.getMessageKeys(ContentManagementSubmodule.EMAILS);
        assertEquals(keys.size(), texts.size());
        for (final MessageKey key : keys) {
            assertTrue(texts.get(key.fullKey()) != null && !texts.get(key.fullKey()).isEmpty(), key.fullKey());
        }
    }

    @Test
    void sharedDocumentIsStoredAndReadBack() throws Exception {
        final DocumentServiceLocal documentService = context.getBean(DocumentServiceLocal.class);
        final byte[] contents = "The rules of the club".getBytes(StandardCharsets.UTF_8);
        final byte[] read = asSystem(() -> {
            final DocumentCategoryDTO categoryDTO = new DocumentCategoryDTO();
            categoryDTO.setName("Rules " + System.nanoTime());
            final Long categoryId = context.getBean(DocumentCategoryServiceLocal.class).save(categoryDTO);

            final DocumentDataParams params = new DocumentDataParams();
            params.setNature(DocumentNature.STATIC);
            params.setCategory(new DocumentCategoryVO(categoryId));
            final DocumentDTO dto = documentService.getDataForNew(params).getDto();
            dto.setName("Club rules");
            dto.setEnable(true);
            final Long id = documentService.saveWithFile(dto, "text/plain", "rules.txt", new SerializableInputStream(contents));
            return documentService.readContent(new DocumentVO(id)).readAllBytes();
        });
        assertArrayEquals(contents, read);
    }

    @Test
    void adCategoriesAreFoundByParentAndInternalName() throws Exception {
        final AdCategoryServiceLocal categoryService = context.getBean(AdCategoryServiceLocal.class);
        final String suffix = String.valueOf(System.nanoTime());
        asSystem(() -> {
            final AdCategoryDTO root = new AdCategoryDTO();
            root.setName("Goods");
            root.setInternalName("goods" + suffix);
            final AdCategoryVO rootVO = new AdCategoryVO(categoryService.save(root));
            final AdCategoryDTO child = new AdCategoryDTO();
            child.setName("Books");
            child.setInternalName("books" + suffix);
            child.setParent(rootVO);
            final Long childId = categoryService.save(child);

            // The names match whatever their case, and only under the given parent
            assertEquals(rootVO.getId(), categoryService.findByParentAndInternalName(null, "GOODS" + suffix).getId());
            assertEquals(childId, categoryService.findByParentAndInternalName(rootVO, "books" + suffix).getId());
            assertNull(categoryService.findByParentAndInternalName(null, "books" + suffix));
            return null;
        });
    }

    private static <T> T asSystem(final Callable<T> callable) {
        return context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            try {
                return callable.call();
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
