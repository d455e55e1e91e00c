/*
 * Runs three demos in turn. First it reads, changes and stores a properties file opened from a
 * mock Building Block request URI, then reopens that file by vendor and handle to show the stored
 * values. Next it sorts course roles by course name. Last it sends java.util.logging records
 * through BbBridgeHandler, which it removes again at the end.
 */
package taska.commons;

import blackboard.platform.security.CourseRole;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.mock.web.MockHttpServletRequest;

import taska.commons.blackboard.base.CourseRoleComparator;
import taska.commons.blackboard.config.B2ConfigFile;
import taska.commons.blackboard.log.BbBridgeHandler;

/**
 * The README's example: a config file opened from a Building Block request, sorted course roles
 * and java.util.logging records sent to the Blackboard log.
 */
public class Example {
	public static void main(final String[] args) throws IOException {
		final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/webapps/taska-demo-BBLEARN/admin/config.jsp");
		// Defaults are ISO-8859-1 properties text, and list values are joined with tildes, so
		// colours reads back as red and green.
		final byte[] defaults = "greeting=hello\ncolours=red~green\nenabled=false\n".getBytes(StandardCharsets.ISO_8859_1);
		final B2ConfigFile config = new B2ConfigFile(request, "demo.properties", new ByteArrayInputStream(defaults));
		System.out.println("read:   " + config.getProperty("greeting") + " " + config.getList("colours") + " " + config.getBoolean("enabled"));
		config.setProperty("greeting", "hi");
		// The config test expects blank entries to be dropped on store, so the reread list holds
		// blue and yellow.
		config.setList("colours", Arrays.asList("blue", " ", "yellow"));
		config.setBoolean("enabled", true);
		config.store();
		// Vendor taska and handle demo name the same folder as the URI segment taska-demo-BBLEARN.
		// With null defaults, every value here comes from the stored file.
		final B2ConfigFile stored = new B2ConfigFile("taska", "demo", "demo.properties", null);
		System.out.println("stored: " + stored.getProperty("greeting") + " " + stored.getList("colours") + " " + stored.getBoolean("enabled"));

		final List<CourseRole> roles = new ArrayList<>(Arrays.asList(new CourseRole("biology"), new CourseRole("Art"), new CourseRole("chemistry")));
		// With both flags false, the comparator test expects descending order that ignores case,
		// so this prints chemistry, biology, Art.
		roles.sort(new CourseRoleComparator<>(false, false));
		for(final CourseRole role: roles)
			System.out.println("course: " + role.getCourseName());

		final Logger logger = Logger.getLogger("taska.demo");
		// Without this line, records would also go to the parent handlers, such as the default
		// console handler, and print twice.
		logger.setUseParentHandlers(false);
		// Once installed, records reach LogService, which writes lines such as "INFO: config
		// stored" to standard error.
		BbBridgeHandler.install(logger.getName());
		System.out.println("bridge installed: " + BbBridgeHandler.isInstalled(logger.getName()));
		logger.info("config stored");
		logger.warning("nothing to worry about");
		BbBridgeHandler.uninstall(logger.getName());
	}
}
