/*
 * Carries downloaded photo bytes to the render thread, where run passes them to applyPhoto on the
 * RankItem behind the download callback.
 */
package com.dranelix.box.popstar.actor.ranking;

class ImageLoadedRunnable implements Runnable {
   ImageLoadedRunnable(final ImageDownloadCallback imageDownloadCallback,byte[] bytes) {
      this.owner = imageDownloadCallback;
      this.bytes = bytes;
   }
   @Override
   public void run() {
      owner.owner.applyPhoto(bytes);
   }
   
   final ImageDownloadCallback owner;
   private final byte[] bytes;
}
