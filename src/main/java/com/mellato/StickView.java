/*
 * Draws and drives the stick overlay for MyService: touches write the service's velocity fields,
 * and onDraw reads them back to place the knob. Both methods take half the view's width as the
 * radius for both axes.
 */
package com.mellato;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/* The stick: a push sets the service's velocity (offset from the centre over the radius), a release 0. */
class StickView extends View {

    private final MyService service;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    StickView(MyService service) {
        super(service);
        this.service = service;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(Color.BLUE);
        // The knob centre moves half a radius per unit of velocity, so a full push puts it at the
        // rim; e.g. velocityX 1 on a 200-pixel view gives centre x 100 * 1.5 = 150.
        canvas.drawCircle(radius * (1 + (float) service.velocityX / 2), radius * (1 + (float) service.velocityY / 2),
                radius / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getWidth() / 2f;
        // Cancel counts as a release, so an interrupted gesture doesn't leave the velocity set.
        boolean released = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        // A touch at x 200 on a 200-wide view gives (200 - 100) / 100 = 1; a touch past the edge
        // is clamped to 1.
        service.velocityX = released ? 0 : clamp((event.getX() - radius) / radius);
        service.velocityY = released ? 0 : clamp((event.getY() - radius) / radius);
        invalidate();
        // Consumes every event, so moves and the release keep arriving after a down.
        return true;
    }

    private static double clamp(double value) {
        return Math.max(-1, Math.min(1, value));
    }
}
