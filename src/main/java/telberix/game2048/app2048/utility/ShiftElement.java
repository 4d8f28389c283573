/*
 * Records one tile's value and the cell it moved to during a shift. Coordinates of -1 mark an
 * unused slot, so isMove is true only once both indices have been set to non-negative values.
 * clear restores that empty state with value 0.
 */
package telberix.game2048.app2048.utility;

public class ShiftElement {
    private int oldValue;
    private int newI;
    private int newJ;

    public ShiftElement() {
        this.clear();
    }

    public void setNewCoordsPosition(int i, int j) {
        this.newI = i;
        this.newJ = j;
    }

    public void setOldValue(int value) {
        this.oldValue = value;
    }

    public int getOldValue() {
        return oldValue;
    }

    public int getNewCoordsI() {
        return newI;
    }

    public int getNewCoordsJ() {
        return newJ;
    }

    public boolean isMove() {
        return ((newI >= 0) && (newJ >= 0));
    }

    public boolean isValue(int i, int j) {
        return ((newI == i) && (newJ == j));
    }

    public void clear() {
        newI = -1;
        newJ = -1;
        oldValue = 0;
    }
}
