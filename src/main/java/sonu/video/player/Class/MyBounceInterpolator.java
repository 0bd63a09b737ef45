package sonu.video.player.Class;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots and settles at 1. The amplitude sets how fast the swing dies out,
 * the frequency how many swings there are.
 */
public class MyBounceInterpolator implements Interpolator {

    private double amplitude;
    private double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
