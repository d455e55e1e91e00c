/*
 * Checks six things about B2ConfigFile. It finds its file under the plugin config folder, reads an
 * existing file ahead of the defaults and writes the defaults into a new file. It keeps stored
 * values for later readers, closes its files and reports a folder it cannot make as
 * IllegalStateException. Each test points bb.plugins.dir at its own temporary folder, which
 * PlugInUtil uses as the root, so no file carries over from one test to the next.
 */
package taska.commons.blackboard.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;

import com.sun.management.UnixOperatingSystemMXBean;

class B2ConfigFileTest {

	@TempDir
	Path root;

	@BeforeEach
	void pointPluginsDirAtTempFolder() {
		// PlugInUtil reads this property on every call, so it must be set before any config file
		// is built.
		System.setProperty("bb.plugins.dir", root.toString());
	}

	private static InputStream defaults(final String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
	}

	@Test
	void requestUriNamesVendorAndHandle() throws IOException {
		// The URI segment taska-demo-BBLEARN is expected to give the folder taska-demo. A URI
		// whose segment is just taska is expected to be rejected.
		new B2ConfigFile(new MockHttpServletRequest("GET", "/webapps/taska-demo-BBLEARN/admin/config.jsp"), "a.properties", null);
		assertTrue(Files.isRegularFile(root.resolve("taska-demo/config/a.properties")));
		assertThrows(IllegalStateException.class,
				() -> new B2ConfigFile(new MockHttpServletRequest("GET", "/webapps/taska/config.jsp"), "a.properties", null));
	}

	@Test
	void existingFileIsReadAndDefaultsAnswerForKeysItLacks() throws IOException {
		Files.createDirectories(root.resolve("taska-demo/config"));
		Files.writeString(root.resolve("taska-demo/config/a.properties"), "a=file\n");
		// The file's a=file wins over a=default, while b and c exist only in the defaults. c=TRUE
		// reads as true, and a missing key reads as false.
		final B2ConfigFile config = new B2ConfigFile("taska", "demo", "a.properties", defaults("a=default\nb=x~y\nc=TRUE\n"));
		assertEquals("file", config.getProperty("a"));
		assertEquals(List.of("x", "y"), config.getList("b"));
		assertTrue(config.getBoolean("c"));
		assertFalse(config.getBoolean("missing"));
	}

	@Test
	void newFileIsWrittenWithTheDefaults() throws IOException {
		// No file exists yet, so the constructor alone must write the defaults. The later reader
		// passes null defaults and still sees them.
		new B2ConfigFile("taska", "demo", "a.properties", defaults("a=1\nb=x~y\n"));
		final B2ConfigFile later = new B2ConfigFile("taska", "demo", "a.properties", null);
		assertEquals("1", later.getProperty("a"));
		assertEquals(List.of("x", "y"), later.getList("b"));
	}

	@Test
	void storedValuesAreReadByALaterConfigFileWithoutBlankListEntries() throws IOException {
		final B2ConfigFile config = new B2ConfigFile("taska", "demo", "a.properties", defaults("flag=true\n"));
		config.setProperty("a", "2");
		// Blank and whitespace-only entries are expected to vanish, leaving x and y in order.
		config.setList("list", Arrays.asList(" ", "x", "", "y", " "));
		config.setBoolean("flag", false);
		config.store();
		final B2ConfigFile later = new B2ConfigFile("taska", "demo", "a.properties", null);
		assertEquals("2", later.getProperty("a"));
		assertEquals(List.of("x", "y"), later.getList("list"));
		assertFalse(later.getBoolean("flag"));
	}

	@Test
	void configFilesAreClosedAfterReadingAndWriting() throws IOException {
		// The cast works only on a Unix JVM. The count is taken after one full read and store, so
		// it changes only if the later write and read leave descriptors open.
		final UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		new B2ConfigFile("taska", "demo", "a.properties", null).store();
		final long open = os.getOpenFileDescriptorCount();
		new B2ConfigFile("taska", "demo", "b.properties", null).store();
		new B2ConfigFile("taska", "demo", "b.properties", null);
		assertEquals(open, os.getOpenFileDescriptorCount());
	}

	@Test
	void configDirectoryThatCannotBeMadeThrowsIllegalState() throws IOException {
		// With a regular file as the root, the config folder cannot be made. PlugInUtil then
		// throws PlugInException, which the constructor is expected to turn into
		// IllegalStateException.
		System.setProperty("bb.plugins.dir", Files.createFile(root.resolve("plain")).toString());
		assertThrows(IllegalStateException.class, () -> new B2ConfigFile("taska", "demo", "a.properties", null));
	}
}
