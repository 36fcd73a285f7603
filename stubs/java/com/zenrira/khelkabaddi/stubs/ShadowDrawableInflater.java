package com.zenrira.khelkabaddi.stubs;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Part of the Robolectric host, not of the app. appcompat 23.2.1 wraps each activity's Resources
 * through a constructor that takes the JVM's system class loader, so a framework drawable that
 * names its class (the progress spinner's) would be loaded outside Robolectric's sandbox. This
 * loads it inside, as a device's boot class loader does. Registered in robolectric.properties.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {

    @Implementation
    protected Drawable inflateFromClass(String className) {
        try {
            return DrawableInflater.class.getClassLoader().loadClass(className)
                    .asSubclass(Drawable.class).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Error inflating class " + className, e);
        }
    }
}
