package app.particle.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.particle.modifier.TimedModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * One image flying out of an emitter. The initializers set its motion once, the timed modifiers
 * change its look while it lives; times are in milliseconds since it was emitted.
 */
public class Particle {

    public Bitmap image;

    /**
     * Velocity in pixels per millisecond, set by PositionModifier.
     */
    public float speedX, speedY;
    /**
     * Acceleration in pixels per squared millisecond, set by ScaleModifier from an acceleration
     * and an angle.
     */
    public float accelerationX, accelerationY;
    /**
     * Starting angle in degrees (RotationModifier) and spin in degrees per second (SizeModifier).
     */
    public int rotation;
    public float rotationSpeed;
    /**
     * Changed over time by ScaleAnimation2 and AlphaAnimation2 (0 to 255).
     */
    public float scale = 1f;
    public int alpha = 255;

    public float startX, startY;
    public float currentX, currentY, currentRotation;
    public long timeToLive;
    public List<TimedModifier> animations = new ArrayList<TimedModifier>();

    public Matrix matrix = new Matrix();
    public Paint paint = new Paint();

    public Particle(Bitmap image) {
        this.image = image;
    }

    /**
     * Centres the image on the emitter point and sets how long the particle lives.
     */
    public void configure(long timeToLive, float emitterX, float emitterY) {
        this.timeToLive = timeToLive;
        // Start is the image's top-left corner, so its centre sits on the emitter. For example, a
        // 40 px wide image at x 200 starts at 180.
        startX = emitterX - image.getWidth() / 2f;
        startY = emitterY - image.getHeight() / 2f;
        currentX = startX;
        currentY = startY;
        currentRotation = rotation;
    }

    /**
     * Moves the particle to its place at ms after emission. Returns false once it has outlived
     * timeToLive, and it is then no longer drawn.
     */
    public boolean update(long ms) {
        // A time equal to timeToLive is still alive; only later times drop the particle.
        if (ms > timeToLive) {
            return false;
        }
        // Example: speedX 0.1 and accelerationX 0.0001 at 100 ms move 10 + 1 = 11 px.
        currentX = startX + speedX * ms + accelerationX * ms * ms;
        currentY = startY + speedY * ms + accelerationY * ms * ms;
        // rotationSpeed is per second, hence the division by 1000. For example, 90 at 500 ms adds
        // 45 degrees.
        currentRotation = rotation + rotationSpeed * ms / 1000f;
        // Timed modifiers run after position and rotation are set for this time.
        for (TimedModifier modifier : animations) {
            modifier.apply(this, ms);
        }
        return true;
    }

    public void draw(Canvas canvas) {
        float halfWidth = image.getWidth() / 2f;
        float halfHeight = image.getHeight() / 2f;
        // Rotates and scales about the image centre before translating, so the pivot is the
        // untranslated centre.
        matrix.reset();
        matrix.postRotate(currentRotation, halfWidth, halfHeight);
        matrix.postScale(scale, scale, halfWidth, halfHeight);
        matrix.postTranslate(currentX, currentY);
        // Alpha runs from 0 to 255, the range Paint takes.
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
