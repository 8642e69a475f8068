/*
 * Walks a staged guide shown over the screen. Each call to advance hides the marks of the current
 * stage and shows those of the next. The last call stores a flag under GUIDE_1_KEY and removes
 * guideOverlay from the content layout. step holds the current stage: -1 means inactive, and 0 to
 * 5 are the stages handled below.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class GuideOverlay implements GuideStep {
    View guideOverlay;
    View stepOneGroupA;
    View stepOneGroupB;
    View stepOneGroupC;
    private Activity activity;
    View stepOneMarkA;
    View stepOneMarkB;
    View stepOneMarkC;
    View stepTwoMarkA;
    View stepTwoMarkB;
    View stepTwoMarkC;
    View stepThreeMarkA;
    View stepThreeMarkB;
    View stepThreeMarkC;
    View stepFourMarkA;
    View stepFourMarkB;
    View stepFourMarkC;
    View stepFiveMarkA;
    View stepFiveMarkB;
    View stepFiveMarkC;
    View skipArrow;
    View nextArrow;
    private GuideStep.Listener listener;
    /**
     * Starts at -1, where advance does nothing and returns false.
     */
    int step = -1;

    /**
     * Returns false only when step is -1. Every other value returns true, including values outside
     * -1 to 5, which change nothing.
     */
    public final boolean advance() {
        int nextStep;

        switch (step) {
            case -1:
                return false;

            // Stage 0 swaps the step-one marks for the step-one groups; the groups are hidden
            // again at stage 1.
            case 0:
                stepOneMarkA.setVisibility(View.INVISIBLE);
                stepOneMarkB.setVisibility(View.INVISIBLE);
                stepOneMarkC.setVisibility(View.INVISIBLE);
                stepOneGroupA.setVisibility(View.VISIBLE);
                stepOneGroupB.setVisibility(View.VISIBLE);
                stepOneGroupC.setVisibility(View.VISIBLE);

                // Stages 0 to 3 show skipArrow and hide nextArrow; only stage 4 swaps them.
                skipArrow.setVisibility(View.VISIBLE);
                nextArrow.setVisibility(View.GONE);
                step = 1;
                return true;
            case 1:
                stepOneGroupA.setVisibility(View.INVISIBLE);
                stepOneGroupB.setVisibility(View.INVISIBLE);
                stepOneGroupC.setVisibility(View.INVISIBLE);
                stepTwoMarkA.setVisibility(View.VISIBLE);
                stepTwoMarkB.setVisibility(View.VISIBLE);
                stepTwoMarkC.setVisibility(View.VISIBLE);

                skipArrow.setVisibility(View.VISIBLE);
                nextArrow.setVisibility(View.GONE);
                // Some cases assign step and return directly, while others set nextStep and reach
                // the assignment after the switch. Both paths raise step by one.
                nextStep = 2;
                break;
            case 2:
                stepTwoMarkA.setVisibility(View.INVISIBLE);
                stepTwoMarkB.setVisibility(View.INVISIBLE);
                stepTwoMarkC.setVisibility(View.INVISIBLE);
                stepThreeMarkA.setVisibility(View.VISIBLE);
                stepThreeMarkB.setVisibility(View.VISIBLE);
                stepThreeMarkC.setVisibility(View.VISIBLE);

                skipArrow.setVisibility(View.VISIBLE);
                nextArrow.setVisibility(View.GONE);
                nextStep = 3;
                break;
            case 3:
                stepThreeMarkA.setVisibility(View.INVISIBLE);
                stepThreeMarkB.setVisibility(View.INVISIBLE);
                stepThreeMarkC.setVisibility(View.INVISIBLE);
                stepFourMarkA.setVisibility(View.VISIBLE);
                stepFourMarkB.setVisibility(View.VISIBLE);
                stepFourMarkC.setVisibility(View.VISIBLE);

                skipArrow.setVisibility(View.VISIBLE);
                nextArrow.setVisibility(View.GONE);
                step = 4;
                return true;
            case 4:
                stepFourMarkA.setVisibility(View.INVISIBLE);
                stepFourMarkB.setVisibility(View.INVISIBLE);
                stepFourMarkC.setVisibility(View.INVISIBLE);
                stepFiveMarkA.setVisibility(View.VISIBLE);
                stepFiveMarkB.setVisibility(View.VISIBLE);
                stepFiveMarkC.setVisibility(View.VISIBLE);

                // From stage 4 onward, nextArrow replaces skipArrow.
                skipArrow.setVisibility(View.GONE);
                nextArrow.setVisibility(View.VISIBLE);
                nextStep = 5;
                break;
            case 5: {
                // step is reset before the cleanup, so a repeat call returns false even if the
                // removal fails.
                step = -1;

                // Stores false under GUIDE_1_KEY through MmkvPrefs before removing the overlay.
                MmkvPrefs.putBoolean2("GUIDE_1_KEY", false);
                // Any exception from the lookup or removal is swallowed, so advance still returns
                // true.
                try {
                    ((ViewGroup) activity.findViewById(R.id.content_layout)).removeView(guideOverlay);
                } catch (Exception e) {
                }
            } return true;
            default:
                return true;
        }
        step = nextStep;
        return true;
    }
}
