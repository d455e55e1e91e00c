package taska.commons.blackboard.log;

import blackboard.platform.log.LogService;
import blackboard.platform.log.LogServiceFactory;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Forwards <tt>java.util.logging</tt> records to the Blackboard log service.
 */
public class BbBridgeHandler extends Handler {

	/**
	 * Install the bridge handler into the logger requested.
	 * @param name the logger name to install this bridge handler
	 */
	public static void install(final String name) {
		final LogManager logManager = LogManager.getLogManager();
		Logger logger = logManager.getLogger(name);
		if (logger == null) {
			logger = Logger.getLogger(name);
			logManager.addLogger(logger);
		}
		// Each call adds another handler, so installing twice makes every record reach the
		// Blackboard log twice.
		logger.addHandler(new BbBridgeHandler());
	}

	/**
	 * Uninstall all bridge handlers from the logger name.
	 * @param name the logger name to remove <code>BbBridgeHandler</code> from.
	 * @throws SecurityException if a security manager exists and its {@link java.lang.SecurityManager#checkControlAccess} method is denies log access control
	 */
	public static void uninstall(final String name) throws SecurityException {
		// Takes a copy of the handler array first, so removing handlers while looping does not
		// disturb the iteration.
		final LogManager logManager = LogManager.getLogManager();
		final Logger logger = logManager.getLogger(name);
		if (logger != null) {
			final Handler[] handlers = logger.getHandlers();
			for (final Handler handler : handlers) {
				if (handler instanceof BbBridgeHandler) {
					logger.removeHandler(handler);
				}
			}
		}
	}

	/**
	 * True if at least one BbBridgeHandler is attached to the logger with this name; an
	 * unregistered name gives false.
	 */
	public static boolean isInstalled(final String name) throws SecurityException {
		final LogManager logManager = LogManager.getLogManager();
		final Logger logger = logManager.getLogger(name);
		if (logger != null) {
			final Handler[] handlers = logger.getHandlers();
			for (final Handler handler : handlers) {
				if (handler instanceof BbBridgeHandler) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Publish a <tt>LogRecord</tt>.
	 * <p>
	 * The logging request was made initially to a <tt>Logger</tt> object, which initialized the <tt>LogRecord</tt> and forwarded it here.
	 * <p>
	 * The <tt>java.util.logging.Handler</tt> <tt>publish</tt> method looks like this:
	 *
	 * <pre>
	 * public abstract void publish(LogRecord record);
	 * </pre>
	 *
	 * @param record
	 *            description of the log event. A null record is silently ignored and is not published
	 */
	@Override
	public void publish(final LogRecord record) {
		if (record == null) {
			return;
		}

		// Looked up on every record rather than kept in a field.
		final LogService logService = LogServiceFactory.getInstance();
		String message = record.getMessage();
		// A missing message is sent as an empty string, so Blackboard always receives non-null
		// text.
		if(message == null)
			message = "";
		final Throwable throwable = record.getThrown();
		final Level level = record.getLevel();
		// CONFIG and the three FINE levels all map to debug. Levels outside this set, such as OFF,
		// ALL or custom levels, are dropped without being logged.
		if (Level.FINEST.equals(level) || Level.FINER.equals(level) || Level.FINE.equals(level) || Level.CONFIG.equals(level)) {
			if(throwable == null)
				logService.logDebug(message);
			else
				logService.logDebug(message, throwable);

		}else if (Level.INFO.equals(level)) {
				if(throwable == null)
					logService.logInfo(message);
				else
					logService.logInfo(message, throwable);
		}else if(Level.WARNING.equals(level)) {
			if(throwable == null)
				logService.logWarning(message);
			else
				logService.logWarning(message, throwable);
		}else if(Level.SEVERE.equals(level)) {
			if(throwable == null)
				logService.logError(message);
			else
				logService.logError(message, throwable);
		}
	}

	/**
	 * There are no buffers to be flushed for this <tt>Handler</tt>. This method provides a closing brace for what is otherwise a meaningless method overriding in this <tt>Handler</tt>.
	 */
	@Override
	public void flush() {
		// do nothing
	}

	/**
	 * There are no resources to release for this <tt>Handler</tt>.
	 */
	@Override
	public void close() throws SecurityException {
		// do nothing
	}
}
