/*
 * Registry of one shared instance per predictor model class, with both instances created eagerly
 * when the binder is built. Operations reach it through the static getInstance, which asks a
 * SingletonHost context for its binder.
 */
package com.google.android.gms.predictondevice.utils;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.predictondevice.jni.ExpanderPredictorModel;
import com.google.android.gms.predictondevice.jni.HobbesPredictorModel;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

public class SingletonBinder {
    @GuardedBy("this")
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public SingletonBinder(Context context) {
        this.instances.put(ExpanderPredictorModel.class, new ExpanderPredictorModel(context));
        this.instances.put(HobbesPredictorModel.class, new HobbesPredictorModel(context));
    }

    public void destroy() { 
        // Unloads both registered models; the instances stay in the map.
        getInstance(ExpanderPredictorModel.class).unload();
        getInstance(HobbesPredictorModel.class).unload();
    }

    @Nullable
    public static <T> T getInstance(Context context, Class<T> clazz) {
        // Contexts that are not a SingletonHost get null.
        if (context instanceof SingletonHost) {
            return ((SingletonHost) context).getSingletonBinder().getInstance(clazz);
        }

        return null;
    }

    @VisibleForTesting
    public synchronized <T> T getInstance(Class<T> clazz) {
        // Synchronized on this binder; any class other than the two registered ones returns null.
        return this.instances.containsKey(clazz) ? (T)this.instances.get(clazz) : null;
    }
}
