package net.dranelix.game.engine.utils.bmob.table;

/**
 * 游戏排行榜
 */
public class GameScore {
	/**
	 * Relative REST path; the segment after /classes/ names the server-side table.
	 */
	public static final String tableName = "/classes/GameScore";
	
	//objectId
	public String objectId;
	//关卡
	public int level;
	//分数
	public int score;
	//名次
	public int rank;
	//imei
	public String imei;
	//昵称
	public String username;
	//头像
	public String photoUrl;
	//总积分
	public int sumcnt;
	//地理位置
	public String address;
	
}
