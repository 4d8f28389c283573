/*
 * Keeps a grid of ShiftElement slots with the same shape as the board array, indexed by each
 * tile's starting cell. initList gives every non-zero cell a slot pointing at itself.
 * setShiftElement then retargets whichever slot currently points at the old cell, so a tile that
 * moves twice keeps its original slot and only its destination changes.
 */
package telberix.game2048.app2048.utility;

public class ShiftElementsList {

    final private ShiftElement[][] shiftElementsList;

    public ShiftElementsList(int[][] baseArray) {
        this.shiftElementsList = new ShiftElement[baseArray.length][];
        for (int i = 0; i < baseArray.length; i++) {
            this.shiftElementsList[i] = new ShiftElement[baseArray[i].length];
            for (int j = 0; j < this.shiftElementsList[i].length; j++)
                this.shiftElementsList[i][j] = new ShiftElement();
        }
    }

    public void clear() {
        for (ShiftElement[] ses : shiftElementsList) for (ShiftElement se : ses) se.clear();
    }

    public void initList(int[][] baseArray) {
        for (int i = 0; i < shiftElementsList.length; i++) {
            for (int j = 0; j < shiftElementsList[i].length; j++) {
                if (baseArray[i][j] > 0) {
                    shiftElementsList[i][j].setOldValue(baseArray[i][j]);
                    shiftElementsList[i][j].setNewCoordsPosition(i, j);
                }
            }
        }
    }

    /**
     * Every slot is scanned, so all slots pointing at (oldI, oldJ) are retargeted. For example, a
     * tile from (0,3) moved to (0,2) and then to (0,0) leaves slot [0][3] pointing at (0,0). Only
     * when no slot points at the old cell is that cell's own slot filled with the new position and
     * value.
     */
    public void setShiftElement(int oldI, int oldJ, int newI, int newJ, int oldValue) {
        boolean isSet = false;
        for (ShiftElement[] ses : shiftElementsList) for (ShiftElement se : ses) {
            if (se.isValue(oldI, oldJ)) {
                se.setNewCoordsPosition(newI, newJ);
                isSet = true;
            }
        }
        if (!isSet) {
            shiftElementsList[oldI][oldJ].setNewCoordsPosition(newI, newJ);
            shiftElementsList[oldI][oldJ].setOldValue(oldValue);
        }
    }

    public ShiftElement getElementOldCoords(int i, int j) {
        return shiftElementsList[i][j];
    }
}
