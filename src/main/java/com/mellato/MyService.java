/*
 * A started service that runs a MockLocationThread while it exists. When the stick setting is on,
 * it also shows a stick overlay whose touches write velocityX and velocityY. onCreate publishes
 * the static instance, adds the overlay, then starts the thread. onDestroy stops the thread,
 * removes the overlay and clears the instance, which SettingsActivity reads to tell whether
 * mocking is on.
 */
package com.mellato;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;

public class MyService extends Service implements StartStopListener {

    /**
     * Set in onCreate and cleared in onDestroy, so non-null means the service is running.
     */
    private static MyService instance;

    WindowManager windowManager;
    View overlayView;
    GestureDetector gestureDetector;
    boolean dragging;
    MockLocationThread thread;
    /**
     * Volatile so a write from the stick's touch handler is seen by reads on other threads;
     * StickView keeps each within -1 to 1.
     */
    volatile double velocityX;
    volatile double velocityY;

    public static MyService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Prefs.isStickEnabled()) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            gestureDetector = new GestureDetector(this, new DoubleTapListener(this));
            overlayView = new StickView(this);
            overlayView.setOnTouchListener(new DragTouchListener(this));
            // A 200 by 200 pixel overlay; from Android O on TYPE_APPLICATION_OVERLAY is used,
            // earlier versions TYPE_PHONE, and FLAG_NOT_FOCUSABLE leaves key input to the windows
            // beneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(200, 200,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            windowManager.addView(overlayView, params);
        }
        start();
    }

    @Override
    public void onDestroy() {
        stop();
        // overlayView is only set when the stick was enabled at creation.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public void start() {
        thread = new MockLocationThread();
        thread.start();
    }

    @Override
    public void stop() {
        // Only asks the thread to end; the tests join it afterwards.
        thread.requestStop();
    }

    public double getVelocityX() {
        return velocityX;
    }

    public double getVelocityY() {
        return velocityY;
    }
}
