package com.dranelix.box.popstar.actor;

class PauseDialogHideAction implements Runnable {
    final PauseDialog dialog;

    PauseDialogHideAction(final PauseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs after the slide-out ends. Its body is empty, so it has no effect.
     */
    @Override
    public void run() {

    }
}
