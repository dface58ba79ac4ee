/*
 * Particles are built and animated in one pass. The constructor finds the activity's content view
 * and turns the drawable into a bitmap. emit then runs each initializer on every new particle,
 * places it on the emitter and gives it the timed modifiers. It adds a full-size ParticleField
 * overlay and drives it with a linear ValueAnimator that counts elapsed milliseconds. On each tick
 * particles past their lifetime are dropped and the overlay redraws. The overlay is removed when
 * the animator ends. Fill both lists before calling emit.
 */
package app.effects.particles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import app.particle.initializer.ParticleInitializer;
import app.particle.modifier.TimedModifier;
import app.particle.system.Particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A one-shot burst of particles drawn over the activity's content. Fill modifiers (start state)
 * and animations (changes over time), then emit from a view; the overlay removes itself when the
 * particles' lifetime is over.
 */
public class ParticleSystem {

    /**
     * Run once per particle, in list order, before configure. configure copies rotation into
     * currentRotation, so a starting angle set here takes effect.
     */
    public List<ParticleInitializer> modifiers = new ArrayList<ParticleInitializer>();
    /**
     * Copied into each particle's own list at emit time. Entries added later miss particles
     * already flying, but every particle shares the same modifier objects.
     */
    public List<TimedModifier> animations = new ArrayList<TimedModifier>();
    /**
     * Pixels per dp, to give speeds and ranges in dp.
     */
    public float size;
    /**
     * In milliseconds. It is both each particle's time to live and the animator's duration.
     */
    public long lifetime;
    public int maxParticles;
    public Bitmap image;
    public ViewGroup parent;
    public Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.maxParticles = maxParticles;
        this.lifetime = timeToLive;
        parent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Physical horizontal dpi over the 160 dpi baseline: an xdpi of 320 gives 2 pixels per dp.
        size = activity.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;

        Drawable drawable = activity.getResources().getDrawable(drawableResId);
        if (drawable instanceof BitmapDrawable) {
            image = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A shape has no bitmap of its own, so it is drawn once at its own size.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
    }

    /**
     * Emits count particles at once (at most maxParticles) from the centre of the emitter view.
     */
    public void emit(View emitter, int count) {
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        // The overlay lies inside parent, so window coordinates are shifted by the parent's
        // position. An emitter at (100, 200), sized 40 by 20, in a parent at (0, 50) gives (120,
        // 160).
        float emitterX = location[0] + emitter.getWidth() / 2f - parentLocation[0];
        float emitterY = location[1] + emitter.getHeight() / 2f - parentLocation[1];

        final List<Particle> particles = new ArrayList<Particle>();
        // A count of 0 or less emits nothing, yet the empty overlay is still added and removed
        // after lifetime.
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            Particle particle = new Particle(image);
            for (ParticleInitializer modifier : modifiers) {
                modifier.apply(particle, random);
            }
            particle.configure(lifetime, emitterX, emitterY);
            particle.animations.addAll(animations);
            particles.add(particle);
        }

        // The overlay holds the same list that the update listener shrinks, so dropped particles
        // stop being drawn.
        final ParticleField field = new ParticleField(parent.getContext(), particles);
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The range matches the duration and the interpolator is linear, so the value is elapsed
        // ms: 500 halfway through a 1000 ms lifetime.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) lifetime);
        animator.setDuration(lifetime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long ms = (Integer) animation.getAnimatedValue();
                // Walking backwards keeps the indices still to visit valid after a remove.
                for (int i = particles.size() - 1; i >= 0; i--) {
                    if (!particles.get(i).update(ms)) {
                        particles.remove(i);
                    }
                }
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(field);
            }
        });
        animator.start();
    }

    /**
     * The overlay that draws the living particles.
     */
    public static class ParticleField extends View {
        public List<Particle> particles;

        public ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawn in list order, so later particles cover earlier ones.
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }
    }
}
