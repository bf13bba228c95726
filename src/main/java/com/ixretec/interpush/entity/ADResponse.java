/*
 * Plain holder for one ad parsed from the server reply, with every field null until set.
 * AdImpl.onResult puts the name and description into the ad's text views, opens the url from the
 * play button and downloads the material as the ad's image.
 */
package com.ixretec.interpush.entity;

/**
 * One ad of the server's reply: its name, description, link and material image address.
 */
public class ADResponse {

	private String protnName;
	private String protnDesc;
	private String protnUrl;
	private String protnMaterial;

	public String getProtnName() {
		return protnName;
	}

	public void setProtnName(String protnName) {
		this.protnName = protnName;
	}

	public String getProtnDesc() {
		return protnDesc;
	}

	public void setProtnDesc(String protnDesc) {
		this.protnDesc = protnDesc;
	}

	public String getProtnUrl() {
		return protnUrl;
	}

	public void setProtnUrl(String protnUrl) {
		this.protnUrl = protnUrl;
	}

	public String getProtnMaterial() {
		return protnMaterial;
	}

	public void setProtnMaterial(String protnMaterial) {
		this.protnMaterial = protnMaterial;
	}
}
