/*
 * StepInterpolator holds one of its values for each range of input: with 1, 2, 3 the inputs 0.25
 * and 0.5 give 1 and 0.75 gives 2.
 */
package com.tortadex.animation;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StepInterpolatorTest {
    @Test
    public void holdsEachValueOverItsSlot() {
        StepInterpolator step = new StepInterpolator(1f, 2f, 3f);
        assertEquals(1f, step.getInterpolation(0.25f), 0f);
        assertEquals(1f, step.getInterpolation(0.5f), 0f);
        assertEquals(2f, step.getInterpolation(0.75f), 0f);
        // Input past 1 still gives 2, not 3, and an interpolator with no values gives 0.
        assertEquals(2f, step.getInterpolation(1.5f), 0f);
        assertEquals(0f, new StepInterpolator().getInterpolation(0.5f), 0f);
    }
}
