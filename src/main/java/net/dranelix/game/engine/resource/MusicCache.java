/*
 * Keeps Music objects by name, with a shared volume. dispose releases every non-null Music,
 * empties the map and sets the volume back to 1.
 */
package net.dranelix.game.engine.resource;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public class MusicCache implements Disposable {
    ObjectMap<String, Music> musics;
    float volume;

    public MusicCache() {
        musics = new ObjectMap<String, Music>();
        volume = 1f;
    }

    @Override
    public void dispose() {
        for (Music music : musics.values()) {
            if (music != null) music.dispose();
        }
        musics.clear();
        volume = 1f;
    }
}
