// Stands in for the score server client: works from a local leaderboard file.
package com.solbelor.net.score.model;

/** One row of a leaderboard page. flagLink is "" when the entry has no flag. */
public final class ScoreDetail {
	public String name;
	public int score;
	public String flagLink;
}
