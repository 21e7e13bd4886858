// Stands in for the score server client: works from a local leaderboard file.
package com.solbelor.net.score;

import com.solbelor.net.score.model.ScoreDetail;
import com.solbelor.net.score.model.ScoreEntry;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the leaderboard from {@link #leaderboardFile}: plain UTF-8 text, one entry per line as
 * {@code name;score;flagLink} (flagLink may be empty or left out). Blank lines are skipped. The
 * file holds one game's board, so packageName is accepted but not used.
 */
public final class ScoreService {

	public static ScoreService api = new ScoreService();

	/** Path of the local leaderboard file. */
	public static String leaderboardFile = "/sdcard/.gamebox/leaderboard.txt";

	/** Entries per page. */
	private static final int PAGE = 8;

	/** Up to 8 entries, highest score first, starting at index offset. */
	public List<ScoreDetail> loadScores(final String packageName, final int offset)
			throws IOException {
		List<ScoreDetail> all = read();
		Collections.sort(all, new Comparator<ScoreDetail>() {

			@Override
			public int compare(final ScoreDetail a, final ScoreDetail b) {
				return Integer.compare(b.score, a.score);
			}
		});
		int from = Math.min(Math.max(offset, 0), all.size());
		int to = Math.min(from + PAGE, all.size());
		return new ArrayList<ScoreDetail>(all.subList(from, to));
	}

	/** 1 + the number of entries with a higher score. */
	public int getRank(final String packageName, final int score) throws IOException {
		int rank = 1;
		for (ScoreDetail d : read()) {
			if (d.score > score) {
				rank++;
			}
		}
		return rank;
	}

	/** All entries, in file order. */
	public List<ScoreEntry> fetchCachedScores() throws IOException {
		List<ScoreEntry> list = new ArrayList<ScoreEntry>();
		for (ScoreDetail d : read()) {
			list.add(new ScoreEntry(d.name, d.score));
		}
		return list;
	}

	private static List<ScoreDetail> read() throws IOException {
		List<ScoreDetail> list = new ArrayList<ScoreDetail>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(leaderboardFile), "UTF-8"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String[] f = line.split(";", -1);
				if (f.length < 2) {
					throw new IOException("bad leaderboard line: " + line);
				}
				ScoreDetail d = new ScoreDetail();
				d.name = f[0];
				try {
					d.score = Integer.parseInt(f[1].trim());
				} catch (final NumberFormatException e) {
					throw new IOException("bad score in leaderboard line: " + line);
				}
				d.flagLink = f.length > 2 ? f[2].trim() : "";
				list.add(d);
			}
		} finally {
			in.close();
		}
		return list;
	}
}
