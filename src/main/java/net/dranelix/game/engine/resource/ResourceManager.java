/*
 * Tracks game assets loaded through the engine's libGDX AssetManager and hands them out by key.
 * loadAll and loadOne queue a file with the AssetManager and record it in pending. Once the
 * AssetManager has finished loading, flushPending fetches each file and stores it in the engine's
 * resource cache under its base file name; it also passes textures to Disposer and atlases to
 * AtlasCache. The typed load methods only fetch assets that are already loaded, because
 * AssetManager.get fails for an asset that has not finished loading.
 */
package net.dranelix.game.engine.resource;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.HashMap;
import java.util.Map;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.font.ExtendedBitmapFont;
import net.dranelix.game.engine.utils.Disposer;
import net.dranelix.game.engine.utils.Log;

public class ResourceManager<K> {

    /**
     * Gives the default folder for each asset class. loadAll uses it to build paths, turning
     * "ui.atlas" into "res/pack/ui.atlas".
     */
    public final static Map<Class, String> FOLDERS = new HashMap<Class, String>();

    static {
        FOLDERS.put(Texture.class, "res/tex");
        FOLDERS.put(TextureAtlas.class, "res/pack");
        FOLDERS.put(ParticleEffect.class, "res/p");
        FOLDERS.put(BitmapFont.class, "res/font");
        FOLDERS.put(ExtendedBitmapFont.class, "res/fontext");
        FOLDERS.put(BodyEditorLoader.class, "res/body");
        FOLDERS.put(Music.class, "res/musics");
        FOLDERS.put(Sound.class, "res/sounds");
        FOLDERS.put(TiledMap.class, "res/map");
    }
    /**
     * objects holds each loaded asset by key, and paths holds the file it came from; loadAsset
     * fills both together.
     */
    private Map<K, Object> objects = new HashMap<K, Object>();
    private Map<K, String> paths = new HashMap<K, String>();
    /**
     * K 为资源名称， V为文件类型。
     */
    private ObjectMap<String, Class> pending = new ObjectMap<String, Class>();
    /**
     * Holds the files of the most recent flushPending call, replacing the previous batch.
     */
    private ObjectMap<String, Class> loaded = new ObjectMap<String, Class>();

    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException where the
     * result is assigned, not here.
     */
    public <T> T get(K key) {
        return (T)objects.get(key);
    }

    /**
     * A key already in use keeps its first asset and the new file is not stored. In debug mode, an
     * error with the file's AssetManager reference count is logged.
     */
    private void loadAsset(K key, String fileName, Class fileClass) {
        if (objects.containsKey(key)) {
            if (GameEngine.isDebugEnabled())
                Log.logError(key + ",存在重名.."+fileClass+","+GameEngine.getAssetManager().getReferenceCount(fileName));
        } else {
            objects.put(key, GameEngine.getAssetManager().get(fileName, fileClass));
            paths.put(key, fileName);
        }
    }

    public void loadTexture(K key, String path) {
        loadAsset(key, path, Texture.class);
    }

    public void loadSound(K key, String path) {
        loadAsset(key, path, Sound.class);
    }

    public void loadMusic(K key, String path) {
        loadAsset(key, path, Music.class);
    }

    public void loadAtlas(K key, String path) {
        loadAsset(key, path, TextureAtlas.class);
    }

    public void loadFont(K key, String path) {
        loadAsset(key, path, BitmapFont.class);
    }

    public void loadFontExt(K key, String path) {
        loadAsset(key, path, ExtendedBitmapFont.class);
    }

    public void loadParticles(K key, String path) {
        loadAsset(key, path, ParticleEffect.class);
    }

    public void loadBodyShape(K key, String path) {
        loadAsset(key, path, BodyEditorLoader.class);
    }

    public void loadMap(K key, String path) {
        loadAsset(key, path, TiledMap.class);
    }

    /**
     * pending is keyed by file name, so queuing the same file twice leaves one entry holding the
     * last class.
     */
    public final void enqueue(String fileName, Class fileClass) {
        pending.put(fileName, fileClass);
    }

    /**
     * 以文件简单名字登记所有待处理的资源
     */
    public final void flushPending() {
        // Each asset is stored through GameEngine.getResourceCache() under its base name. For
        // example, "res/tex/bg.png" and "res/pack/bg.atlas" both become "bg", and whichever is
        // handled second is refused as a duplicate.
        for (String fileFullName : pending.keys()) {
            Class fileClass = pending.get(fileFullName);
            String fileName = baseName(fileFullName);
            if (fileClass == Texture.class) {
                GameEngine.getResourceCache().loadTexture(fileName, fileFullName);
                Texture texture = GameEngine.getResource(fileName, Texture.class);
                Disposer.register(texture);
            } else if (fileClass == TextureAtlas.class) {
                GameEngine.getResourceCache().loadAtlas(fileName, fileFullName);
                TextureAtlas textureAtlas = GameEngine.getResource(fileName, TextureAtlas.class);
                if (GameEngine.isDebugEnabled())
                    Log.log("addAtlas :" + fileFullName + ",name:" + fileName + " add.");
                // Registering the atlas lets findRegion and findIndexedRegion resolve its regions
                // by name.
                AtlasCache.getInstance().register(fileName, textureAtlas);
            } else if (fileClass == Sound.class) {
                GameEngine.getResourceCache().loadSound(fileName, fileFullName);
            } else if (fileClass == Music.class) {
                GameEngine.getResourceCache().loadMusic(fileName, fileFullName);
            } else if (fileClass == BitmapFont.class) {
                BitmapFont bitmapFont = GameEngine.getResource(fileName);
                Disposer.register(bitmapFont);
                GameEngine.getResourceCache().loadFont(fileName, fileFullName);
            } else if (fileClass == ExtendedBitmapFont.class) {
                GameEngine.getResourceCache().loadFontExt(fileName, fileFullName);
            } else if (fileClass == ParticleEffect.class) {
                GameEngine.getResourceCache().loadParticles(fileName, fileFullName);
            } else if (fileClass == BodyEditorLoader.class) {
                GameEngine.getResourceCache().loadBodyShape(fileName, fileFullName);
            } else if (fileClass == TiledMap.class) {
                GameEngine.getResourceCache().loadMap(fileName, fileFullName);
            }
        }

        // Entries move to loaded only after the loop finishes, so an exception partway through
        // leaves the whole batch in pending.
        loaded.clear();
        loaded.putAll(pending);
        pending.clear();
    }

    public final TextureAtlas.AtlasRegion findRegion(String fileName) {
        return AtlasCache.getInstance().findRegion(fileName);
    }

    public final TextureAtlas.AtlasRegion findIndexedRegion(String fileName, int index) {
        return AtlasCache.getInstance().findRegion(fileName, index);
    }

    /**
     * Strips the folders and the last extension. "res/pack/ui.atlas" gives "ui", and a name with
     * no dot or slash, such as "ui", comes back whole.
     */
    private String baseName(String fullName) {
        int suffixPos = fullName.lastIndexOf(".");
        if (suffixPos == -1) {
            suffixPos = fullName.length();
        }

        int prefixPos = fullName.lastIndexOf("/");
        return fullName.substring(prefixPos + 1, suffixPos);
    }

    private String folderFor(Class cls) {
        return FOLDERS.get(cls);
    }

    /**
     * Each name is resolved against its class's folder in FOLDERS. AssetManager.load only queues
     * the file, which loads during the AssetManager's update or finishLoading calls; flushPending
     * must run after that.
     */
    public final void loadAll(Class fileClass, String... fileNames) {
        for (String name : fileNames) {
            String path = folderFor(fileClass) + "/" + name;
            GameEngine.getAssetManager().load(path, fileClass);
            enqueue(path, fileClass);
        }
    }

    /**
     * Uses the path exactly as given, with no folder prefix.
     */
    public final void loadOne(Class fileClass, String filePath) {
        GameEngine.getAssetManager().load(filePath, fileClass);
        enqueue(filePath, fileClass);
    }
}
