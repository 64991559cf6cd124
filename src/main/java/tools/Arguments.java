package tools;

import java.util.ArrayList;

/**
 * The top-level elements of a comma-separated list, with or without enclosing brackets. Nested
 * brackets are kept whole: "[[a,-b],[c]]" gives "[a,-b]" and "[c]".
 */
public class Arguments extends ArrayList<String> {

	private static final long serialVersionUID = 1L;

	public static Arguments parse(String list) {
		Arguments res = new Arguments();
		String s = list.trim();
		// Only the outermost pair is stripped: "[[a],[b]]" becomes "[a],[b]".
		if (s.startsWith("[") && s.endsWith("]"))
			s = s.substring(1, s.length() - 1);
		int depth = 0;
		int start = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Commas inside nested brackets do not split, since depth is above 0 there.
			if (c == '[') depth++;
			else if (c == ']') depth--;
			else if (c == ',' && depth == 0) {
				res.addArgument(s.substring(start, i));
				start = i + 1;
			}
		}
		res.addArgument(s.substring(start));
		return res;
	}

	private void addArgument(String arg) {
		arg = arg.trim();
		// Empty pieces, as from "a,,b" or "[]", are dropped.
		if (!arg.isEmpty()) add(arg);
	}
}
