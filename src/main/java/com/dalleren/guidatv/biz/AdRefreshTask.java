/*
 * Runnable handed to AdManager.whenInitialized so the controller's queued banners load once the
 * SDK is ready.
 */
package com.dalleren.guidatv.biz;

public final class AdRefreshTask implements Runnable {
    public final BannerAdController controller;

    public AdRefreshTask(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        BannerAdController.flushPendingBanners(this.controller);
    }
}
