/*
 * Drives a CircularScoreView's number instead of transforming the view itself.
 */
package lessons;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.renvenia.customize.CircularScoreView;

// Runs the view's score from 0 up to score
public class ScoreAnimation extends Animation {
    private CircularScoreView view;
    private int score;

    public ScoreAnimation(CircularScoreView view, int score) {
        this.view = view;
        this.score = score;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The cast truncates, e.g. a target of 87 at time 0.5 shows 43; only time 1.0 reaches the
        // full score.
        view.setScore((int) (score * interpolatedTime));
    }
}
