package net.dranelix.game.engine.asset;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import net.dranelix.game.engine.GameEngine;
import net.dranelix.game.engine.font.ExtendedBitmapFont;

/**
 * 
 * @ClassName: FontLoader
 * @Description: 自定义字体加载器,可以指定加载字体的字符和大小
 * 
 */
public class FontLoader extends AsynchronousAssetLoader<ExtendedBitmapFont, FontLoader.FontLoaderParameters> {

	/**
	 * characters and size are forwarded to GameEngine.createFont. A null parameter fails inside
	 * loadSync and yields a default font.
	 */
	public static class FontLoaderParameters extends AssetLoaderParameters<ExtendedBitmapFont> {
		public String characters;
		public int size;

		public FontLoaderParameters(String characters, int size) {
			this.characters = characters;
			this.size = size;
		}
	}

	public FontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * 
	 * @param fileName
	 *            用于存储在assetManager中使用
	 * @param file
	 * @param parameter
	 * @return
	 */
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, FontLoaderParameters parameter) {
		// Returning null means the asset manager loads no dependencies for fonts.
		return null;
	}

	/**
	 * 装载异步资源,&ensp;<b>子线程中执行</b>
	 * @param manager
	 * @param fileName
	 * @param file
	 * @param parameter
	 */
	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, FontLoaderParameters parameter) {
		// The async stage does nothing, so all font creation happens in loadSync on the GL thread.
	}

	/**
	 * 创建/装载资源,&ensp;<b>gl线程中可调用</b>
	 * @param manager
	 * @param fileName
	 * @param file
	 * @param parameter
	 * @return
	 */
	@Override
	public ExtendedBitmapFont loadSync(AssetManager manager, String fileName, FileHandle file,
			FontLoaderParameters parameter) {
		ExtendedBitmapFont font;
		try {
			// fileName is the asset manager key.
			font = GameEngine.createFont(fileName, parameter.characters, parameter.size);
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any failure the error is only printed and a default-constructed font is returned,
			// so the asset always resolves to a non-null value.
			font = new ExtendedBitmapFont();
		}
		return font;
	}
}
