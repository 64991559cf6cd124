package learning;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An example carrying string tags ("Int", "Ext", "CE", "Critique", "Sent-agent"...), each at most
 * once.
 */
public abstract class TaggableExample implements Duplicable {

	/**
	 * Insertion order is kept, and adding a tag already present changes nothing.
	 */
	protected Set<String> tags = new LinkedHashSet<String>();

	public void tag(String tag) {
		tags.add(tag);
	}

	public void untag(String tag) {
		tags.remove(tag);
	}

	public boolean hasTag(String tag) {
		return tags.contains(tag);
	}

	public Set<String> getTags() {
		// This is the live set: changing it changes this example's tags.
		return tags;
	}

	public void tagAll(Collection<String> newTags) {
		tags.addAll(newTags);
	}

	/**
	 * Text from which setTo rebuilds the example.
	 */
	public String getStringRepresentation() {
		return toString();
	}

	/**
	 * Sets this example to the one that the text describes; kinds of examples with a text form
	 * override it.
	 */
	public TaggableExample setTo(String strRepresentation) {
		// By default the text is ignored and this example is returned unchanged.
		return this;
	}
}
