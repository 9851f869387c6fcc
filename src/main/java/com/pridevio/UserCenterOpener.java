/*
 * A Runnable that opens the user center through YLManager, clears its stored custom dialog, then
 * calls cancel on the holder's owner.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;

public class UserCenterOpener implements Runnable {

    public final CancelDialogHolder holder;

    public UserCenterOpener(CancelDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        YLManager.getInstance().openUsercenter();
        YLManager.getInstance().mYjCustomDialog = null;
        holder.owner.cancel();
    }
}
