package com.dranelix.android.utils;

import com.badlogic.gdx.math.MathUtils;

/**
 * 随机辅助类
 */
public class RandomUtils {
	/**
	 * 随机 主要是随机元素集
	 * @param weights 权重集
	 * @param elements 元素集
	 * @return 返回elements中的一个元素
	 * */
	static public int weightedRandom(int weights[], int elements[]){
		// Example: weights {3,5}, elements {10,20} total 8; cursor 0..2 picks 10, 3..7 picks 20.
		int totalWeight = 0;
		for (int i = 0; i < weights.length; i++) {
			totalWeight += weights[i];
		}	
		int cursor       = (int) (MathUtils.random() * totalWeight);
		int winnerId      = 0;
		for (int i = 0; i < weights.length; i++) {
				cursor -= weights[i];
				if (cursor < 0) {
					winnerId = elements[i];
					break;
				}
		}
		// 0 when no element can be chosen: empty arrays or all weights 0.
		return winnerId;
	}
	
	/**
	 * 概率随机
	 * @param rate 概率
	 * @param max 随机最大值(例如 1~100)
	 * @return 是否命中 true 命中 ，false 没有命中
	 * */
	static public boolean randomChance(float rate, int max){
		// rate is compared with a roll from 1 to max; rate 30 with max 100 hits on rolls 1..30.
		return MathUtils.random(1, max) <= rate;
	}
}
