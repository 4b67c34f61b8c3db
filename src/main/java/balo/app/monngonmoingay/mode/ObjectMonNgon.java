package balo.app.monngonmoingay.mode;

import java.io.Serializable;

/**
 * A dish: name in plain words (searched), show the title shown, img the image URI.
 */
public class ObjectMonNgon implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String name;
	private final String show;
	private final String img;

	public ObjectMonNgon(String name, String show, String img) {
		this.name = name;
		this.show = show;
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public String getShow() {
		return show;
	}

	public String getImg() {
		return img;
	}
}
