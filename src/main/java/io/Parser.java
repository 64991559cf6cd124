/*
 * Reads an object's contents from buffered text, passing I/O failures to the caller.
 */
package io;

import java.io.BufferedReader;
import java.io.IOException;

public interface Parser {
    public void parse(BufferedReader in) throws IOException;
}
