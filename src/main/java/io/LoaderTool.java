package io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Opens text files for a Parser and reads their meaningful lines.
 */
public class LoaderTool {

	/**
	 * Opens the file name+extension and hands a reader on it to the parser.
	 */
	public static void load(String name, String extension, Parser p) throws Exception {
		// The reader is closed when parse returns or throws, so the parser must finish all its
		// reading inside parse.
		try (BufferedReader in = new BufferedReader(new FileReader(name + extension))) {
			p.parse(in);
		}
	}

	/**
	 * Returns the next line that is not empty once the text from the comment character on is cut
	 * off, trimmed; null at the end of the stream.
	 */
	public static String getNextLine(BufferedReader in, char comment) throws IOException {
		String line = in.readLine();
		while (line != null) {
			int pos = line.indexOf(comment);
			// The comment character cuts the line wherever it appears, so it cannot occur inside a
			// value.
			if (pos >= 0) line = line.substring(0, pos);
			line = line.trim();
			if (!line.isEmpty()) return line;
			line = in.readLine();
		}
		return null;
	}
}
