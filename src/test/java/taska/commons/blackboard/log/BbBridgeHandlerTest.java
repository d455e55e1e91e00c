/*
 * Checks that BbBridgeHandler can be added to and removed from a named logger. It also checks that
 * forwarded records reach LogService, whose standard-error output is captured and compared line by
 * line.
 */
package taska.commons.blackboard.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class BbBridgeHandlerTest {

	@Test
	void installIsInstalledAndUninstall() {
		final Logger logger = Logger.getLogger("taska.test.install");
		assertFalse(BbBridgeHandler.isInstalled(logger.getName()));
		BbBridgeHandler.install(logger.getName());
		assertTrue(BbBridgeHandler.isInstalled(logger.getName()));
		BbBridgeHandler.uninstall(logger.getName());
		assertFalse(BbBridgeHandler.isInstalled(logger.getName()));
	}

	@Test
	void recordsReachTheLogServiceAtTheMatchingLevel() {
		final Logger logger = Logger.getLogger("taska.test.levels");
		logger.setUseParentHandlers(false);
		// Level ALL lets finest and config records through. With parent handlers off, only the
		// bridge writes to standard error.
		logger.setLevel(Level.ALL);
		BbBridgeHandler.install(logger.getName());
		final PrintStream err = System.err;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// LogService prints to System.err when it is called, so swapping the stream captures its
		// output. The finally block restores the stream and removes the handler even if logging
		// throws.
		System.setErr(new PrintStream(out, true));
		try {
			logger.finest("a");
			logger.config("b");
			logger.info((String) null);
			logger.log(Level.OFF, "dropped");
			logger.warning("d");
			logger.log(Level.SEVERE, "e", new IllegalStateException("boom"));
		} finally {
			System.setErr(err);
			BbBridgeHandler.uninstall(logger.getName());
		}
		// Stack-trace frames start with a tab and are dropped, which leaves the exception's own
		// line. The expected lines show FINEST and CONFIG mapped to DEBUG, a null message printed
		// as empty, OFF dropped and SEVERE mapped to ERROR.
		final List<String> lines = out.toString().lines().filter(line -> !line.startsWith("\t")).collect(Collectors.toList());
		assertEquals(List.of("DEBUG: a", "DEBUG: b", "INFO: ", "WARNING: d", "ERROR: e", "java.lang.IllegalStateException: boom"), lines);
	}
}
