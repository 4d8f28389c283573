package telberix.game2048.app2048.utility;

import java.util.Random;

/*
    При играх с большими полями большим дерьмом становится случайный поиск пустой клетки, если
    не считать ее сразу. Попробуем оптимизировать.
    Пусть выбираемая пустая ячейка равна 0. В массиве, при вызове метода initElements, переберем
    игровое поле, и запишем все пустые позиции (i, j). Искать за O(n) лучше, чем бесконечно иметь
    надобность перегенирировать случайную позицию n^2 раз за малоэффективно.
 */

public class EmptyElementsList {

    //Массив хранит пары координат (i, j), поэтому его размер удвоен
    private final int[] emptyElements;
    private final Random random;
    private int item;

    public EmptyElementsList(int[][] elementList) {
        random = new Random();

        int size = 0;
        for (int[] anElementList : elementList) size += anElementList.length;

        // Sized for the worst case of every cell empty, two ints per cell: a 4x4 board gives 32
        // slots. Later boards passed to initElements must have no more cells.
        emptyElements = new int[size * 2];
    }

    public void initElements(int[][] elementList) {
        // item counts the ints written, which is twice the number of empty cells.
        item = 0;

        for (int i = 0; i < elementList.length; i++)
            for (int j = 0; j < elementList[i].length; j++)
                if (elementList[i][j] == 0) {
                    emptyElements[item++] = i;
                    emptyElements[item++] = j;
                }
    }

    public int[] getRandomElement() {
        int[] coords;

        // Null means the board has no empty cell.
        if (item == 0) {
            coords = null;
        } else {
            int indexItem = random.nextInt(item);
            // item is always even, so rounding the draw down to an even index lands on an i. For
            // example, item 6 and a draw of 5 give index 4 and the pair at 4 and 5. Each pair
            // covers two draws, so every cell is equally likely.
            indexItem = (indexItem & 1) == 0 ? indexItem : indexItem - 1;
            coords = new int[] {emptyElements[indexItem], emptyElements[indexItem + 1]};

        }

        return coords;
    }

    public int getItem() {
        return item;
    }

    public int getRandomValue() {
        // Returns 1 or 2 with equal chance.
        return random.nextInt(2) + 1;
    }

}
