/*
 * Serializable holder for an image's title, url and local path, plus a selected flag that starts
 * false; url and path have getters and setters, while title can only be set.
 */
package com.dalnotra.wyc.image.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = 5643592642993817033L;

	private String title;
	private boolean selected = false;

	private String url;
	private String path;
	
	public ImageItem() {
		super();
	}
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	public void setTitle(String title) {
		this.title = title;
	}
}
