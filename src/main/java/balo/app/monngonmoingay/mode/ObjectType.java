package balo.app.monngonmoingay.mode;

/**
 * A grid category: show is the label, name the asset and icon key.
 */
public class ObjectType {
	private final String show;
	private final String name;

	public ObjectType(String show, String name) {
		this.show = show;
		this.name = name;
	}

	public String getShow() {
		return show;
	}

	public String getName() {
		return name;
	}
}
