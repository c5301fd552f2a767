/*
 * A ball actor whose initialize uses region 1 of the "ball" regions as its image.
 */
package com.dranelix.box.popstar.actor;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.ActorUtils;

public class Ball1Actor extends BallActor {

    @Override
    protected void initialize() {
        ActorUtils.setRegion(this, GameEngine.getRegion("ball", 1));
    }
}
