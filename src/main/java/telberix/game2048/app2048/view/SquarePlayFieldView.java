/*
 * Lays out and paints the square board. Slot 0 of bitmapList is a background image scaled over the
 * whole field, and slots 1 and up are tile pictures placed on a grid one tile width per step.
 * calculateParameters runs on each size change, taking the grid size from GameController and
 * deriving the scale and a border inset. paintElements draws the settled board, and
 * paintMoveElements slides tiles over countStepInMoveElements frames.
 */
package telberix.game2048.app2048.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import telberix.game2048.R;
import telberix.game2048.app2048.GameController;
import telberix.game2048.app2048.utility.ShiftElement;

public class SquarePlayFieldView extends PlayFieldView {

    private int borderBoxField;

    public SquarePlayFieldView(Context context) {
        super(context);
        init(context);
    }

    public SquarePlayFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SquarePlayFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    void init(Context context) {
        // Provisional value until calculateParameters replaces it with the controller's board
        // length.
        super.sizeField = 4;
        super.init(context);
        super.rotationAnglesList = new int[]{45, 135, 225, 315};
        super.bitmapList = new Bitmap[14];

        int iconsArrayRes;
        switch (GameController.getTypeElementBitmap()) {
            case 0:
                iconsArrayRes = R.array.icons_box_element_type_0;
                break;
            case 1:
                iconsArrayRes = R.array.icons_box_element_type_1;
                break;
            case 2:
                iconsArrayRes = R.array.icons_box_element_type_2;
                break;
            default:
                iconsArrayRes = R.array.icons_box_element_type_0;
                break;
        }

        TypedArray iconsIds = getResources().obtainTypedArray(iconsArrayRes);
        for (int i = 0; i < iconsIds.length(); i++) {
            int iconId = iconsIds.getResourceId(i, 0);
            bitmapList[i] = BitmapFactory.decodeResource(getResources(), iconId);
        }
        iconsIds.recycle();
    }

    @Override
    protected void calculateParameters() {
        super.calculateParameters();
        super.sizeField = GameController.getLengthElementList();
        // Inset from the field edge in screen pixels, a fixed fraction of the field side: a
        // 1080-pixel field gives (int)(0.046321*540) = 25.
        borderBoxField = (int) (0.046321 * highPlayField / 2.0);

        int bitmapWidth = bitmapList[1].getWidth();
        // Tiles sit edge to edge, one tile width apart in both directions, while intervalCell is
        // 0.
        rightShift = bitmapWidth + (int) (bitmapWidth * intervalCell);
        // The background image is scaled to fill the square field.
        scale = (float) highPlayField / bitmapList[0].getWidth();
        // Screen offsets are divided by scale to get bitmap units. On a 1080x1920 view the field
        // starts 0 pixels from the left and 420 from the top, plus the 25-pixel inset.
        startCoordX = (int) (((getWidth() - highPlayField) / 2 + borderBoxField) / scale);
        startCoordY = (int) (((getHeight() - highPlayField) / 2 + borderBoxField) / scale);
    }

    @Override
    protected void paintElements(Canvas canvas) {
        canvas.scale(scale, scale);
        // Subtracting the inset again puts the background at the field's corner, while tiles start
        // inside its border.
        canvas.drawBitmap(bitmapList[0], startCoordX - borderBoxField / scale, startCoordY - borderBoxField / scale, null);

        for (int i = 0; i < sizeField; i++) {
            for (int j = 0; j < sizeField; j++) {
                int bitmapLeft = startCoordX + rightShift * i;
                int bitmapTop = startCoordY + rightShift * j;
                // Empty cells draw nothing, so the background shows through.
                if (GameController.getElement(i, j) != 0) {
                    canvas.drawBitmap(bitmapList[GameController.getElement(i, j)],
                            bitmapLeft, bitmapTop, null);
                }
            }
        }
    }

    @Override
    protected void paintMoveElements(Canvas canvas) {
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmapList[0], startCoordX - borderBoxField / scale, startCoordY - borderBoxField / scale, null);
        for (int i = 0; i < sizeField; i++) {
            for (int j = 0; j < sizeField; j++) {
                ShiftElement shiftElement = shiftElementsList.getElementOldCoords(i, j);

                int bitmapLeft = startCoordX + rightShift * i;
                int bitmapTop = startCoordY + rightShift * j;
                if (shiftElement.getOldValue() != 0) {
                    // A moving tile goes from its current cell toward getNewCoordsI/J, covering an
                    // eighth of the distance per frame.
                    if (shiftElement.isMove()) {
                        int newBitmapLeft = startCoordX + shiftElement.getNewCoordsI() * rightShift;
                        int newBitmapTop = startCoordY + shiftElement.getNewCoordsJ() * rightShift;
                        // Integer division: with 8 frames and a 250-unit move, each frame adds 31,
                        // so the last frame, step 7, leaves the tile at 217, and the settled board
                        // is drawn next.
                        int moveI = (newBitmapLeft - bitmapLeft) / countStepInMoveElements;
                        int moveJ = (newBitmapTop - bitmapTop) / countStepInMoveElements;

                        canvas.drawBitmap(bitmapList[shiftElement.getOldValue()],
                                step * moveI + bitmapLeft, step * moveJ + bitmapTop, null);
                    } else {
                        canvas.drawBitmap(bitmapList[shiftElement.getOldValue()],
                                bitmapLeft, bitmapTop, null);
                    }
                }
            }
        }
        // On the last frame the controller ends the move and onDraw falls back to paintElements;
        // invalidate always asks for another frame, so that switch gets drawn.
        if (step == countStepInMoveElements - 1) {
            GameController.stopMoveElements();
            moveElements = false;
        } else
            step++;
        invalidate();
    }
}
