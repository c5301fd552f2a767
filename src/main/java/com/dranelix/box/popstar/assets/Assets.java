/*
 * Static holder for resources shared by all screens and actors: fonts, the loading logo, the ball
 * animation, the screen size and the sound and music handles. Sounds.loadSounds fills the sound
 * fields from named engine resources. The play helpers check GameSettings and keep track of the
 * one track now playing, so that a new track stops the old one.
 */
package com.dranelix.box.popstar.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dranelix.box.popstar.ads.GameSettings;

import net.dranelix.game.engine.GameEngine;

/**
 * @Description: 游戏资源
 */

public class Assets {

    public static Texture logoTexture; // loading page 显示的logo

    public static BitmapFont labelFont;
    public static BitmapFont scoreFont;
    public static BitmapFont titleFont;

    public static Animation ballAnimation;

    /**
     * These defaults equal the 480 by 800 engine size, and PopStarGame.initGame overwrites them.
     */
    public static float screenWidth = 480;
    public static float screenHeight = 800;

    public static BitmapFont getFont(String name) {
        return GameEngine.getFontManager().getFont(name);
    }

    public static final class Sounds {
        public static Sound touchSound;// 按钮
        public static Sound selectSound;// 选中
        /**
         * loadSounds fills slot i-1 from the resource "pop" plus i, so "pop1" goes to index 0 and
         * "pop15" to index 14.
         */
        public static Sound[] popSounds = new Sound[15];
        public static Sound targetFinishSound;// 完成目标
        public static Sound handclapSound;// 鼓掌
        public static Sound daoJuArraySound;// 道具
        public static Sound daoJuChangeColorSound;
        public static Sound getDaoJuSound;
        public static Sound gameOverSound;

        public static Music bgMusic;
        public static Music currentMusic;

        /**
         * Each assignment throws ClassCastException if a resource of that name has another type.
         */
        public static void loadSounds() {
            bgMusic = GameEngine.getResource("bg");
            touchSound = GameEngine.getResource("touchButton");
            selectSound = GameEngine.getResource("selectStar");
            for (int i = 1; i <= 15; i++) {
                popSounds[i - 1] = GameEngine.getResource("pop" + i);
            }

            targetFinishSound = GameEngine.getResource("targetFinish");
            handclapSound = GameEngine.getResource("handclap");

            daoJuArraySound = GameEngine.getResource("daoJuArray");
            daoJuChangeColorSound = GameEngine.getResource("daoJuChangeColor");
            getDaoJuSound = GameEngine.getResource("getDaoJu");

            gameOverSound = GameEngine.getResource("gameover");
        }

        /**
         * Does nothing when given null or when sound is switched off in GameSettings.
         */
        public static void playSound(Sound sound) {
            if (sound == null) {
                return;
            }

            if (GameSettings.getInstance().isSoundOn()) {
                sound.play();
            }
        }

        /**
         * currentMusic is recorded even when music is switched off, so setMusicPlaying can later
         * act on it. The old track is stopped only when it is a different object.
         */
        public static void playMusic(Music music, boolean loop) {
            if (music != null) {
                music.setLooping(loop);
                if (GameSettings.getInstance().isMusicOn()) {
                    music.play();
                }

                if (currentMusic != null && currentMusic != music) {
                    currentMusic.stop();
                }

                currentMusic = music;
            }
        }

        /**
         * Resuming always turns looping on and does not check GameSettings; callers decide whether
         * music is allowed.
         */
        public static void setMusicPlaying(boolean playing) {
            if (currentMusic != null) {

                if (playing) {
                    currentMusic.setLooping(true);
                    currentMusic.play();
                } else {
                    currentMusic.pause();
                }
            }
        }
    }
}
