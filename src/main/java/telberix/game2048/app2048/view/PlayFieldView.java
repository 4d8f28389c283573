/*
 * Base view shared by the board shapes. It holds the geometry and animation state that subclasses
 * fill in, and onDraw picks a still or sliding paint from the moveElements flag. onSizeChanged
 * recomputes the geometry, and moveElements starts a slide at frame 0.
 */
package telberix.game2048.app2048.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import telberix.game2048.GameApplication;
import telberix.game2048.R;
import telberix.game2048.app2048.utility.ShiftElementsList;

public class PlayFieldView extends View {
    int[] rotationAnglesList;
    Bitmap[] bitmapList;
    float scale;
    int rightShift, startCoordX, startCoordY;
    int sizeField;
    /**
     * With a zero gap, the cell spacing equals the icon size.
     */
    final double intervalCell = 0.00;
    int highPlayField;
    int step;
    int countStepInMoveElements;
    boolean moveElements;
    ShiftElementsList shiftElementsList;

    public PlayFieldView(Context context) {
        super(context);
    }

    public PlayFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void init(Context context) {
        // A slide lasts 8 frames, indices 0 through 7.
        countStepInMoveElements = 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (moveElements)
            paintMoveElements(canvas);
        else
            paintElements(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        calculateParameters();
    }

    public void moveElements(ShiftElementsList shiftElementsList) {
        GameApplication.getInstance().playSound(R.raw.move_elements);
        this.shiftElementsList = shiftElementsList;
        moveElements = true;
        step = 0;
        invalidate();
    }

    /**
     * Recycled bitmaps can no longer be drawn, so call this only once the view will not draw
     * again.
     */
    public void clearBitmapList() {
        for (Bitmap elem : bitmapList)
            elem.recycle();
    }

    void calculateParameters() {
        // The smaller side, so the field is a square that fits the view in either orientation.
        highPlayField = Math.min(getWidth(), getHeight());
    }

    void paintElements(Canvas canvas) {
    }

    void paintMoveElements(Canvas canvas) {
    }
}
