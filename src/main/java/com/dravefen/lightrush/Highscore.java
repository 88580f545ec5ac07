package com.dravefen.lightrush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ten best rounds, best first, kept in SharedPreferences. An empty rank reads as "-" and 0.
 */
public class Highscore {

	private static final String PREFS = "highscore";
	private static final int RANKS = 10;

	private final SharedPreferences mPreferences;

	public Highscore(final Context pContext) {
		this.mPreferences = pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getName(final int pRank) {
		return this.mPreferences.getString("name" + pRank, "-");
	}

	public int getScore(final int pRank) {
		return this.mPreferences.getInt("score" + pRank, 0);
	}

	/**
	 * Puts the score in its rank, below equal ones, and moves the lower ranks down; a score below
	 * all ten stays out.
	 */
	public void addScore(final String pName, final int pScore) {
		int rank = 0;
		while (rank < RANKS && this.mPreferences.contains("score" + rank) && this.getScore(rank) >= pScore)
			rank++;
		if (rank == RANKS)
			return;
		final SharedPreferences.Editor editor = this.mPreferences.edit();
		for (int i = RANKS - 1; i > rank; i--) {
			if (this.mPreferences.contains("score" + (i - 1))) {
				editor.putString("name" + i, this.getName(i - 1));
				editor.putInt("score" + i, this.getScore(i - 1));
			}
		}
		editor.putString("name" + rank, pName);
		editor.putInt("score" + rank, pScore);
		editor.commit();
	}
}
