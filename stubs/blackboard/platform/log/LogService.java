// Stand-in for Blackboard Learn's LogService (the host supplies the real one): writes each entry with
// its level to standard error, and a throwable's stack trace after it.
package blackboard.platform.log;

public class LogService {
	public void logDebug(final String message) { log("DEBUG", message, null); }
	public void logDebug(final String message, final Throwable throwable) { log("DEBUG", message, throwable); }
	public void logInfo(final String message) { log("INFO", message, null); }
	public void logInfo(final String message, final Throwable throwable) { log("INFO", message, throwable); }
	public void logWarning(final String message) { log("WARNING", message, null); }
	public void logWarning(final String message, final Throwable throwable) { log("WARNING", message, throwable); }
	public void logError(final String message) { log("ERROR", message, null); }
	public void logError(final String message, final Throwable throwable) { log("ERROR", message, throwable); }

	private void log(final String level, final String message, final Throwable throwable) {
		System.err.println(level + ": " + message);
		if(throwable != null)
			throwable.printStackTrace(System.err);
	}
}
