package com.fenlador.environmentservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter service that hands out the application context. ARouter creates the implementation
 * (registered at "/environment/service") once and calls {@link IProvider#init(Context)} on it with
 * its own context before first use.
 */
public interface IEnvironmentService extends IProvider {

    /** The application context given to init; null before init. */
    Context getContext();
}
