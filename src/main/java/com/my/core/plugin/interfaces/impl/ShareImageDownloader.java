/*
 * Runnable started by PluginImpl.setShareImage that downloads a web image into the cache directory
 * and, on success, stores its absolute path in host.shareImagePath.
 */
package com.my.core.plugin.interfaces.impl;

import com.dranelix.android.utils.FileDownloader;

import java.io.File;

class ShareImageDownloader implements Runnable {
  final PluginImpl host;
  private final String imageUrl;

  ShareImageDownloader(PluginImpl host, String str) {
    this.host = host;
    this.imageUrl = str;
  }

  @Override
  public void run()
  {
    try {
      // Name is the prefix, the URL hash and the text from its last dot, so ".../a.png" ends in
      // ".png"; a URL without a dot throws and is logged.
      String fileName = "截图" + this.imageUrl.hashCode() + this.imageUrl.substring(this.imageUrl.lastIndexOf("."));
      File localFile = new File(host.getCacheDirectory(), fileName);
      // An already cached file is reused without downloading again.
      if (!localFile.exists() && !FileDownloader.downloadFile(this.imageUrl, localFile))
        return;

      this.host.shareImagePath = localFile.getAbsolutePath();
    } catch (Exception localException) {
      localException.printStackTrace();
      return;
    }
  }
}
