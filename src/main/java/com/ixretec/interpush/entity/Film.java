/*
 * Mutable bean with a getter and setter for each field and no logic. Every field is set one by one
 * and starts at its Java default: null for the strings, 0 for filmTime and false for end, pay and
 * preview.
 */
package com.ixretec.interpush.entity;

/**
 * A film that the player watches, sent with a video ad request.
 */
public class Film {

	private String filmSource;
	private String filmName;
	private String filmAnthology;
	private long filmTime;
	private String describe;
	/**
	 * year, score, click and other values that look numeric are kept as strings, so nothing here
	 * parses or range-checks them.
	 */
	private String year;
	private String score;
	private String category;
	private String type;
	private String clarity;
	private String area;
	private String language;
	private String click;
	private String review;
	private String alwaysPut;
	private String newEpisodes;
	/**
	 * end, pay and preview use is-getters, so bean-based tools see them as the properties end, pay
	 * and preview.
	 */
	private boolean end;
	private String douBianId;
	private String boxOffice;
	private String director;
	private String actors;
	private boolean pay;
	private boolean preview;
	private String progress;
	private String age;
	private String project;

	public String getFilmSource() {
		return filmSource;
	}

	public void setFilmSource(String filmSource) {
		this.filmSource = filmSource;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getFilmAnthology() {
		return filmAnthology;
	}

	public void setFilmAnthology(String filmAnthology) {
		this.filmAnthology = filmAnthology;
	}

	public long getFilmTime() {
		return filmTime;
	}

	public void setFilmTime(long filmTime) {
		this.filmTime = filmTime;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClarity() {
		return clarity;
	}

	public void setClarity(String clarity) {
		this.clarity = clarity;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public String getAlwaysPut() {
		return alwaysPut;
	}

	public void setAlwaysPut(String alwaysPut) {
		this.alwaysPut = alwaysPut;
	}

	public String getNewEpisodes() {
		return newEpisodes;
	}

	public void setNewEpisodes(String newEpisodes) {
		this.newEpisodes = newEpisodes;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public String getDouBianId() {
		return douBianId;
	}

	public void setDouBianId(String douBianId) {
		this.douBianId = douBianId;
	}

	public String getBoxOffice() {
		return boxOffice;
	}

	public void setBoxOffice(String boxOffice) {
		this.boxOffice = boxOffice;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public boolean isPay() {
		return pay;
	}

	public void setPay(boolean pay) {
		this.pay = pay;
	}

	public boolean isPreview() {
		return preview;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}
}
