package com.dranelix.box.popstar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

import net.dranelix.game.engine.utils.ActorUtils;

/**
 * @Description: 粒子效果
 */

public class ParticleActor extends Actor implements Pool.Poolable {
    private ParticleEffectPool.PooledEffect effect;
    private int points;

    public void setPoints(int points) {
        this.points = points;
    }

    public void setEffect(ParticleEffectPool.PooledEffect effect) {
        this.effect = effect;
    }

    /**
     * Clears only the points. The effect reference stays until setEffect replaces it.
     */
    @Override
    public void reset() {
        this.points = 0;
    }

    /**
     * Tints only the first emitter, and an effect must already be set.
     */
    public void setTint(Color color) {
        ParticleEmitter emitter = effect.getEmitters().get(0);
        float[] rgb = {color.r, color.g, color.b};
        emitter.getTint().setColors(rgb);
        setColor(color);
    }

    public void completeEffect() {
        effect.allowCompletion();
    }

    /**
     * The actor's position is copied to the effect before start, so the effect begins where the
     * actor is.
     */
    public void startEffect() {
        this.effect.setPosition(this.getX(), this.getY());
        this.effect.start();
    }

    /**
     * Only act advances the effect; draw just draws it.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        this.effect.draw(batch);
        this.effect.setPosition(this.getX(), this.getY());

        // The first completed emitter returns the effect to its pool and frees this actor, once.
        for (int i = 0; i < this.effect.getEmitters().size; ++i) {
            ParticleEmitter emitter = this.effect.getEmitters().get(i);
            if (emitter.isComplete()) {
                this.effect.free();
                ActorUtils.freeActor(this);
                break;
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.effect.update(delta);
    }
}
