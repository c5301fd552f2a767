/*
 * Minimal EngineConfig that builds a Settings for the given viewport size and replaces its
 * temporary file name. Every other setting keeps its default, and dispose releases nothing.
 */
package net.dranelix.game.engine;

public class DefaultEngineConfig implements EngineConfig {

    protected Settings settings;

    public DefaultEngineConfig(float viewportWidth, float viewportHeight,
                               String tempFileName) {
        settings = new Settings(viewportWidth, viewportHeight);
        settings.tempFileName = tempFileName;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public void dispose() {
    }
}
