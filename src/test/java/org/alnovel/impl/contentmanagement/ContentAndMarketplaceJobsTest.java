/*
 * Starts the whole program once on a free port, then exercises content and marketplace features
 * against its database in three ways. Guest calls go through ServiceInvokerHandler on the "main"
 * channel. Service calls run as the system user in a read-write transaction through asSystem. HTTP
 * posts go to the RPC and content endpoints, made with a session from adminSession, as the browser
 * client would send them. Some tests first write rows straight through jdbc, such as permissions
 * of product 1, menu entries and images, that no page creates. Names get a System.nanoTime suffix
 * so that they differ between runs over the same database.
 */
package org.alnovel.impl.contentmanagement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.marketplace.AdCategoryServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.TranslationMapping;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InitializationService;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.contentmanagement.MenuEntryService;
import org.alnovel.services.contentmanagement.TranslationMessageService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The jobs of content and marketplace through the started program, over the database of alnovel.properties: the texts that the
 * client loads, a shared document stored and read back, a dynamic document filled for a user, the advertisement categories that the advertisement import looks up, themes,
 * the guests' home content and the translated names of entities
 */
class ContentAndMarketplaceJobsTest {

    /**
     * Shared by every test: set once in start and used by the helpers below.
     */
    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port, and root reads the actual port from the
        // connector.
        tomcat = AlnovelServer.start(0);
        // The application context is taken from the servlet context of the web application
        // deployed at the root path "".
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        // Works on the program's own DataSource, so rows written here are the ones the running
        // program reads.
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    @AfterAll
    static void stop() {
        AlnovelServer.stop(tomcat);
    }

    @Test
    void guestGetsATextForEachKeyOfASubmodule() throws Exception {
        // The remote address is the only request data that request sets.
        final RequestData requestData = request();
        final Set<Submodule> submodules = Collections.singleton(ContentManagementSubmodule.EMAILS);
        final InvocationResult result = context.getBean(ServiceInvokerHandler.class).invoke(new GuestInvocationData(TranslationMessageService.class,
                "getBySubmodules", new Class<?>[] { Set.class }, new Object[] { submodules }, "main", requestData));
        // On failure the message shows the throwable returned by the invocation.
        assertTrue(result.isSuccessful(), () -> String.valueOf(result.getThrowable()));
        final Map<String, String> texts = ((TranslationsData) result.getResult()).getTranslations();
        final List<MessageKey> keys = TranslationMapping.getMessageKeys(ContentManagementSubmodule.EMAILS);
        // The guest must get exactly one text per message key of the submodule, and the loop below
        // checks that none is missing or empty.
        assertEquals(keys.size(), texts.size());
        for (final MessageKey key : keys) {
            assertTrue(texts.get(key.fullKey()) != null && !texts.get(key.fullKey()).isEmpty(), key.fullKey());
        }
    }

    @Test
    void sharedDocumentIsStoredAndReadBack() throws Exception {
        final DocumentServiceLocal documentService = context.getBean(DocumentServiceLocal.class);
        final byte[] contents = "The rules of the club".getBytes(StandardCharsets.UTF_8);
        // Creating the category and the document and reading the file back all run in one system
        // transaction.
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
            // The bytes are wrapped in a stream together with the content type and the file name
            // that the document keeps.
            final Long id = documentService.saveWithFile(dto, "text/plain", "rules.txt", new SerializableInputStream(contents));
            return documentService.readContent(new DocumentVO(id)).readAllBytes();
        });
        assertArrayEquals(contents, read);
    }

    @Test
    void adminCreatesADocumentUploadsItsFileAndDownloadsItFromTheList() throws Exception {
        // The category is granted to product 1, so that the administrator's session below can see
        // and manage it.
        managedDocumentCategory("Statutes");
        final String[] session = adminSession();
        final String name = "Statutes " + System.nanoTime();

        // A new document without a category, as the search page asks for it, takes the first category the admin manages
        final JsonNode data = json(http("/rpc/contentmanagement/DocumentRpcService/getDataForNew", "application/json",
                "[{\"@class\":\"org.alnovel.model.contentmanagement.documents.DocumentDataParams\",\"nature\":\"STATIC\",\"category\":{\"@class\":\"org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO\"}}]", session));
        final ObjectNode dto = (ObjectNode) data.get("dto");
        // The server chose a category on its own, so the returned dto carries a category id.
        assertTrue(dto.get("category").hasNonNull("id"));
        dto.put("name", name).put("enable", true);
        // The save call answers with the new id as plain text, and that text is later used as the
        // upload's ownerId and the download id.
        final String id = body(http("/rpc/contentmanagement/DocumentRpcService/save", "application/json", "[" + dto + "]", session));

        // A multipart body built by hand, with a unique boundary, a part ownerId holding the
        // document id and a part file holding "Article 1".
        final String boundary = "alnovel" + System.nanoTime();
        final String upload = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"ownerId\"\r\n\r\n" + id + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"statutes.txt\"\r\nContent-Type: text/plain\r\n\r\nArticle 1\r\n--"
                + boundary + "--\r\n";
        assertEquals(200, http("/content/documents/upload", "multipart/form-data; boundary=" + boundary, upload, session).getResponseCode());

        // The list shows the document with its nature, which tells the page to download it
        final JsonNode found = json(http("/rpc/contentmanagement/DocumentRpcService/search", "application/json",
                "[{\"@class\":\"org.alnovel.model.contentmanagement.documents.DocumentQuery\",\"keywords\":\"" + name + "\"}]", session));
        assertEquals("STATIC", found.get("pageItems").get(0).get("nature").asText());
        // The download is a GET, so the session prefix goes in the query string and the cookie in
        // a header.
        final HttpURLConnection download = (HttpURLConnection) new URL(root() + "/content/downloadDocument?id=" + id + "&Session-Prefix="
                + session[0]).openConnection();
        download.setRequestProperty("Cookie", session[1]);
        // Reading the body sends the request, and the file's text must come back unchanged.
        assertEquals("Article 1", body(download));
        assertTrue(download.getHeaderField("Content-Disposition").contains("statutes.txt"));
    }

    @Test
    void adminAddsFormFieldsToADynamicDocument() throws Exception {
        final Long category = managedDocumentCategory("Forms");
        final String[] session = adminSession();
        final ObjectNode document = (ObjectNode) json(http("/rpc/contentmanagement/DocumentRpcService/getDataForNew", "application/json",
                "[{\"@class\":\"org.alnovel.model.contentmanagement.documents.DocumentDataParams\",\"nature\":\"DYNAMIC\",\"category\":{\"@class\":"
                        + "\"org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO\",\"id\":" + category + "}}]", session)).get("dto");
        // The page holds a {amount} variable, which matches the internal name of the field added
        // below.
        document.put("name", "Order form").put("enable", true).put("documentPage", "<p>{amount}</p>");
        // A DocumentVO in JSON, built around the raw id text that save returns.
        final String documentVO = "{\"@class\":\"org.alnovel.model.contentmanagement.documents.DocumentVO\",\"id\":"
                + body(http("/rpc/contentmanagement/DocumentRpcService/save", "application/json", "[" + document + "]", session)) + "}";

        final String service = "/rpc/contentmanagement/DocumentCustomFieldRpcService/";
        // The new field's data is asked for with the document as its only argument.
        final ObjectNode field = (ObjectNode) json(http(service + "getDataForNew", "application/json", "[" + documentVO + "]", session)).get("dto");
        field.put("name", "Amount").put("internalName", "amount").put("type", "STRING");
        final String id = body(http(service + "save", "application/json", "[" + field + "]", session));
        // The document's field list must start with the field just saved.
        assertEquals(id, json(http(service + "list", "application/json", "[" + documentVO + "]", session)).get(0).get("id").asText());
        // The document's processing asks for it
        final JsonNode process = json(http("/rpc/contentmanagement/DocumentRpcService/getProcessDynamicDocumentData", "application/json",
                "[" + documentVO + ",null]", session));
        assertEquals("Amount", process.get("formFields").get(0).get("name").asText());
    }

    @Test
    void adminKeepsAdvertisementFields() throws Exception {
        // The administrators' product manages the advertisements' configuration, which no page gives it outside a network
        jdbc.update("insert into products_permissions values (1, 'AD_CONFIGURATION_VIEW'), (1, 'AD_CONFIGURATION_MANAGE')");
        final String[] session = adminSession();
        final String service = "/rpc/marketplace/AdCustomFieldRpcService/";
        // A single null argument asks for a new field's data.
        final ObjectNode field = (ObjectNode) json(http(service + "getDataForNew", "application/json", "[null]", session)).get("dto");
        field.put("type", "STRING");
        // A field needs a name
        assertEquals(422, http(service + "save", "application/json", "[" + field + "]", session).getResponseCode());
        final String name = "Colour " + System.nanoTime();
        field.put("name", name);
        final String id = body(http(service + "save", "application/json", "[" + field + "]", session));
        // findValuesAsText gathers every "name" value in the list, wherever it sits.
        assertTrue(json(http(service + "list", "application/json", "[]", session)).findValuesAsText("name").contains(name));
        assertEquals(200, http(service + "remove", "application/json", "[" + id + "]", session).getResponseCode());
        assertFalse(json(http(service + "list", "application/json", "[]", session)).findValuesAsText("name").contains(name));
    }

    @Test
    void dynamicDocumentIsFilledWithTheDataOfTheUser() throws Exception {
        // Worked example: a nanoTime of 12345678901234 gives 678901234, so the username is "doc"
        // followed by at most 9 digits.
        final String username = "doc" + System.nanoTime() % 1000000000;
        // Registers a member of the group with internal name globalAdmins, with a login password
        // assigned and no activation email, and returns the new user's id.
        final Long userId = asSystem(() -> {
            final UserRegistrationDTO admin = new UserRegistrationDTO();
            admin.setGroup(new GroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class)));
            admin.setName("Mary Jones");
            admin.setUsername(username);
            admin.setEmail(username + "@email.com");
            admin.setSkipActivationEmail(true);
            final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
            password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                    DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
            password.setAssign(true);
            password.setValue("abcd1234");
            password.setConfirmationValue("abcd1234");
            admin.setPasswords(Arrays.asList(password));
            return context.getBean(UserServiceLocal.class).register(admin).getUser().getId();
        });
        final DocumentServiceLocal documentService = context.getBean(DocumentServiceLocal.class);
        final String text = asSystem(() -> {
            final DocumentCategoryDTO categoryDTO = new DocumentCategoryDTO();
            categoryDTO.setName("Letters " + System.nanoTime());
            final DocumentDataParams params = new DocumentDataParams();
            params.setNature(DocumentNature.DYNAMIC);
            params.setCategory(new DocumentCategoryVO(context.getBean(DocumentCategoryServiceLocal.class).save(categoryDTO)));
            final DynamicDocumentDTO dto = (DynamicDocumentDTO) documentService.getDataForNew(params).getDto();
            dto.setName("Welcome letter");
            dto.setEnable(true);
            // USER.name and USER.username are filled from the chosen user, and UNKNOWN is no known
            // variable.
            dto.setDocumentPage("<p>Dear {USER.name} ({USER.username}), {UNKNOWN}</p>");
            final ProcessDynamicDocumentDTO process = new ProcessDynamicDocumentDTO();
            process.setDocument(new DocumentVO(documentService.save(dto)));
            process.setUser(new UserLocatorVO(userId));
            // The processing returns the filled page as a string.
            return documentService.processDynamicDocument(process);
        });
        // Unknown variables stay as they are
        assertEquals("<p>Dear Mary Jones (" + username + "), {UNKNOWN}</p>", text);
    }

    @Test
    void adminMovesOnlyTheImagesOfCategoriesItManages() throws Exception {
        // The lowest system image category that product 1 manages becomes the target of every move
        // below.
        final Long managed = jdbc.queryForObject("select min(image_category_id) from products_system_image_categories_manage where product_id = 1", Long.class);
        // The insert returns the new id, which queryForObject reads like a query result; this
        // category is not granted to product 1.
        final Long other = jdbc.queryForObject("insert into system_image_categories (name) values ('Partners') returning id", Long.class);
        // The same statement inserts one image into the managed category and one into the other.
        final String image = "insert into stored_files (nature, name, system_image_category_id) values ('SYSTEM_CUSTOM_IMAGE', 'Logo', ?) returning id";
        final Long own = jdbc.queryForObject(image, Long.class, managed);
        final Long foreign = jdbc.queryForObject(image, Long.class, other);
        final String[] session = adminSession();
        final String target = "{\"@class\":\"org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO\",\"id\":" + managed + "}";
        final String service = "/rpc/contentmanagement/SystemCustomImageRpcService/";
        // Arguments are the image id and the target category; moving an image from a managed
        // category succeeds.
        assertEquals(200, http(service + "saveCategory", "application/json", "[" + own + "," + target + "]", session).getResponseCode());
        // An image of a category that the administrator doesn't manage stays where it is
        assertEquals(403, http(service + "saveCategory", "application/json", "[" + foreign + "," + target + "]", session).getResponseCode());
        // Saving the foreign image's details with the managed category as its category is refused
        // in the same way.
        assertEquals(403, http(service + "saveDetails", "application/json", "[{\"@class\":\"org.alnovel.model.system.images.SystemCustomImageDTO\",\"id\":"
                + foreign + ",\"name\":\"Logo\",\"category\":" + target + "}]", session).getResponseCode());
        // The database still holds the foreign image in its original category.
        assertEquals(other, jdbc.queryForObject("select system_image_category_id from stored_files where id = ?", Long.class, foreign));
    }

    @Test
    void adCategoriesAreFoundByParentAndInternalName() throws Exception {
        final AdCategoryServiceLocal categoryService = context.getBean(AdCategoryServiceLocal.class);
        final String suffix = String.valueOf(System.nanoTime());
        // The assertions run inside the transaction; an AssertionError is not an Exception, so
        // asSystem's catch does not wrap it.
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
            // The child's name is not found at the root level.
            assertNull(categoryService.findByParentAndInternalName(null, "books" + suffix));
            return null;
        });
    }

    @Test
    void themeIsExportedAndImportedAsACopy() throws Exception {
        final ThemeServiceLocal themeService = context.getBean(ThemeServiceLocal.class);
        // The configuration without a parent, which the new theme and its imported copy both
        // belong to.
        final Long configuration = jdbc.queryForObject("select id from configurations where parent_id is null", Long.class);
        // The web theme with the lowest id is the base of the new theme.
        final Long builtin = jdbc.queryForObject("select min(id) from themes where type = 'WEB'", Long.class);
        asSystem(() -> {
            final ThemeDataParams params = new ThemeDataParams();
            params.setType(ThemeType.WEB);
            params.setConfiguration(new ConfigurationVO(configuration));
            params.setBasedOnId(builtin);
            // The new theme's data is filled from the base theme, so its CSS is expected to equal
            // the base's.
            final ThemeDTO dto = themeService.getDataForNew(params).getDto();
            dto.setName("Club colours");
            final Long id = themeService.save(dto);

            // The exported bytes are imported as a new theme under the file name
            // "club.properties", and the copy's id is returned.
            final byte[] exported = themeService.export(id).readAllBytes();
            final Long copy = themeService.importNew(new ConfigurationVO(configuration), "club.properties", new SerializableInputStream(exported));
            assertEquals("Club colours", themeService.getVO(copy).getName());
            // The copy keeps the base theme's CSS, and the next line makes sure that CSS is not
            // empty.
            assertEquals(themeService.getCSS(builtin), themeService.getCSS(copy));
            assertTrue(!themeService.getCSS(copy).isEmpty());
            return null;
        });
    }

    @Test
    void guestHomeServesTheEditedContent() throws Exception {
        // getHomeData takes no arguments.
        final InvocationResult result = context.getBean(ServiceInvokerHandler.class).invoke(new GuestInvocationData(InitializationService.class,
                "getHomeData", new Class<?>[0], new Object[0], "main", request()));
        assertTrue(result.isSuccessful(), () -> String.valueOf(result.getThrowable()));
        // The id of the static content that a guest's home shows.
        final Long contentId = ((HomeData) result.getResult()).getHomeContent().getId();
        final String served = asSystem(() -> {
            final StaticContentServiceLocal contentService = context.getBean(StaticContentServiceLocal.class);
            final StaticContentDTO dto = contentService.getData(contentId).getDto();
            // The content is marked customized as it is given new text.
            dto.setCustomized(true);
            dto.setContent("<p>Welcome to the club</p>");
            contentService.save(dto);
            // Within the same transaction the saved entity is loaded again, and the UI service's
            // content for it must be the new text.
            return context.getBean(InternalUiServiceLocal.class).getContent(context.getBean(EntityManagerHandler.class).find(BaseStaticContent.class,
                    contentId)).getContent();
        });
        assertEquals("<p>Welcome to the club</p>", served);
    }

    @Test
    void menuItemShowsItsContentToWhomItIsVisible() throws Exception {
        // No page of the program edits menu entries: two content items of the global configuration, one for all and one for users only
        final String name = "about" + System.nanoTime() % 100000000;
        // Each insert takes its configuration_id from the configuration without a parent; this
        // item is visible to all and is found by its internal name.
        jdbc.update("insert into menu_entries (subclass, name, internal_name, visibility, configuration_id, type, title, content) select 'MENU_ITEM', "
                + "'About', ?, 'ALL', id, 'CONTENT', 'About the club', '<p>Honey</p>' from configurations where parent_id is null", name);
        // This item is for users only, has no internal name, and its id is returned.
        final Long usersOnly = jdbc.queryForObject("insert into menu_entries (subclass, name, visibility, configuration_id, type, content) select "
                + "'MENU_ITEM', 'Rules', 'USERS', id, 'CONTENT', '<p>Be kind</p>' from configurations where parent_id is null returning id", Long.class);
        // The item is looked up by its internal name alone, with no id.
        final MenuItemVO byName = new MenuItemVO();
        byName.setInternalName(name);
        final InvocationResult about = context.getBean(ServiceInvokerHandler.class).invoke(new GuestInvocationData(MenuEntryService.class,
                "getMenuItemDetails", new Class<?>[] { MenuItemVO.class }, new Object[] { byName }, "main", request()));
        assertTrue(about.isSuccessful(), () -> String.valueOf(about.getThrowable()));
        assertEquals("About the club", ((MenuItemDetailedVO) about.getResult()).getTitle());
        assertEquals("<p>Honey</p>", ((MenuItemDetailedVO) about.getResult()).getContent());

        final InvocationResult rules = context.getBean(ServiceInvokerHandler.class).invoke(new GuestInvocationData(MenuEntryService.class,
                "getMenuItemDetails", new Class<?>[] { MenuItemVO.class }, new Object[] { new MenuItemVO(usersOnly) }, "main", request()));
        // The guest asks for the users-only item by id and gets EntityNotFoundException instead of
        // its content.
        assertTrue(rules.getThrowable() instanceof EntityNotFoundException, () -> String.valueOf(rules.getThrowable()));
    }

    @Test
    void translatedNamesReplaceTheOriginalsUntilCleared() throws Exception {
        // The language built on the English template and the built-in main channel.
        final Long english = jdbc.queryForObject("select id from languages where template = 'EN'", Long.class);
        final Long channelId = jdbc.queryForObject("select id from channels where internal_name = ?", Long.class, BuiltInChannel.MAIN.getInternalName());
        final DataTranslationServiceLocal translationService = context.getBean(DataTranslationServiceLocal.class);
        // The initial data's English text is the channel's own name
        assertEquals(BuiltInChannel.MAIN.getDisplayName(), channelName(english, channelId));

        asSystem(() -> {
            translate(translationService, english, channelId, "Website");
            return null;
        });
        // Once saved, the translation replaces the channel's name in English.
        assertEquals("Website", channelName(english, channelId));
        // A blank translation is removed, and the original name is used again
        asSystem(() -> {
            translate(translationService, english, channelId, " ");
            return null;
        });
        // The blank value leaves no translation row for the channel in English.
        assertEquals(0, jdbc.queryForObject("select count(*) from data_translations where type = 'CHANNEL' and entity_id = ? and language_id = ?",
                Integer.class, channelId, english));
        assertEquals(BuiltInChannel.MAIN.getDisplayName(), channelName(english, channelId));
    }

    /**
     * Loads the channel translations for the language, takes the entry of the given entity, sets
     * each of its values to name and saves it. If the entity has no entry, get throws
     * NoSuchElementException.
     */
    private static void translate(final DataTranslationServiceLocal translationService, final Long language, final Long entityId, final String name) {
        final DataTranslationData data = translationService.getData(new LanguageVO(language), DataTranslationType.CHANNEL);
        final DataTranslationDTO translation = data.getTranslations().stream().filter(t -> entityId.equals(t.getEntityId())).findFirst().get();
        translation.getValues().forEach(value -> value.setValue(name));
        translationService.translate(new LanguageVO(language), Collections.singletonList(translation));
    }

    /**
     * Resolves the language and the channel and asks DataTranslationHandler for the name, inside a
     * system transaction.
     */
    private static String channelName(final Long language, final Long channel) {
        final EntityManagerHandler entityManagerHandler = context.getBean(EntityManagerHandler.class);
        return asSystem(() -> context.getBean(DataTranslationHandler.class).getName(entityManagerHandler.find(Language.class, language),
                entityManagerHandler.find(Channel.class, channel)));
    }

    /**
     * Returns a new document category, which the administrators' product sees and manages: no page of the program gives it one
     */
    private static Long managedDocumentCategory(final String name) {
        final Long category = jdbc.queryForObject("insert into document_categories (name) values (?) returning id", Long.class, name);
        jdbc.update("insert into products_document_categories_view values (1, ?)", category);
        jdbc.update("insert into products_document_categories_manage values (1, ?)", category);
        // The document permissions are inserted again on each call.
        jdbc.update("insert into products_permissions values (1, 'DOCUMENTS_VIEW'), (1, 'DOCUMENTS_MANAGE')");
        return category;
    }

    /**
     * Logs in as the basic data's administrator, returning the session's prefix and cookie
     */
    private static String[] adminSession() throws IOException {
        // Posts the basic data's credentials as a form; the response body is the session prefix.
        final HttpURLConnection login = http("/content/login", "application/x-www-form-urlencoded", "principal=admin&password=1234", null);
        // Only the cookie's name=value, the part before the first ';', is kept to send back.
        return new String[] { body(login), login.getHeaderField("Set-Cookie").split(";")[0] };
    }

    private static String root() {
        // Uses the port actually bound by the connector, since the server was started with port 0.
        return "http://localhost:" + tomcat.getConnector().getLocalPort();
    }

    /**
     * Posts to the started program as the browser client does, in the given session (its prefix and cookie) when there is one
     */
    private static HttpURLConnection http(final String path, final String contentType, final String content, final String[] session)
            throws IOException {
        // Every request is a POST; setDoOutput is needed before the body can be written.
        final HttpURLConnection connection = (HttpURLConnection) new URL(root() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        if (session != null) {
            connection.setRequestProperty("Session-Prefix", session[0]);
            connection.setRequestProperty("Cookie", session[1]);
        }
        // Closing the stream ends the body. The response is not read here: the caller reads it
        // through getResponseCode, body or json.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String body(final HttpURLConnection connection) throws IOException {
        // For status 400 or more getInputStream throws, so the error stream gives the body
        // instead.
        final InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonNode json(final HttpURLConnection connection) throws IOException {
        final String body = body(connection);
        // A status other than 200 fails the test, with the response body as the message.
        assertEquals(200, connection.getResponseCode(), body);
        return new ObjectMapper().readTree(body);
    }

    /**
     * A request coming from the loopback address, used for each guest invocation.
     */
    private static RequestData request() {
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        return requestData;
    }

    /**
     * Runs the callable in a read-write transaction as the system user and returns its result. A
     * checked exception is wrapped in IllegalStateException, because the lambda cannot throw it.
     */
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
