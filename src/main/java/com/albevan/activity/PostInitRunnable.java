/*
 * Main-thread step posted by InitKeysRunnable once decryption finishes; it calls initServices() on
 * that runnable's activity.
 */
package com.albevan.activity;

class PostInitRunnable implements Runnable {
    final InitKeysRunnable initTask;

    PostInitRunnable(InitKeysRunnable initTask) {
        this.initTask = initTask;
    }

    public void run(){
        this.initTask.activity.initServices();
    }
}
