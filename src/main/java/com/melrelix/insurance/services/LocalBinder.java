package com.melrelix.insurance.services;

import android.os.Binder;

/**
 * Keeps a package-visible reference to the service for bound clients.
 */
public class LocalBinder extends Binder {
    final InsuranceService service;

    public LocalBinder(InsuranceService service) {
        this.service = service;
    }

}
