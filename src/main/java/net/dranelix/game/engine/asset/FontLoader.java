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
 * @Description: 自定义字体加载器,可以指定加载字体的路径和大小
 * 
 */
public class FontLoader extends AsynchronousAssetLoader<ExtendedBitmapFont, FontLoader.FontLoaderParameters> {

	/**
	 * path and size are forwarded to GameEngine.createEffect. A null parameter fails inside
	 * loadFont and yields a default font.
	 */
	public static class FontLoaderParameters extends AssetLoaderParameters<ExtendedBitmapFont> {
		public String path;
		public int size;

		public FontLoaderParameters(String path, int size) {
			this.path = path;
			this.size = size;
		}
	}

	public FontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, FontLoaderParameters parameter) {
		// Returning null means the asset manager loads no dependencies for fonts.
		return collectDependencies(fileName, file, parameter);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, FontLoaderParameters parameter) {
		// The async stage does nothing, so all font creation happens in loadSync on the GL thread.
		prepareAsync(manager, fileName, file, parameter);
	}

	@Override
	public ExtendedBitmapFont loadSync(AssetManager manager, String fileName, FileHandle file,
			FontLoaderParameters parameter) {
		return loadFont(manager, fileName, file, parameter);
	}

	/**
	 * 
	 * @param fileName
	 *            用于存储在assetManager中使用
	 * @param file
	 * @param parameter
	 * @return
	 */
	public Array<AssetDescriptor> collectDependencies(String fileName, FileHandle file, FontLoaderParameters parameter) {
		return null;
	}

	/**
	 * 装载异步资源,&ensp;<b>子线程中执行</b>
	 * @param manager
	 * @param fileName
	 * @param file
	 * @param parameter
	 */
	public void prepareAsync(AssetManager manager, String fileName, FileHandle file, FontLoaderParameters parameter) {

	}

	/**
	 * 创建/装载资源,&ensp;<b>gl线程中可调用</b>
	 * @param manager
	 * @param fileName
	 * @param file
	 * @param parameter
	 * @return
	 */
	public ExtendedBitmapFont loadFont(AssetManager manager, String fileName, FileHandle file,
			FontLoaderParameters parameter) {
		ExtendedBitmapFont font;
		try {
			// fileName is the asset manager key.
			font = GameEngine.createEffect(fileName, parameter.path, parameter.size);
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any failure the error is only printed and a default-constructed font is returned,
			// so the asset always resolves to a non-null value.
			font = new ExtendedBitmapFont();
		}
		return font;
	}
}
