/*
 * Plain data holder for one named image album: a count, a name and its list of images.
 */
package com.sytalix.supplierapp.feedback;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
