/*
 * Writes an object's contents as text to a given PrintStream.
 */
package io;

import java.io.PrintStream;

public interface Saver {
	public void save(PrintStream out);

}
