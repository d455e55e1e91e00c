/*
 * Loads a properties file from a Blackboard plug-in's config directory, with a second set of
 * defaults read from a supplied stream. The vendor id and handle that name the plug-in are given
 * directly or taken from the request URI. Construction reads the file if it exists; otherwise it
 * copies the defaults in and writes them out at once. Getters fall back to the defaults when a key
 * is missing from the loaded values. Setters change only the in-memory values, which reach disk
 * only when store is called.
 */
package taska.commons.blackboard.config;

import blackboard.platform.plugin.PlugInException;
import blackboard.platform.plugin.PlugInUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class B2ConfigFile {
	/**
	 * Matches a URI such as /webapps/abc-demo-bb/index.jsp, capturing abc as the vendor id and
	 * demo as the handle. Neither part may contain a hyphen, and either part may be empty.
	 */
	private static final String WEBAPPS_PATTERN = "/webapps/([^-]*)-([^-]*)-.*";
	/**
	 * getList compiles this as a regex, where "~" has no special meaning.
	 */
	public static final String LIST_PATTERN_DELIMITER = "~";
	private static final String PROPERTIES_COMMENT = "Written by B2ConfigFile";

	private Properties properties;
	private File file;
	/**
	 * Stays empty when the constructor gets a null stream; it is written to disk only when the
	 * file is first created.
	 */
	private Properties defaultProps;

	public B2ConfigFile(final HttpServletRequest request, final String filename, final InputStream defaultFile) throws IOException {
		final String[] values = this.getVendorIdAndHandleFromRequest(request);
		this.init(values[0], values[1], filename, defaultFile);
	}

	public B2ConfigFile(final String vendorId, final String handle, final String filename, final InputStream defaultFile) throws IOException {
		this.init(vendorId, handle, filename, defaultFile);
	}

	private void init(final String vendorId, final String handle, final String filename, final InputStream defaultFile) throws IOException {
		try {
			final File configDir = PlugInUtil.getConfigDirectory(vendorId, handle);
			file = new File(configDir, filename);
			properties = new Properties();
			defaultProps = new Properties();
			// The stream is read here but not closed.
			if(defaultFile != null)
				defaultProps.load(defaultFile);
			if(file.exists()){
				try(final InputStream in = new FileInputStream(file)){
					properties.load(in);
				}catch(final FileNotFoundException fnfe){ /* Do Nothing */ }
			}else{
				// The new file is seeded with every default, so it starts as a full copy of them.
				properties.putAll(defaultProps);
				synchronized(this){
					try(final FileOutputStream out = new FileOutputStream(file)){
						properties.store(out, PROPERTIES_COMMENT);
					}
				}
			}
		}catch(final PlugInException pie){
			// The checked plug-in exception becomes an unchecked one.
			throw new IllegalStateException("Error while getting the config directory.", pie);

		}
	}

	private String[] getVendorIdAndHandleFromRequest(final HttpServletRequest request){
		final String[] values = new String[2];
		final String uri = request.getRequestURI();
		final Pattern pattern = Pattern.compile(WEBAPPS_PATTERN);
		final Matcher matcher = pattern.matcher(uri);
		// A URI that does not match fails here, with the URI itself as the message.
		if(!matcher.matches() || matcher.groupCount() != 2)
			throw new IllegalStateException(uri);
		values[0] = matcher.group(1);
		values[1] = matcher.group(2);
		return values;
	}

	/**
	 * @return the properties
	 */
	public Properties getProperties() {
		return properties;
	}

	/**
	 * @param properties the properties to set
	 */
	public synchronized void setProperties(final Properties properties) {
		this.properties = properties;
	}

	/**
	 * @see java.util.Properties#getProperty(java.lang.String)
	 */
	public String getProperty(final String key) {
		// A key present in the loaded values hides its default, even when its value is empty.
		String value = properties.getProperty(key);
		if(value == null)
			value = defaultProps.getProperty(key);
		return value;
	}

	/**
	 * @see java.util.Properties#setProperty(java.lang.String, java.lang.String)
	 */
	public synchronized void setProperty(final String key, final String value) {
		properties.setProperty(key, value);
	}

	public List<String> getList(final String key){
		String value = properties.getProperty(key);
		if(value == null)
			value = defaultProps.getProperty(key);
		// If the key is missing from both sets, value is null and split throws
		// NullPointerException. split drops trailing empty strings, so "a~b~" gives [a, b], which
		// matches what setList writes. The returned list is fixed-size.
		final String[] pieces = Pattern.compile(LIST_PATTERN_DELIMITER).split(value);
		return Arrays.asList(pieces);
	}

	/**
	 * Blank entries are left out; a delimiter follows each entry kept.
	 */
	public synchronized void setList(final String key, final List<String> list){
		final StringBuilder pieces = new StringBuilder();
		for(final String piece: list){
			if(!piece.trim().isEmpty())
				pieces.append(piece).append(LIST_PATTERN_DELIMITER);
		}
		// For [a, " ", b] this stores "a~b~". An empty list stores "", which getList reads back as
		// a one-element list holding "".
		properties.put(key, pieces.toString());
	}

	public synchronized void store() throws IOException{
		// Overwrites the whole file with the current values; defaults missing from them are not
		// written.
		try(final FileOutputStream out = new FileOutputStream(file)){
			properties.store(out, PROPERTIES_COMMENT);
		}
	}

	public boolean getBoolean(final String key){
		String value = properties.getProperty(key);
		if(value == null)
			value = defaultProps.getProperty(key);
		// A key missing from both sets gives null, which parseBoolean reads as false; only "true",
		// in any case, gives true.
		return Boolean.parseBoolean(value);
	}

	public synchronized void setBoolean(final String key, final boolean value){
		properties.setProperty(key, String.valueOf(value));
	}
}
