package com.dalnotra.wyc.bean;

import java.io.Serializable;

public class AppBase implements Serializable {

	protected String name;
	protected int total;
	protected String title;
	protected int done;
	protected int rank;
	protected String baseId;
	protected int score;
	protected boolean mark;

	public AppBase() {
	}

	/**
	 * One question of a mock-exam paper: its BaseID and the points it is worth.
	 */
	public AppBase(String baseId, int score) {
		this.baseId = baseId;
		this.score = score;
	}

	/**
	 * total and done arrive as text and are parsed once here; rank is taken as given.
	 */
	public AppBase(String name, String total, String done, String title, int rank) {
		this.name = name;
		// Integer.valueOf throws NumberFormatException when total or done is null or not a plain
		// decimal number; nothing here catches it.
		this.total = Integer.valueOf(total);
		this.title = title;
		this.done = Integer.valueOf(done);
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public int getTotal() {
		return total;
	}

	public int getDone() {
		return done;
	}

	public int getRank() {
		return rank;
	}

	public String getBaseId() {
		return baseId;
	}

	/**
	 * The question's points in the paper.
	 */
	public int getScore() {
		return score;
	}

	public boolean getMark() {
		return mark;
	}
}
