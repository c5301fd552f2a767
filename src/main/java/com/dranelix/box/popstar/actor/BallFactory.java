/*
 * Obtains a pooled ball subclass for type 1 to 5, gives it that type's tint, and records the type
 * as the ball's kind.
 */
package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Pools;

public class BallFactory {

	
	public static BallActor createBall(int type) {
		BallActor ball = null;
		switch (type) {
		case 1:
			ball = Pools.obtain(Ball1Actor.class);
			ball.setTint(Color.GREEN);
			break;
		case 2:
			ball = Pools.obtain(Ball2Actor.class);
			ball.setTint(Color.PURPLE);
			break;
		case 3:
			ball = Pools.obtain(Ball3Actor.class);
			ball.setTint(Color.BLUE);
			break;
		case 4:
			ball = Pools.obtain(Ball4Actor.class);
			ball.setTint(Color.YELLOW);
			break;
		case 5:
			ball = Pools.obtain(Ball5Actor.class);
			ball.setTint(Color.RED);
			break;
		}
		// Types outside 1 to 5 leave ball null, so this call throws a NullPointerException.
		ball.setKind(type);
		return ball;
	}
}
