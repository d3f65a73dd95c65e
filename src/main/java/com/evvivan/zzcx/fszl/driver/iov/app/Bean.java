/*
 * Base class whose toString renders the subclass's fields as JSON using Gson.
 */
package com.evvivan.zzcx.fszl.driver.iov.app;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

public class Bean {
    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
