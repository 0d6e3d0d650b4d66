/*
 * Moves a view toward a target one step per call.
 */
package drag;

import android.view.View;

// Settles a view toward a target position, halving the distance left on each step.
public class DragHelper {
    public View view;
    public int finalLeft;
    public int finalTop;

    /**
     * Only records the target; nothing moves until continueSettling is called, repeatedly, until
     * it returns false.
     */
    public void settleViewAt(View view, int finalLeft, int finalTop) {
        this.view = view;
        this.finalLeft = finalLeft;
        this.finalTop = finalTop;
    }

    public boolean continueSettling() {
        if (this.view == null) {
            return false;
        }
        int dx = this.finalLeft - this.view.getLeft();
        int dy = this.finalTop - this.view.getTop();
        // Moving by dx - dx/2 covers the larger half: dx 7 moves 4 leaving 3, then 2 leaving 1,
        // then 1 reaching the target; dx -5 moves -3, -1, -1.
        this.view.offsetLeftAndRight(dx - dx / 2);
        this.view.offsetTopAndBottom(dy - dy / 2);
        // Once both halves round to zero the last step covered the whole distance, so the view
        // sits on the target and settling ends.
        if (dx / 2 == 0 && dy / 2 == 0) {
            this.view = null;
            return false;
        }
        return true;
    }
}
