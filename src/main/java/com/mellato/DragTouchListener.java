/*
 * Lets the user move the service's overlay window with a finger once a double tap has turned on
 * dragging. Each touch event goes to the service's gesture detector first, and then the shared
 * dragging flag picks what happens. While the flag is set, a down event records where the window
 * and the finger start, a move places the window at its start point plus the finger's travel, and
 * an up event clears the flag.
 */
package com.mellato;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DragTouchListener implements View.OnTouchListener {

    final MyService service;
    private android.graphics.PointF DownPT = new android.graphics.PointF();
    private android.graphics.PointF StartPT = new android.graphics.PointF();

    DragTouchListener(MyService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Feeding the detector first matters: the double tap is reported on the second
        // ACTION_DOWN, so the flag is already true when the checks below see that same down, and
        // the drag start points come from it.
        service.gestureDetector.onTouchEvent(motionEvent);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.overlayView.getLayoutParams();

        if(service.dragging && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // done dragging
            service.dragging = false;
            return true;
        }
        else if(service.dragging && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // start dragging
            StartPT = new android.graphics.PointF(layoutParams.x, layoutParams.y);
            DownPT = new android.graphics.PointF(motionEvent.getRawX(), motionEvent.getRawY());
            return true;
        }
        else if(service.dragging && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // drag
            float MoveX = motionEvent.getRawX();
            float MoveY = motionEvent.getRawY();

            float Xdiff =(MoveX - DownPT.x);
            float Ydiff =(MoveY - DownPT.y);

            // Each axis is truncated on its own. For example, a window at x=100 with the finger
            // down at rawX 400 that moves to 430 gives an Xdiff of 30, so x becomes 130.
            layoutParams.x = (int) StartPT.x + (int) Xdiff;
            layoutParams.y = (int) StartPT.y + (int) Ydiff;

            service.windowManager.updateViewLayout(service.overlayView, layoutParams);
            return true;
        }
        // Returning false while not dragging leaves the event unconsumed for the view's normal
        // handling.
        return false;
    }
}
