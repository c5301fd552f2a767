/*
 * Receives the HTTP response for a player's photo and writes the bytes to dirPath/fileName, unless
 * that file already exists. It then posts an ImageLoadedRunnable so the owning RankItem decodes
 * the same bytes on the render thread. A failed write is printed and does not stop the bytes from
 * being applied.
 */
package com.dranelix.box.popstar.actor.ranking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.io.File;
import java.io.FileOutputStream;

import net.dranelix.game.engine.utils.bmob.BmobUtils;

class ImageDownloadCallback implements BmobUtils.BmobCallBackMethod{
   ImageDownloadCallback(final RankItem item,String filesDir,String fileName) {
      this.owner = item;
      this.dirPath = filesDir;
      this.fileName = fileName;
   }
   
   final RankItem owner;
   private final String dirPath;
   private final String fileName;
   
   @Override
   public void execute(Object response) {
      Net.HttpResponse httpResponse = (Net.HttpResponse) response;
      byte[] bytes = httpResponse.getResult();
          // 下载到本地，做些缓存容错
          FileOutputStream fos = null;
          try {
             // An existing file is left untouched, so a cached photo is never overwritten;
             // RankItem.loadPhoto can read it later instead of downloading it.
             if(!new File(dirPath + "/" + fileName).exists()) {
                fos = new FileOutputStream(new File(dirPath + "/" + fileName));
                fos.write(bytes);
                fos.flush();
             }
          } catch (Exception e) {
             e.printStackTrace();
          }finally {
             try {
                fos.close();
             } catch (Exception e2) {
            }
          }
       // 调用已有读取文件的相关方法来载入
       Gdx.app.postRunnable(new ImageLoadedRunnable(this, bytes));
   }
}
