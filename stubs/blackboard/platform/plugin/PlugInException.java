// Stand-in for Blackboard Learn's PlugInException (the host supplies the real one).
package blackboard.platform.plugin;

public class PlugInException extends Exception {
	public PlugInException(final String message) {
		super(message);
	}
}
