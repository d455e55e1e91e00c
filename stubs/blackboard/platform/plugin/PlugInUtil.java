// Stand-in for Blackboard Learn's PlugInUtil (the host supplies the real one): config folders live
// under the system property bb.plugins.dir (default: java.io.tmpdir).
package blackboard.platform.plugin;

import java.io.File;

public class PlugInUtil {
	/** ROOT/VENDORID-HANDLE/config, made when missing. */
	public static File getConfigDirectory(final String vendorId, final String handle) throws PlugInException {
		final File root = new File(System.getProperty("bb.plugins.dir", System.getProperty("java.io.tmpdir")));
		final File dir = new File(new File(root, vendorId + "-" + handle), "config");
		if(!dir.isDirectory() && !dir.mkdirs())
			throw new PlugInException("Cannot make " + dir);
		return dir;
	}
}
