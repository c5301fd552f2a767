/*
 * Request parameters for an image thumbnail; mode starts at 0 unless the caller sets it.
 */
package net.dranelix.game.engine.utils.bmob;

public class BmobScaleImg {
    /**
     * 图片链接
     */
    public String image;
    /**
     * 目标图片大小，单位为像素
     */
    public int width;
    public int height;
    /**
     * 目标图片的质量
     */
    public int quality;
    /**
     * 缩略图方法
     */
    public int mode = 0;

}
