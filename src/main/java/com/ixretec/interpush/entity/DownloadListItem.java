/*
 * Mutable row object for the download list table, with one field per column and a getter and
 * setter for each. It holds no logic, so any checks on the values belong to whoever reads or
 * writes the table. Fields start at Java defaults: 0 for id and status, null for the strings.
 */
package com.ixretec.interpush.entity;

/**
 * One row of the download list table.
 */
public class DownloadListItem {

	private int id;
	private String downloadid;
	private String adid;
	private String requestid;
	private String requestbackdata;
	private String resurl;
	private String path;
	/**
	 * Plain int with no codes defined in this class, so the meaning of each value lives with the
	 * code that sets it.
	 */
	private int status;
	private String packagename;
	private String changeUrl;
	private String adactivateTrackerUrlS;
	private String downloadedTrackerUrlS;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDownloadid() {
		return downloadid;
	}

	public void setDownloadid(String downloadid) {
		this.downloadid = downloadid;
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getRequestid() {
		return requestid;
	}

	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}

	public String getRequestbackdata() {
		return requestbackdata;
	}

	public void setRequestbackdata(String requestbackdata) {
		this.requestbackdata = requestbackdata;
	}

	public String getResurl() {
		return resurl;
	}

	public void setResurl(String resurl) {
		this.resurl = resurl;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getChangeUrl() {
		return changeUrl;
	}

	public void setChangeUrl(String changeUrl) {
		this.changeUrl = changeUrl;
	}

	public String getAdactivateTrackerUrlS() {
		return adactivateTrackerUrlS;
	}

	public void setAdactivateTrackerUrlS(String adactivateTrackerUrlS) {
		this.adactivateTrackerUrlS = adactivateTrackerUrlS;
	}

	public String getDownloadedTrackerUrlS() {
		return downloadedTrackerUrlS;
	}

	public void setDownloadedTrackerUrlS(String downloadedTrackerUrlS) {
		this.downloadedTrackerUrlS = downloadedTrackerUrlS;
	}
}
