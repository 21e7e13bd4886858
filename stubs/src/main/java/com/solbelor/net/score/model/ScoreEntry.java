// Stands in for the score server client: works from a local leaderboard file.
package com.solbelor.net.score.model;

/** One cached leaderboard entry. */
public final class ScoreEntry {
	public String name;
	public int score;

	public ScoreEntry(final String name, final int score) {
		this.name = name;
		this.score = score;
	}
}
