/*
 * One rank row: its score, whether it is the player's own, and whether its photo reveal has run.
 */
package com.dranelix.box.popstar.actor.ranking;

import net.dranelix.game.engine.utils.bmob.table.GameScore;

public class RankData {
	public GameScore score;
	public boolean self;
	public boolean animated;
}
