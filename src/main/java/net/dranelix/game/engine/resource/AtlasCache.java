/*
 * Finds texture atlas regions by name across every atlas registered so far, through one shared
 * instance. register stores an atlas under a name and maps each region key to the first atlas that
 * supplied it. Each lookup checks that map first; on a miss it scans every atlas and remembers the
 * one that held the region. Atlases must be registered before a lookup can find their regions.
 */
package net.dranelix.game.engine.resource;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

import net.dranelix.game.engine.utils.Disposer;
import net.dranelix.game.engine.utils.StringUtils;

/**
 * 资源整合器,所有经过库载入的图片都先过滤到这里处理来处理
 */
public class AtlasCache implements Disposable {
    private static AtlasCache INSTANCE = new AtlasCache();
    /**
     * Holds atlases by the name given to register. Registering again under the same name replaces
     * the entry, but regionIndex keeps the keys it already points to.
     */
    private ObjectMap<String, TextureAtlas> atlases;
    /**
     * regionName => atlas 寻址句柄
     */
    private ObjectMap<String, TextureAtlas> regionIndex;

    private AtlasCache() {
        this.atlases = new ObjectMap<String, TextureAtlas>(2);
        this.regionIndex = new ObjectMap<String, TextureAtlas>();
    }

    public static AtlasCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null atlas, or a null or empty name, is ignored without notice. Indexed
     * regions are keyed as name plus index, matching the key findRegion(name, index) builds.
     */
    public void register(String name ,TextureAtlas atlas) {
        if (atlas == null || !StringUtils.isValid(name)) return;
        atlases.put(name, atlas);
        for (AtlasRegion region : atlas.getRegions()) {
            if (region.index != -1) {
                // An indexed region such as "walk" with index 2 is keyed "walk2".
                indexIfAbsent(region.name + region.index, atlas);
            } else {
                indexIfAbsent(region.name, atlas);
            }
            Disposer.register(region.getTexture());
        }
    }

    /**
     * 仅在尚未登记时记录 region 所在的 atlas
     */
    private void indexIfAbsent(String index, TextureAtlas atlas) {
        if (!this.regionIndex.containsKey(index)) {
            this.regionIndex.put(index, atlas);
        }
    }

    public AtlasRegion findRegion(final String regionName) {
        AtlasRegion region = null;
        if (!regionIndex.containsKey(regionName)) {
            // ObjectMap iteration has no fixed order, so when several atlases hold the name, the
            // one chosen on a miss is not fixed.
            for (TextureAtlas atlas : atlases.values()) {
                region = atlas.findRegion(regionName);
                if (region != null) {
                    regionIndex.put(regionName, atlas);
                    break;
                }
            }
        } else region = regionIndex.get(regionName).findRegion(regionName);
        return region;
    }

    public AtlasRegion findRegion(final String regionName, final int index) {
        AtlasRegion region = null;
        String newRegionName = regionName + index;
        if (!regionIndex.containsKey(newRegionName)) {
            for (TextureAtlas atlas : atlases.values()) {
                region = atlas.findRegion(regionName, index);
                if (region != null) {
                    regionIndex.put(newRegionName, atlas);
                    break;
                }
            }
        } else
            region = regionIndex.get(newRegionName).findRegion(regionName, index);
        return region;
    }

    /**
     * register keys indexed regions with their index appended, so a bare name such as "walk" is
     * found by the scan and then cached under the bare name.
     */
    public Array<AtlasRegion> findRegions(final String regionName) {
        Array<AtlasRegion> regions = null;
        if (!regionIndex.containsKey(regionName)) {
            for (TextureAtlas atlas : atlases.values()) {
                regions = atlas.findRegions(regionName);
                if (regions != null && regions.size > 0) {
                    regionIndex.put(regionName, atlas);
                    break;
                }
            }
        } else
            regions = regionIndex.get(regionName).findRegions(regionName);
        // With no atlases registered, this returns null. If no atlas has the name, it returns
        // whatever the last scanned atlas gave, and nothing is cached.
        return regions;
    }

    @Override
    public void dispose() {
        // Only the lookup maps are emptied, so every lookup misses until atlases are registered
        // again.
        atlases.clear();
        regionIndex.clear();
    }
}
