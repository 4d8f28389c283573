/*
 * Lays out and paints a hexagonal board of flat-topped cells for the shared PlayFieldView drawing
 * loop. init loads the icons at construction, and calculateParameters turns the view size into a
 * scale and cell offsets on each size change. The base onDraw then calls paintElements for a still
 * board or paintMoveElements for a slide. A cell value of -1 marks a spot off the board, and 0
 * marks an empty cell that shows only the backdrop.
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

public class HexPlayFieldView extends PlayFieldView {

    private int downShift;

    public HexPlayFieldView(Context context) {
        super(context);
        init(context);
    }

    public HexPlayFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HexPlayFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    void init(Context context) {
        super.sizeField = 3;
        super.init(context);
        super.rotationAnglesList = new int[]{60, 120, 180, 240, 300, 360};
        super.bitmapList = new Bitmap[14];

        int iconsArrayRes;
        // Any element type other than 1 or 2 falls back to icon set 0.
        switch (GameController.getTypeElementBitmap()) {
            case 0:
                iconsArrayRes = R.array.icons_hex_element_type_0;
                break;
            case 1:
                iconsArrayRes = R.array.icons_hex_element_type_1;
                break;
            case 2:
                iconsArrayRes = R.array.icons_hex_element_type_2;
                break;
            default:
                iconsArrayRes = R.array.icons_hex_element_type_0;
                break;
        }

        // Each icon keeps its resource-array index, so slot 0 is the cell backdrop and slot n is
        // drawn for value n; at most 14 fit.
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

        // A flat-topped hexagon of width w is w*sqrt(3)/2 tall, so fitting the 5-cell middle
        // column into highPlayField needs w = 2*highPlayField/(5*sqrt(3)), e.g. 230 for a
        // 1000-pixel field.
        int hexWidth = (int) (highPlayField * 2 / ((sizeField * 2 - 1) * Math.sqrt(3)));

        // Slot 1 must already be loaded. A 200-pixel icon gives a row step of 173 and a column
        // step of 150, because neighbouring columns overlap by a quarter width.
        int bitmapWidth = bitmapList[1].getWidth();
        int bitmapHeight = (int) (bitmapWidth * Math.sqrt(3) / 2);
        int intervalShift = (int) (bitmapWidth * intervalCell);
        rightShift = bitmapWidth * 3 / 4 + intervalShift;
        downShift = bitmapHeight + intervalShift;

        // E.g. 230/200 gives a scale of 1.15.
        scale = (float) hexWidth / bitmapWidth;
        // Offsets are in bitmap units because drawing happens after canvas.scale. This centres
        // the middle column horizontally.
        startCoordX = (int) (getWidth() / (scale * 2) - bitmapWidth / 2);
        // Half the height left over beside the field, in bitmap units.
        startCoordY = (int) ((getHeight() - highPlayField) / (scale * 2));
    }

    @Override
    protected void paintElements(Canvas canvas) {
        // From here every drawing coordinate is in bitmap units, the units of the offsets.
        canvas.scale(scale, scale);

        for (int i = 0; i < GameController.getLengthElementList(); i++) {
            for (int j = 0; j < GameController.getLengthElementList(i); j++) {
                if (GameController.getElement(i, j) != -1) {
                    // columns further from the centre are shifted down by half a cell per step
                    int columnOffset = i - sizeField + 1;
                    // The column's offset from the centre runs from -2 to 2 here.
                    int bitmapLeft = startCoordX + rightShift * columnOffset;
                    // With downShift 173, column 0 starts 173 lower and column 1 starts 173/2 = 86
                    // lower.
                    int bitmapTop = startCoordY + downShift * j + Math.abs(columnOffset) * downShift / 2;
                    canvas.drawBitmap(bitmapList[0], bitmapLeft, bitmapTop, null);
                    if (GameController.getElement(i, j) != 0) {
                        canvas.drawBitmap(bitmapList[GameController.getElement(i, j)],
                                bitmapLeft, bitmapTop, null);
                    }
                }
            }
        }
    }

    @Override
    protected void paintMoveElements(Canvas canvas) {
        canvas.scale(scale, scale);

        // Backdrops for every board cell go down first, so tiles slide over a complete board.
        for (int i = 0; i < GameController.getLengthElementList(); i++) {
            for (int j = 0; j < GameController.getLengthElementList(i); j++) {
                if (GameController.getElement(i, j) != -1) {
                    int columnOffset = i - sizeField + 1;
                    int bitmapLeft = startCoordX + rightShift * columnOffset;
                    int bitmapTop = startCoordY + downShift * j + Math.abs(columnOffset) * downShift / 2;
                    canvas.drawBitmap(bitmapList[0], bitmapLeft, bitmapTop, null);
                }
            }
        }

        // Tiles are drawn from the pre-move cells and values held in each ShiftElement.
        for (int i = 0; i < GameController.getLengthElementList(); i++) {
            for (int j = 0; j < GameController.getLengthElementList(i); j++) {
                ShiftElement shiftElement = shiftElementsList.getElementOldCoords(i, j);
                if (shiftElement.getOldValue() != 0) {
                    int columnOffset = i - sizeField + 1;
                    int bitmapLeft = startCoordX + rightShift * columnOffset;
                    int bitmapTop = startCoordY + downShift * j + Math.abs(columnOffset) * downShift / 2;
                    if (shiftElement.isMove()) {
                        // The position of getNewCoordsI/J, where the tile ends up.
                        int newColumnOffset = shiftElement.getNewCoordsI() - sizeField + 1;
                        int newBitmapLeft = startCoordX + rightShift * newColumnOffset;
                        int newBitmapTop = startCoordY + shiftElement.getNewCoordsJ() * downShift + Math.abs(newColumnOffset) * downShift / 2;

                        // Integer division: a 300-unit move gives 37 per frame, so on the last
                        // frame, step 7, the tile is at 259; the next frame shows the settled
                        // board instead.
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
        // On the last frame the slide is ended and onDraw switches back to paintElements; the
        // invalidate below requests that frame.
        if (step == countStepInMoveElements - 1) {
            GameController.stopMoveElements();
            moveElements = false;
        } else
            step++;
        invalidate();
    }
}
