package com.sytalix.supplierapp.feedback;

import java.io.Serializable;

/**
 * One picture of the phone's gallery as the picker lists it.
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	/**
	 * Defaults to false, so a newly listed picture starts unticked.
	 */
	public boolean isSelected = false;
}
