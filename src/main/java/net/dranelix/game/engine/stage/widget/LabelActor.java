/*
 * Actor that draws a string with a bitmap font twice, first a shadow copy offset by one pixel and
 * then the text, at its own font scale. Both colors take the actor's alpha. Because the font
 * object is passed in from outside, draw, setText and setFontScale each save its scale and restore
 * it afterwards, and draw restores its color as well. Text size comes from
 * ExtendedBitmapFont.measure; any other font gets an empty TextSize once.
 */
package net.dranelix.game.engine.stage.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.dranelix.game.engine.font.ExtendedBitmapFont;

/**
 * 只绘制文字的Actor, setSize对绘制无影响
 *
 */
public class LabelActor extends Actor{
    
    protected ExtendedBitmapFont.TextSize layout;
    protected BitmapFont font;
    
    protected float fontScale = 1;
    protected Color textColor = new Color(Color.BLACK);
    protected Color shadowColor = new Color(Color.WHITE);
    protected String text;
    
    public LabelActor(BitmapFont font, String text) {
        this.font = font;
        setText(text);
    }
    
    public float getLineWidth() {
        // Width as last measured by setText or setFontScale; for other fonts it is the value a new
        // TextSize holds.
        return layout.width;
    }

    /**
     * 影子和文字颜色
     */
    public void setColors(Color shadowColor, Color textColor) {
        // The given Color objects are kept as they are, and draw writes the actor's alpha into
        // their a channel, so the caller's colors change too.
        this.shadowColor = shadowColor;
        this.textColor = textColor;
    }

    /**
     * 单独设置文字颜色
     */
    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float realX = getX();
        float realY = getY();
        
        float fontScaleX = font.getScaleX();
        float fontScaleY = font.getScaleY();
        // A copy is taken so the original color can be restored after the setColor calls below.
        Color fontColor = font.getColor().cpy();
        // setScale acts on the font data, so every user of this font sees the scale until it is
        // restored at the end.
        font.getData().setScale(fontScale);
        
        //颜色透明度跟随Actor
        shadowColor.a =  getColor().a;
        font.setColor(shadowColor); 
        // The shadow is drawn one pixel down and right, under the text.
        font.draw(batch, text, realX + 1, realY - 1);
        
        textColor.a =  getColor().a;
        font.setColor(textColor);
        
        font.draw(batch, text, realX , realY);
        
        font.getData().setScale(fontScaleX, fontScaleY);
        font.setColor(fontColor);//还原字体颜色
    }
    
    public void setFontScale(float scale) {
        fontScale = scale;
        
        //记录原缩放,测量后还原
        float fontScaleX = font.getScaleX();
        float fontScaleY = font.getScaleY();
        
        font.getData().setScale(scale);
        if (font instanceof ExtendedBitmapFont) {
            layout= ((ExtendedBitmapFont) font).measure(text);
        } else if (layout == null) {
            layout= new ExtendedBitmapFont.TextSize();
        }

        font.getData().setScale(fontScaleX, fontScaleY); // 还原
    }
    
    public void setText(String text) {
        this.text = text;
        // Measured at the label's scale, as draw uses it.
        float fontScaleX = font.getScaleX();
        float fontScaleY = font.getScaleY();
        font.getData().setScale(fontScale);
        if (font instanceof ExtendedBitmapFont) {
            layout= ((ExtendedBitmapFont) font).measure(text);
        } else if (layout == null) {
            layout = new ExtendedBitmapFont.TextSize();
        }
        font.getData().setScale(fontScaleX, fontScaleY);
    }
    
    
}
