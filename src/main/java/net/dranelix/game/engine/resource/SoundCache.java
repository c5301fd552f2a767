/*
 * Keeps Sound objects by name, with a volume that starts at 1. dispose releases every non-null
 * Sound and empties the map, leaving the volume as it was.
 */
package net.dranelix.game.engine.resource;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public class SoundCache implements Disposable{
    ObjectMap<String, Sound> sounds;
    float volume;

    public SoundCache() {
        sounds = new ObjectMap<String, Sound>();
        volume = 1f;
    }

    @Override
    public void dispose() {
        for (Sound sound : sounds.values()) {
            if (sound != null) sound.dispose();
        }
        sounds.clear();
    }
}
