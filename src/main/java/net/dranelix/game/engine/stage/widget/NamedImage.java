/*
 * Image of the engine region with the given name, with the actor also given that name so findActor
 * can locate it.
 */
package net.dranelix.game.engine.stage.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.dranelix.game.engine.GameEngine;

/**
 * 按区域名创建并以该名字命名的Image
 */
public class NamedImage extends Image{
    
    public NamedImage(String name) {
        super(GameEngine.getRegion(name));
        setName(name);
    }
}
