/*
 * A double tap sets MyService's shared dragging flag, which DragTouchListener reads to start
 * moving the overlay and clears on finger-up.
 */
package com.mellato;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final MyService service;

    DoubleTapListener(MyService service) {
        this.service = service;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        service.dragging = true;
        return super.onDoubleTap(e);
    }
}
