package com.syterel.office.word;

import java.util.Date;

/**
 * Base of the tracked changes: the author, date and id of a revision. An id of -1 or lower and a
 * null author or date count as absent.
 */
public abstract class TrackChange {

	protected String author;
	protected Date date;
	protected int id = -1;

	public abstract TrackChange clone();

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}
}
