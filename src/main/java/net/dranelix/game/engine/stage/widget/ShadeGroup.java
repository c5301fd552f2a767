/*
 * Group that draws a half-transparent black layer over the whole viewport and then draws its
 * children on top. The layer is a 1x1 texture stretched from 0,0 to the engine viewport width and
 * height. Transform is off, so the batch is not shifted by the group and the layer starts at the
 * origin.
 */
package net.dranelix.game.engine.stage.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.TextureUtils;

public class ShadeGroup extends Group implements Disposable {

    private Texture background;
    
    public ShadeGroup() {
        super();
        setTransform(false);
        Color color = new Color(Color.BLACK);
        color.a = 0.5f;
        background = TextureUtils.createSolidTexture(1, 1, color);
    }
    
    @Override
    public void dispose() {
        Disposables.dispose(background);
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (background != null) {
            batch.draw(background, 0, 0, GameEngine.getViewportWidth(), GameEngine.getHeight());
        }
        super.draw(batch, parentAlpha); // 执行默认绘制逻辑
    }
    
}
