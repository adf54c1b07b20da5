package com.valbeno.zt.mainpage;

/**
 * One module tile of the desktop, as stored in the desktop XML (PullDesktopParser).
 * Equality is identity: the lists remove the very object they hold.
 */
public class Desktop {

	private int id;
	/** Title shown on the tile. */
	private String name;
	/** Drawable resource name of the tile's icon. */
	private String image;
	/** Fully qualified class of the Activity the tile opens. */
	private String packageName;
	/** Greater than 0: shown on the desktop; 0: only in the add list. */
	private int placeID;
	/** Sent as the click-log type when the tile is opened. */
	private int modelId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getPlaceID() {
		return placeID;
	}

	public void setPlaceID(int placeID) {
		this.placeID = placeID;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
}
