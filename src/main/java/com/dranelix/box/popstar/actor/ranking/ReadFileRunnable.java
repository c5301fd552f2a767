/*
 * Reads a cached photo file into memory and passes the bytes to RankItem.applyPhoto.
 * RankItem.readPhotoFile posts this runnable, so both the read and the decode happen on the render
 * thread.
 */
package com.dranelix.box.popstar.actor.ranking;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

class ReadFileRunnable implements Runnable {
   ReadFileRunnable(final RankItem item,String path) {
      this.owner = item;
      this.path = path;
   }
   @Override
   public void run() {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
       FileInputStream fis = null;
       try {
          fis = new FileInputStream(new File(path));
          // The buffer is sized from available() and filled with a single read call.
          byte[] buf = new byte[fis.available()];
          fis.read(buf);
          baos.write(buf);
          baos.flush();
      } catch (Exception e) {
          e.printStackTrace();
      }finally {
         try {
            fis.close();
         } catch (Exception e2) {
            e2.printStackTrace();
         }
         try {
            baos.close();
         }catch (Exception e2) {
            e2.printStackTrace();
         }
      }
      // If opening or reading failed, the array holds only what was written, possibly nothing, and
      // applyPhoto's own catch prints the decode error.
      byte[] bytes = baos.toByteArray();
      owner.applyPhoto(bytes);
   }
   
   final RankItem owner;
   private final String path;
}
