/*
 * Holds a square flood-it board of small integer colours, stored as colors[y][x], where one side
 * grows from cell (0,0) and a second player or AI from the bottom-right. The board is generated
 * from a random seed string; floodFill recolours the top-left region and counts a move,
 * revertFlood does the same from the bottom-right and marks reached cells in filled, and each
 * cell's labels string records its colour history as digits so undoMove can step the top-left side
 * back. evaluateResult, countLeadingColor and suggestColor only read the board.
 */
package com.lordavel.bettyflood;

import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

@SuppressWarnings("ALL")
public class FloodGame {

    private int size;
    private int colorCount;
    /**
     * Values are 0 to colorCount-1, except while revertFlood has Color.BLACK bits set on reached
     * cells.
     */
    private int[][] colors;
    /**
     * Only ever set to true, by revertFlood, so it marks every cell the bottom-right flood has
     * reached on this board.
     */
    private boolean[][] filled;
    private String seed;
    private GameMode mode;
    private int maxMoves;
    private int moveCount = 0;
    /**
     * One digit per colour a cell has held, oldest first; undoMove reads the second-to-last digit,
     * so colours must stay single digits.
     */
    private String[][] labels;

    public FloodGame(int size, int colorCount, GameMode mode){
        this.size = size;
        this.colorCount = colorCount;
        this.mode = mode;

        // The seed is made before either board builder, which seeds its Random from the seed's
        // hashCode, so the same seed gives the same draws.
        seed = generateSeed();
        // isInitiated picks a fully random board; otherwise initBoard fixes two top-left cells.
        if (GameHelper.isInitiated(GameHelper.getAppContext())){
            initRandomBoard();
        } else {
            initBoard();
        }
        // Example: size 12 and 6 colours give 12*6*32/100 = 23 by integer division, plus 2, so 25
        // moves.
        maxMoves = size * colorCount * 32 / 100 + 2;
    }

    /**
     * Floods from the bottom-right over the old corner color's region and the newColor cells joined
     * to it, but not on from those into old-color cells. Reached cells get Color.BLACK alpha bits,
     * which makes them equal neither color, so they are not expanded again.
     */
    private void revertFlood(int newColor, boolean redraw) {
        Log.d("Game", "revertFlood.");
        int bottomRightColor = colors[size - 1][size - 1];
        // With redraw false and the corner already at newColor there is nothing to do; redraw
        // forces the pass, as the board builders do with the corner's own colour to mark its
        // region in filled.
        if (redraw || bottomRightColor != newColor) {
            LinkedList<GridCell> queue = new LinkedList<GridCell>();
            ArrayList<GridCell> nodeLog = new ArrayList<GridCell>();
            queue.add(new GridCell(this, size - 1, size - 1));
            while (!queue.isEmpty()) {
                GridCell node = queue.remove();
                int y = node.getY();
                int x = node.getX();
                Log.d("Game", "menggg: " + y + " " + x + " " + colors[y][x] + " " + bottomRightColor + " " + newColor);
                // Old-colour cells push all four neighbours unchecked; a dequeued neighbour that
                // matches neither colour is simply dropped.
                if (colors[node.getY()][node.getX()] == bottomRightColor) {
                    colors[node.getY()][node.getX()] = Color.BLACK | newColor;
                    // Only old-region cells get newColor appended to their history; newColor cells
                    // joined in the next branch keep their labels.
                    labels[y][x] += newColor;
                    filled[y][x] = true;
                    if (node.getX() != 0 && !nodeLog.contains(new GridCell(this, node.getX() - 1, node.getY()))) {
                        queue.add(new GridCell(this, node.getX() - 1, node.getY()));
                    }
                    if (node.getX() != size - 1 && !nodeLog.contains(new GridCell(this, node.getX() + 1, node.getY()))) {
                        queue.add(new GridCell(this, node.getX() + 1, node.getY()));
                    }
                    if (node.getY() != 0 && !nodeLog.contains(new GridCell(this, node.getX(), node.getY() - 1))) {
                        queue.add(new GridCell(this, node.getX(), node.getY() - 1));
                    }
                    if (node.getY() != size - 1 && !nodeLog.contains(new GridCell(this, node.getX(), node.getY() + 1))) {
                        queue.add(new GridCell(this, node.getX(), node.getY() + 1));
                    }
                } else if (colors[y][x] == newColor) {
                    colors[node.getY()][node.getX()] = Color.BLACK | newColor;
                    filled[y][x] = true;
                    if (node.getX() != 0 && colors[y][x - 1] == newColor && !nodeLog.contains(new GridCell(this, node.getX() - 1, node.getY()))) {
                        queue.add(new GridCell(this, node.getX() - 1, node.getY()));
                    }
                    if (node.getX() != size - 1 && colors[y][x + 1] == newColor && !nodeLog.contains(new GridCell(this, node.getX() + 1, node.getY()))) {
                        queue.add(new GridCell(this, node.getX() + 1, node.getY()));
                    }
                    if (node.getY() != 0 && colors[y - 1][x] == newColor && !nodeLog.contains(new GridCell(this, node.getX(), node.getY() - 1))) {
                        queue.add(new GridCell(this, node.getX(), node.getY() - 1));
                    }
                    if (node.getY() != size - 1 && colors[y + 1][x] == newColor && !nodeLog.contains(new GridCell(this, node.getX(), node.getY() + 1))) {
                        queue.add(new GridCell(this, node.getX(), node.getY() + 1));
                    }
                }
                Log.d("Game", "menggg11: " + y + " " + x + " " + colors[y][x] + " " + bottomRightColor + " " + newColor);
            }
            // Removing the alpha byte turns each marked cell back into a plain colour, e.g.
            // 0xFF000003 into 3, so later comparisons with colour numbers work again.
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if ((colors[i][j] & 0xFF000000) != 0) {
                        colors[i][j] = colors[i][j] & 0x00FFFFFF;
                        Log.d("Game", "meng222: " + i + " " + j + " " + colors[i][j]);
                    }
                }
            }
        }
    }

    private String generateSeed(){
        Random random = new Random(System.currentTimeMillis());
        String baseString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456789";
        String result = "";

        // The bound is redrawn on every pass, so the loop continues while i is below a fresh draw
        // from 5 to 15; it always runs at least 5 times and stops by 15.
        for (int i = 0; i < random.nextInt(11) + 5; i++){
            result += baseString.charAt(random.nextInt(baseString.length()));
        }

        return result;
    }

    private void initRandomBoard(){
        colors = new int[size][size];
        labels = new String[size][size];
        filled = new boolean[size][size];

        Random random;

        random = new Random(seed.hashCode());

        int newColor = 0;
        for (int i = 0; i < size; i++){
            for (int j = 0; j < size; j++){
                // Cells are drawn row by row, so the draw order fixes which seed gives which
                // layout.
                newColor = random.nextInt(colorCount);
                colors[i][j] = newColor;
                labels[i][j] = String.valueOf(newColor);
            }
        }

        if(mode == GameMode.VS_AI) {
            // In VS_AI mode this pass marks the bottom-right region in filled without changing
            // colours, and appends the corner colour once more to those cells' labels.
            revertFlood(getBottomRightColor(), true);
        }
    }

    private void initBoard(){
        colors = new int[size][size];
        labels = new String[size][size];
        filled = new boolean[size][size];

        Random random;
        random = new Random(seed.hashCode());

        for (int i = 0; i < size; i++){
            for (int j = 0; j < size; j++){
                int color = 0;
                // Cell (0,0) is fixed to 0 and the cell below it to 2, and neither consumes a
                // draw, so the Random sequence shifts for all later cells.
                if (i == 0 && j == 0){
                    color = 0;
                } else if (i == 1 && j == 0) {
                    color = 2;
                } else {
                    color = random.nextInt(colorCount);
                }
                colors[i][j] = color;
                labels[i][j] = String.valueOf(color);
            }
        }

        // In two-sided modes the corners must differ; since (0,0) is 0 here, a corner of 0 becomes
        // 1.
        if ((mode == GameMode.VS_AI || mode == GameMode.VS_2) && colors[size-1][size-1] == colors[0][0]) {
            colors[size-1][size-1] = (colors[0][0] + 1) % colorCount;
        }

        if (mode == GameMode.VS_AI) {
            revertFlood(getBottomRightColor(), true);
        }
    }

    public int getCellCount(){
        return size * size;
    }

    /**
     * Takes x then y, the reverse of the array's [y][x] order and of isFilled's arguments.
     */
    public int getColorAt(int x, int y){
        return colors[y][x];
    }

    public void floodFill(int newColor){
        int replaceFrom = colors[0][0];

        // Picking the current top-left colour changes nothing and does not count as a move.
        if (replaceFrom != newColor) {
            LinkedList<GridCell> queue = new LinkedList<GridCell>();
            ArrayList<GridCell> nodeLog =  new ArrayList<GridCell>();
            queue.add(new GridCell(this, 0, 0));
            while (!queue.isEmpty()) {
                GridCell node = queue.remove();
                int y = node.getY();
                int x = node.getX();
                // Recoloured cells stop matching replaceFrom, which keeps each cell from being
                // processed twice. Example: top-left 2 and newColor 4 turn the joined 2s to 4 and
                // a label ending "2" into one ending "24".
                if (colors[node.getY()][node.getX()] == replaceFrom) {
                    colors[node.getY()][node.getX()] = newColor;
                    labels[y][x] += newColor;
                    if (node.getX() != 0 && !nodeLog.contains(new GridCell(this, node.getX()-1, node.getY()))) {
                        queue.add(new GridCell(this, node.getX() - 1, node.getY()));
                    }
                    if (node.getX() != size -1 && !nodeLog.contains(new GridCell(this, node.getX()+1, node.getY()))) {
                        queue.add(new GridCell(this, node.getX() + 1, node.getY()));
                    }
                    if (node.getY() != 0 && !nodeLog.contains(new GridCell(this, node.getX(), node.getY()-1))) {
                        queue.add(new GridCell(this, node.getX(), node.getY() - 1));
                    }
                    if (node.getY() != size -1 && !nodeLog.contains(new GridCell(this, node.getX(), node.getY()+1))) {
                        queue.add(new GridCell(this, node.getX(), node.getY() + 1));
                    }
                }
            }

            ++moveCount;
        }
    }

    public void evaluateResult(GameResult result){
        // ended stays false and the counts are left unchanged whenever the method returns early.
        result.ended = false;

        int leadingColor1 = colors[0][0];
        int leadingColor2 = colors[colors.length-1][colors.length-1];

        int player1Num = 0;
        for (int i = 0; i < colors.length; i++){
            for (int j = 0; j < colors.length; j++){
                // Any cell matching neither corner colour ends the check, so the game counts as
                // over only once every cell has one of the two corner colours, connected or not.
                // Example 3x3: six 0s with top-left 0 and three 1s give 6 and 3.
                if (colors[i][j] == leadingColor1){
                    ++player1Num;
                } else if (colors[i][j] != leadingColor2) {
                    return;
                }
            }
        }

        int player2Num = 0;
        // Scanning backwards gives the same count; if both corners share a colour, both players
        // get every cell.
        for (int i = colors.length-1; i >= 0; i--){
            for (int j = colors.length-1; j >= 0; j--){
                if (colors[i][j] == leadingColor2){
                    ++player2Num;
                } else if (colors[i][j] != leadingColor1) {
                    return;
                }
            }
        }

        result.player1Count = player1Num;
        result.player2Count = player2Num;
        result.ended = true;

        return;
    }

    public boolean undoMove(boolean to2PlayerMode){
        boolean result = false;

        // Returns false with nothing changed when no floodFill move has been counted.
        if (moveCount > 0){
            int color1 = colors[0][0];
            int color2 = colors[size-1][size-1];
            for (int i = 0; i < size; i++){
                for (int j = 0; j < size; j++){
                    // Matching is by colour, not by connection, so any cell equal to the top-left
                    // colour with more than one digit of history steps back one. Example: colour 4
                    // with label "24" becomes colour 2 with label "2".
                    if (colors[i][j] == color1) {
                        int labelLen = labels[i][j].length();
                        if (labelLen > 1) {
                            int colorToUndo = Character.getNumericValue(labels[i][j].charAt(labelLen - 2));
                            labels[i][j] = labels[i][j].substring(0, labelLen - 1);
                            colors[i][j] = colorToUndo;
                        }
                    }
                }
            }
            --moveCount;
            result = true;
        }

        return result;
    }

    public int countLeadingColor() {
        String logText = "";
        // The log text lists the board column by column, since it reads colors[j][i].
        for (int i = 0; i < colors.length; i++){
            for (int j = 0; j < colors.length; j++){
                logText += colors[j][i];
            }
            logText += "\n";
        }
        Log.d("Game", "checkWin: " + logText);

        int color = colors[0][0];
        int num = 0;
        // Each row adds the length of its run of the top-left colour counted from the left edge,
        // and the break only leaves that row. Example: rows 0 0 1 and 0 2 0 with top-left 0 count
        // 2 + 1 = 3.
        for (int i = 0; i < colors.length; i++){
            for (int j = 0; j < colors.length; j++){
                if (color == colors[i][j]){
                    color = colors[i][j];
                    ++num;
                } else {
                    break;
                }
            }
        }

        return num;
    }

    /**
     * The bottom-right side's move: no move is counted, and a colour equal to the current corner
     * is skipped.
     */
    public void revertColor(int color) {
        revertFlood(color, false);
    }

    public boolean isFilled(int y, int x) {
        return filled[y][x];
    }

    public int suggestColor() {
        int leadingColor = colors[0][0];
        int leadingColor2 = colors[size-1][size-1];
        // One counter per colour value, so colours must be 0 to 7.
        int[] colorArr = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

        LinkedList<GridCell> borderNodes = new LinkedList<GridCell>();
        LinkedList<GridCell> sameColorNodes = new LinkedList<GridCell>();
        sameColorNodes.add(new GridCell(this, size-1, size-1));

        // sameColorNodes grows while it is walked by index, so this loop visits the whole
        // bottom-right region; each neighbour with neither corner colour joins borderNodes once,
        // as contains compares with GridCell.equals.
        for (int index = 0; index < sameColorNodes.size(); index++) {
            GridCell node = sameColorNodes.get(index);
            if (colors[node.getY()][node.getX()] == leadingColor2) {
                if (node.getX() != 0) {
                    if (colors[node.getY()][node.getX()-1] == leadingColor2) {
                        if (!sameColorNodes.contains(new GridCell(this, node.getX()-1, node.getY()))){
                            sameColorNodes.add(new GridCell(this, node.getX() - 1, node.getY()));
                        }
                    } else if (colors[node.getY()][node.getX()-1] != leadingColor){
                        if (!borderNodes.contains(new GridCell(this, node.getX()-1, node.getY()))){
                            borderNodes.add(new GridCell(this, node.getX() - 1, node.getY()));
                        }
                    }
                }
                if (node.getX() != size -1) {
                    if (colors[node.getY()][node.getX()+1] == leadingColor2) {
                        if (!sameColorNodes.contains(new GridCell(this, node.getX()+1, node.getY()))){
                            sameColorNodes.add(new GridCell(this, node.getX() + 1, node.getY()));
                        }
                    } else if (colors[node.getY()][node.getX()+1] != leadingColor){
                        if (!borderNodes.contains(new GridCell(this, node.getX()+1, node.getY()))){
                            borderNodes.add(new GridCell(this, node.getX() + 1, node.getY()));
                        }
                    }
                }
                if (node.getY() != 0) {
                    if (colors[node.getY()-1][node.getX()] == leadingColor2) {
                        if (!sameColorNodes.contains(new GridCell(this, node.getX(), node.getY() - 1))){
                            sameColorNodes.add(new GridCell(this, node.getX(), node.getY() - 1));
                        }
                    } else if (colors[node.getY()-1][node.getX()] != leadingColor){
                        if (!borderNodes.contains(new GridCell(this, node.getX(), node.getY()-1))){
                            borderNodes.add(new GridCell(this, node.getX(), node.getY() - 1));
                        }
                    }
                }
                if (node.getY() != size -1) {
                    if (colors[node.getY()+1][node.getX()] == leadingColor2) {
                        if (!sameColorNodes.contains(new GridCell(this, node.getX(), node.getY() + 1))){
                            sameColorNodes.add(new GridCell(this, node.getX(), node.getY() + 1));
                        }
                    } else if (colors[node.getY()+1][node.getX()] != leadingColor){
                        if (!borderNodes.contains(new GridCell(this, node.getX(), node.getY()+1))){
                            borderNodes.add(new GridCell(this, node.getX(), node.getY() + 1));
                        }
                    }
                }
            }
        }

         Log.d("Game", "colorArr start");
        // Each border cell counts once toward its own colour; the corner colours never get counted
        // here.
        for (GridCell borderNode : borderNodes) {
            ++colorArr[colors[borderNode.getY()][borderNode.getX()]];
            Log.d("Game", "colorArr :"+ borderNode.getY() + ";" + borderNode.getX() + colors[borderNode.getY()][borderNode.getX()]);
        }

        int[] maxIndexes = new int[]{0, 0, 0};
        // Three passes pick the highest counts, the lower colour winning ties because only a
        // strictly greater count replaces the maximum, and each pick is set to -1 so it drops out.
        // Example: counts [0,0,3,0,5,0,0,0] with corners 0 and 1 give picks 4, 2, 0 and suggest 4.
        for (int i = 0; i < 3; i++) {
            int maxNum = colorArr[0];
            int maxIndex = 0;
            for (int j = 0; j < colorArr.length - 1; j++) {
                if (maxNum < colorArr[j + 1]) {
                    maxNum = colorArr[j + 1];
                    maxIndex = j + 1;
                }
            }
            maxIndexes[i] = maxIndex;
            colorArr[maxIndex] = -1;
        }

        int suggestedColor;
        // The first pick that is neither corner colour wins, and the third pick is used unchecked.
        // With no border cells all counts are 0, the picks are 0, 1, 2, and corners 0 and 1 then
        // get colour 2.
        if (maxIndexes[0] != leadingColor && maxIndexes[0] != leadingColor2) {
            suggestedColor = maxIndexes[0];
        } else if (maxIndexes[1] != leadingColor && maxIndexes[1] != leadingColor2) {
            suggestedColor = maxIndexes[1];
        } else {
            suggestedColor = maxIndexes[2];
        }

        sameColorNodes.clear();
        borderNodes.clear();

        return suggestedColor;
    }

    public void addMoves(int moveToAdd){
        // Only raises the limit; nothing in this class compares moveCount with maxMoves.
        maxMoves += moveToAdd;
    }

    public int getSize(){
        return size;
    }

    public int getTopLeftColor() {
        return colors[0][0];
    }

    public int getBottomRightColor() {
        return colors[colors.length-1][colors.length-1];
    }

    public int getMaxMoves() {
        return maxMoves;
    }

    public int getMoveCount() {
        return moveCount;
    }
}
