/*
 * Serves the REST API reference page and the OpenAPI descriptor in JSON and YAML. index renders
 * the "rest-api" view only when the REST reference property is enabled and otherwise reports that
 * no handler was found. Each descriptor request builds a DescriptorContentResolver, which writes
 * the matching bundled template from /openapi/ into a temp file keyed by the request's base URL.
 * While copying, it replaces @name variables with the version and URLs, and
 * CacheableContentResolver.write then sends the file.
 */
package org.alnovel.server.rest.root;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.model.access.RequestData;
import org.alnovel.server.content.CacheableContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InitializationService;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;

@Controller
public class DocumentationController {

	/**
	 * A non-static inner class, because its constructor calls the outer getTempFile, which needs
	 * alnovelProperties.
	 */
	private class DescriptorContentResolver extends CacheableContentResolver {
		private RequestData requestData;
		private String fileName;
		private File file;

		public DescriptorContentResolver(final RequestData requestData, final String fileName) {
			this.requestData = requestData;
			this.fileName = fileName;
			// The target file is fixed here, so there is one file per base URL and descriptor
			// name.
			file = getTempFile(fileName, requestData);
		}

		@Override
		protected String resolveAttachmentName() throws IOException {
			return null;
		}

		@Override
		protected ContentType resolveContentType() throws IOException {
			return ContentType.getByFileName(fileName);
		}

		@Override
		protected File resolveFile() throws IOException {
			return file;
		}

		@Override
		protected Long resolveLastModification() throws IOException {
			// Null when the file has not been written yet.
			return file.exists() ? file.lastModified() : null;
		}

		@Override
		protected void writeContent(final File file) throws IOException {
			final Map<String, String> variables = new HashMap<>();
			variables.put("alnovelVersion", AlnovelVersion.get());
			variables.put("root", requestData.getBaseUrl());
			variables.put("url", requestData.getBaseUrl() + "/api");

			// The template comes from the classpath under /openapi/ with the same file name as the
			// requested descriptor.
			try (final InputStream in = getClass().getResourceAsStream("/openapi/" + fileName); final PrintWriter out = new PrintWriter(file);) {
				IOUtils.readLines(in, StandardCharsets.UTF_8)
						.forEach(l -> {
							// Trailing whitespace is stripped from each line before substitution.
							l = StringUtils.stripEnd(l, null);
							StringBuffer sb = new StringBuffer();
							final Matcher matcher = VARIABLE.matcher(l);
							while (matcher.find()) {
								final String name = matcher.group(1);
								final String value = ObjectHelper.defaultValue(variables.get(name), "@" + name);
								matcher.appendReplacement(sb, value);
							}
							matcher.appendTail(sb);
							out.println(sb);
						});
			}
		}
	}

	private static final Pattern VARIABLE = Pattern.compile("\\@(\\w+)");
	@Autowired
	private AlnovelProperties alnovelProperties;
	@Autowired
	private InitializationService initializationService;

	@RequestMapping({ "", "/", "/api" })
	public ModelAndView index(final HttpServletRequest request, final HttpServletResponse response) throws NoHandlerFoundException {
		// When the reference is disabled, the request is reported as unmapped, the same as a URL
		// with no handler.
		if (!alnovelProperties.isRestReference()) {
			final ServletServerHttpRequest serverRequest = new ServletServerHttpRequest(request);
			throw new NoHandlerFoundException(request.getMethod(), request.getRequestURL().toString(), serverRequest.getHeaders());
		}
		// Runs before the request data is read below.
		ServletHelper.forceGuest(request);
		final RequestData requestData = ServletHelper.getRequestData();
		// The descriptor links are absolute, built from the same base URL that is substituted into
		// the descriptors.
		return new ModelAndView("rest-api")
				.addObject("initializationData", initializationService.getBasicInitializationData())
				.addObject("rootUrl", requestData.getBaseUrl())
				.addObject("yamlDescriptor", requestData.getBaseUrl() + "/api/alnovel-openapi.yaml")
				.addObject("jsonDescriptor", requestData.getBaseUrl() + "/api/alnovel-openapi.json");
	}

	@RequestMapping("/alnovel-openapi.json")
	public void jsonDescriptor(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		descriptor("alnovel-openapi.json", request, response);
	}

	@RequestMapping("/alnovel-openapi.yaml")
	public void yamlDescriptor(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		descriptor("alnovel-openapi.yaml", request, response);
	}

	private void descriptor(final String name, final HttpServletRequest request, final HttpServletResponse response) throws IOException {
		new DescriptorContentResolver(ServletHelper.getRequestData(), name).write(request, response);
	}

	private File getTempFile(final String fileName, final RequestData requestData) {
		final File dir = new File(alnovelProperties.getTempDir(), "openapi");
		dir.mkdirs();
		String baseUrl = requestData.getBaseUrl();
		baseUrl = StringUtils.replaceChars(baseUrl, ":/.", "___");
		return new File(dir, baseUrl + "." + fileName);
	}
}
