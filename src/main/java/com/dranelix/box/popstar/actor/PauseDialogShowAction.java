package com.dranelix.box.popstar.actor;

class PauseDialogShowAction implements Runnable {
    final PauseDialog dialog;

    PauseDialogShowAction(final PauseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs when the slide-out starts. Its body is empty, so it has no effect.
     */
    @Override
    public void run() {

    }
}
