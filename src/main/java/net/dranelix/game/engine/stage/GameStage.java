/*
 * Scene2d stage sized to the engine viewport width and height that shares the engine's batch and
 * stage camera. It caps each act step at 1/60 s and draws its root through the shared batch. In
 * debug builds the constructor subscribes a DebugStageListener to the stage-debug event and
 * reflects Stage.drawDebug, which is used when stage debug or UI edit mode is on. It also installs
 * a capture listener for dragging actors in edit mode. loadUIConfig moves actors to positions
 * stored by UIEditManager under the stage name, and saveUIConfig writes root-level actor positions
 * to JSON and reloads every config.
 */
package net.dranelix.game.engine.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.messaging.Listener;
import net.dranelix.game.engine.stage.uiedit.UIEditManager;
import net.dranelix.game.engine.stage.uiedit.data.UIData;
import net.dranelix.game.engine.utils.Disposables;
import net.dranelix.game.engine.utils.Log;
import net.dranelix.game.engine.utils.StringUtils;

public class GameStage  extends  Stage  {
    
    private Listener debugListener;
    private String stageName; //名字,主要用于读取/保存 UI配置
    private Method drawDebugMethod;
    
    public GameStage(String stageName) {
        // The stretch viewport uses GameEngine.getViewportWidth and getHeight and is then switched
        // to the shared stage camera.
        super(new StretchViewport(GameEngine.getViewportWidth(), GameEngine.getHeight()), GameEngine.getBatch());
        getViewport().setCamera(GameEngine.getStageCamera());
        this.stageName = stageName;
        
        setupDebug();
    }
    
    public GameStage() {
        this("C2dStage");
    }
    
    @Override
    public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
        // The result is read back from the same vector passed in, so GameEngine.unprojectToStage
        // has to write its result into that vector.
        GameEngine.unprojectToStage(screenCoords);
        return screenCoords;
    }
    
    @Override
    public void act(float delta) {
        // A long frame, e.g. delta 0.25 s, advances actions by only 1/60 s (about 0.0167 s);
        // shorter frames pass unchanged.
        super.act(Math.min(delta, 1/60f));
    }
    
    @Override
    public void draw() {
        // When the root is hidden, batch begin/end and debug drawing are all skipped; otherwise
        // the root is drawn at parent alpha 1.
        if(getRoot().isVisible()) {
            GameEngine.getBatch().begin();
            getRoot().draw(GameEngine.getBatch(), 1);
            GameEngine.getBatch().end();
            
            invokeDrawDebug();
        }
    }
    
    private void invokeDrawDebug() {
        if ( !GameEngine.isDebugEnabled()) {//开发模式才能打开
            return;
        }

        if (GameEngine.isStageDebug() || GameEngine.isUiEditMode()) {
            // drawDebugMethod is null when setupDebug returned early or reflection failed, and
            // then no debug lines are drawn.
            if (drawDebugMethod != null) {
                try {
                    drawDebugMethod.invoke(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public void dispose() {
        super.dispose();
        
        // Only debug builds subscribed a listener and use drawDebug, so cleanup is limited to
        // them.
        if (GameEngine.isDebugEnabled() && debugListener != null) {
            GameEngine.getEventDispatcher().unsubscribe(debugListener);
            
            //清理 debugShapes
            try {
                // Stage keeps its debug shape renderer in a private field, which is read here by
                // reflection so it can be disposed after super.dispose.
                Field field = ClassReflection.getDeclaredField(Stage.class, "debugShapes");
                if (field != null) {
                    field.setAccessible(true);
                    Disposables.disposeIfDisposable(field.get(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    
    private void setupDebug() {
        if ( !GameEngine.isDebugEnabled()) {//开发模式才能打开
            return;
        }
        //开发模式,打开后台宏观debug显示结构
        debugListener = new DebugStageListener(this);
        // The listener re-reads GameEngine.isStageDebug on every event on this channel. The flag
        // is also applied once now so a new stage starts in the current state.
        GameEngine.getEventDispatcher().subscribe("_Event_SystemStageDebug", debugListener);
        setDebugAll(GameEngine.isStageDebug());
        
        //引用反射方法
        try {
            drawDebugMethod = ClassReflection.getDeclaredMethod(Stage.class, "drawDebug");
            drawDebugMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        //安装编辑UI拖动的输入监听
        addCaptureListener(new UIEditInputListener(this));
    }
    
    /**
     * 加载当前界面的UI布局
     * */
    public void loadUIConfig() {
        // findActor searches the whole actor tree by name, so saved ids must match actor names.
        // An unnamed actor is saved with a null id, which matches none.
        Array<UIData> uiDatas = UIEditManager.getUIConfig(stageName);
        if (uiDatas != null) {
            for (UIData uiData : uiDatas) {
                Actor actor = uiData.id == null ? null : getRoot().findActor(uiData.id);
                if (actor != null) {
                    // Only x and y are applied. A config entry whose actor is not found is logged
                    // in debug builds and otherwise ignored.
                    actor.setPosition(uiData.x, uiData.y);
                } else {
                    if (GameEngine.isDebugEnabled()) {
                        Log.logError("loadUIConfig actor isnull, id:" + uiData.id);
                    }

                }
            }
        } else {
            if (GameEngine.isDebugEnabled()) {
                Log.logError("C2dStage id:" + stageName + " loadUIConfig is null");
            }
        }
    }
    
    /**
     * 保存当前界面的UI布局
     * */
    public void saveUIConfig() {
        // Only direct children of the root are written, although loadUIConfig searches the whole
        // tree.
        Array<Actor> actors = getActors();//只拿到根节点这一层
        Array<UIData> uiDatas = new Array<>();
        
        for (Actor actor : actors) {
            UIData uiData = new UIData();
            uiData.id = actor.getName();
            uiData.x = actor.getX();
            uiData.y = actor.getY();
            uiDatas.add(uiData);
        }
        
        Json json = new Json(JsonWriter.OutputType.json);
        // Class-name tags and prototype comparison are turned off, so every UIData field is
        // written as plain JSON that the Json reader in UIEditManager can parse back.
        json.setTypeName(null);
        json.setIgnoreUnknownFields(true);
        json.setUsePrototypes(false);
        String string = json.toJson(uiDatas);

        Log.log("UIEdit", string);
       

        String savePath = GameEngine.getSettings().uiSavePath;
        if (StringUtils.isEmpty(savePath)) {
            Log.logError("saveUIEditInfo savePath is null");
            return;
        }

        // With savePath "out" and stage name "Menu", this writes out/Menu.json and replaces any
        // existing file.
        FileHandle saveFile = Gdx.files.absolute(savePath + "/" + stageName + ".json");
        saveFile.writeString(string, false);

        //同时保存到运行目录 bin/res/ui/xx.json
        String runDir = System.getProperty("user.dir") + "/bin/res/ui";
        saveFile = Gdx.files.absolute(runDir + "/" + stageName + ".json");
        saveFile.writeString(string, false);
        
        //立即更新
        UIEditManager.loadAllUIConfig();
    }
}
