/*
 * Base scene that polls the BACK and DEL keys in render and calls onBackKeyClicked once per press.
 * The other Scene callbacks are empty hooks for subclasses, except hide, which forwards to onHide.
 * getInputProcessor returns null, so back-key handling relies on render being called each frame
 * rather than on input events.
 */
package net.dranelix.game.engine.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.Scene;
import net.dranelix.game.engine.utils.Log;

/**
 * 响应返回键(BACK/DEL)的场景基类
 */
public abstract class BackKeyStage implements Disposable, Scene {
	//按下后需松开才会再次触发
	
    private boolean backKeyEnabled = true;
    /**
     * Set true when a press fires and cleared on the first render without a new press.
     * Just-pressed reports on two consecutive renders therefore fire only once.
     */
    private boolean backKeyDown = false;
    
    public BackKeyStage() {
        
    }
    
   
    
    @Override
    public void update(float delta) {
    }

    @Override
    public void render(float delta) {
        // While this is false, render skips polling entirely and no back press is reported.
        if (backKeyEnabled) {
            boolean clickBackKey = Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.DEL);
            
            if (backKeyDown && !clickBackKey) {
                backKeyDown = false;
            }
            if (clickBackKey && !backKeyDown) {
                backKeyDown = true;
                onBackKeyClicked();
            }
        }
    }

    @Override
    public void show() {
    }
    
    
    @Override
    public void hide() {
        // Hiding the scene runs onHide, so subclasses overriding it also run on every hide.
        onHide();
    }
    
    public void onExit() {
    }
    
    public void onEnter() {
        
    }

    public void onHide() {

    }
    
    public void onLayout() {
    }
    
    /**点击返回按键*/
    public void onBackKeyClicked() {
        if (GameEngine.isDebugEnabled()) {
            Log.log("clickBackKey:"+this);
        }
    }
    
    @Override
    public InputProcessor getInputProcessor() {
        return null;
    }
    
    @Override
    public void dispose() {
    }
    
}
