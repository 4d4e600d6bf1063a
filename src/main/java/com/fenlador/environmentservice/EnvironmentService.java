package com.fenlador.environmentservice;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Static access to the {@link IEnvironmentService} that the app registers with ARouter. The
 * service is looked up through ARouter on first use (ARouter must be initialised by then) and kept.
 */
public final class EnvironmentService {

    private static final EnvironmentService INSTANCE = new EnvironmentService();

    private volatile IEnvironmentService service;

    private EnvironmentService() {
    }

    public static EnvironmentService getInstance() {
        return INSTANCE;
    }

    /** The application context, or null when no environment service is registered. */
    public Context getContext() {
        IEnvironmentService current = service;
        if (current == null) {
            current = ARouter.getInstance().navigation(IEnvironmentService.class);
            service = current;
        }
        return current == null ? null : current.getContext();
    }
}
