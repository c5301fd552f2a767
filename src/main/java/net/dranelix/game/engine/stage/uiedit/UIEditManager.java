/*
 * Static state shared by all GameStages for in-game layout editing and for stored layouts.
 * selectActor records the hit actor and the press offset, dragSelected moves every recorded actor
 * by that offset, and releaseSelected unmarks and forgets them. These are called in that order
 * from touch down, drag and touch up. loadAllUIConfig parses each file under res/ui into UIData
 * arrays keyed by file name without extension, which getUIConfig serves to GameStage.loadUIConfig.
 */
package net.dranelix.game.engine.stage.uiedit;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.UIUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.stage.GameStage;
import net.dranelix.game.engine.stage.uiedit.data.UIData;
import net.dranelix.game.engine.utils.Log;
import net.dranelix.game.engine.utils.PathUtils;

/**
 * 游戏内UI布局编辑与布局配置加载
 * */
public class UIEditManager {
    
    /**
     * Keyed by the actor's hashCode as a string, so pressing the same actor again replaces its
     * entry rather than adding a second.
     */
    public static ObjectMap<String, Actor> pressedActors = new ObjectMap<>(0);//当前选中的Actor
    
    public static ObjectMap<String, String> configContents = new ObjectMap<>(0);
    public static ObjectMap<String, Array<UIData>> configs = new ObjectMap<>(0);
    
    /**
     * Press offset from the hit actor's position, shared by every selected actor and overwritten
     * by each new selection.
     */
    private static float pressOffsetX;
    private static float pressOffsetY;
    
    public static Actor hitActor(GameStage stage, float x, float y) {
        // Passing false ignores touchability, so actors that are not touchable can still be
        // picked.
        return stage.hit(x, y, false);
    }
    
    public static Actor selectActor(GameStage stage, float x, float y) {
        Actor hit = hitActor(stage, x, y);
        if (hit != null) {//按下时记录偏移量
            pressOffsetX = x - hit.getX();
            pressOffsetY = y - hit.getY();
            
            hit.setDebug(true);
            // The picked actor is made touchable and shows debug lines until releaseSelected
            // clears them.
            hit.setTouchable(Touchable.enabled);

            pressedActors.put(""+hit.hashCode(), hit);
        }
        
        Log.log("addUIEvent click ["+hit+"]" );
        
        return hit;
    }
    
    public static void dragSelected(float x, float y) {
        if (UIUtils.left()) {
            for (Actor actor : pressedActors.values()) {
                // With press offset (10, 5) and pointer at (100, 80), each selected actor moves to
                // (90, 75); nothing moves unless the left button is held.
                actor.setPosition(x - pressOffsetX, y - pressOffsetY); 
            }
        }
        
    }
    
    public static void releaseSelected() {
        //所有选中的Actor取消标记
        for (Actor actor : pressedActors.values()) {
            actor.setDebug(false);
        }
        pressedActors.clear();
    }
    
    /**
     * 加载 res/ui 目录下所有布局文件
     */
    public static void loadAllUIConfig() {
        long start = System.currentTimeMillis();
        
        String path = "res/ui";
        FileHandle handle;
        // With absoluteAssets the folder is assetRoot joined to "res/ui" with no separator added.
        // Otherwise desktop reads ./bin/res/ui internally and other platforms read res/ui.
        if (GameEngine.getSettings().absoluteAssets) {
            handle = Gdx.files.absolute(
                GameEngine.getSettings().assetRoot + path);
        } else {
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                path = "./bin/" + path;//桌面端加上 bin
            }
            handle = Gdx.files.internal(path);
        }
        
        FileHandle[] list = handle.list();
        if (list != null && list.length > 0) {
            Array<UIData> uiDatas;
            
            Json json = new Json();
            json.setIgnoreUnknownFields(true);
            
            for (FileHandle file : list) {
                String content = file.readString();
                String stageName = PathUtils.removeExtension(file.name());
                Log.log("UIConfig "+stageName);
                // A file Menu.json is stored under key Menu, and a later file with the same base
                // name replaces the earlier entry.
                uiDatas = json.fromJson(Array.class, UIData.class, content);
                
                configs.put(stageName, uiDatas);
                configContents.put(stageName, content);
            }
        }
        Log.log("loadAllUIConfig time :"+(System.currentTimeMillis()-start));
    }
    
    public static void clearAll() {
        pressedActors.clear();
        configContents.clear();
        configs.clear();
    }
    
    /**
     * 按Stage名字取布局配置
     * */
    public static Array<UIData> getUIConfig(String stageName) {
        return configs.get(stageName);
    }

}
