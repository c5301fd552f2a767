/*
 * Checks the screen mode each second; on a change it switches the grid between 4 and 6 columns,
 * saves the mode and redraws, then reposts itself.
 */
package com.my.core.plugin.utils;

class ShareRefresher implements Runnable
{
  final ShareDialog host;

  ShareRefresher(ShareDialog shareDialog)
  {
    this.host = shareDialog;
  }

  @Override
  public void run()
  {
    int mode = this.host.getScreenMode();
    if (mode != this.host.layoutMode)
    {
      if (mode == 0)
        this.host.gridView.setNumColumns(4);
      else {
        this.host.gridView.setNumColumns(6);
      }
      this.host.layoutMode = mode;
      ((ShareDialog.ShareAdapter)this.host.gridView.getAdapter()).notifyDataSetChanged();
    }
    // Reposts unconditionally, so only ShareDismissListener's removeCallbacks ends the loop.
    this.host.handler.postDelayed(this, 1000L);
  }
}
