/*
 * Declares one check that reads text from a buffered reader and returns whether it is valid, and
 * may throw IOException.
 */
package taska.commons.csv;

import java.io.BufferedReader;
import java.io.IOException;

public interface Validator {
	boolean validate(final BufferedReader reader) throws IOException;
}
