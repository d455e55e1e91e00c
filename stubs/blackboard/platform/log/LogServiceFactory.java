// Stand-in for Blackboard Learn's LogServiceFactory (the host supplies the real one).
package blackboard.platform.log;

public class LogServiceFactory {
	private static final LogService INSTANCE = new LogService();

	public static LogService getInstance() {
		return INSTANCE;
	}
}
