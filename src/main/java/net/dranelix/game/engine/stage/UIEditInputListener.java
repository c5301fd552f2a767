/*
 * Capture listener that, while UI edit mode is on, takes over touch and key events on its
 * GameStage. Touch down selects the hit actor through UIEditManager, dragging moves the selection,
 * and Ctrl+S saves the layout. Outside edit mode, touch down, drag and key down fall through to
 * the default InputListener behaviour. Touch up releases any selection in either mode.
 */
package net.dranelix.game.engine.stage;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.UIUtils;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.stage.uiedit.UIEditManager;
import net.dranelix.game.engine.utils.Log;

class UIEditInputListener extends InputListener  {
    
    final GameStage stage;
    
    UIEditInputListener(GameStage stage) {
        this.stage = stage;
    }
    
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (GameEngine.isUiEditMode()) {
            event.cancel();//阻塞
            
            Actor selected = UIEditManager.selectActor(stage, x, y);
            if (UIUtils.right(button) && selected != null) {
                // The offsets cancel out, so the logged position is the actor's current x and y;
                // an actor at (40, 20) clicked at (55, 30) logs setPosition(40.0, 20.0).
                float offsetX = x - selected.getX();
                float offsetY = y - selected.getY();
                String code = selected.getName() + ".setPosition(" + (x - offsetX) + ", " + (y - offsetY) + ");";
                Log.log(code);
            }
            // Returning true claims the pointer, so the following drag and touch-up events reach
            // this listener.
            return true;
        }
       return super.touchDown(event, x, y, pointer, button);
    }
    
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        UIEditManager.releaseSelected();
        
        if (GameEngine.isUiEditMode()) {
            event.cancel();//阻塞
            return;
        }
        super.touchUp(event, x, y, pointer, button);
    }
    
    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (GameEngine.isUiEditMode()) {
            event.cancel();//阻塞
            
            UIEditManager.dragSelected(x, y);
            return;
        }
        super.touchDragged(event, x, y, pointer);
    }
    
    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (GameEngine.isUiEditMode()) {
            if (UIUtils.ctrl()) {
                if (keycode == Input.Keys.S) {//ctrl+S  保存
                    stage.saveUIConfig();
                }
            }
            
            // Every key is consumed in edit mode, whether or not it was Ctrl+S.
            return true; // 阻塞keyDown事件传播
        }
        return super.keyDown(event, keycode);
    }

    
}
