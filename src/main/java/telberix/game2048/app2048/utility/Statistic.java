/*
 * Holds the current score and best record and mirrors both into their TextViews. reScore adds 2
 * raised to its argument and lifts the record whenever the score passes it. setScore and setRecord
 * overwrite the values directly and update only their own view.
 */
package telberix.game2048.app2048.utility;

import android.widget.TextView;

public class Statistic {
    final private TextView scoreView;
    final private TextView recordView;
    private int score;
    private int record;


    public Statistic(TextView scoreView, TextView recordView) {
        this.scoreView = scoreView;
        this.recordView = recordView;

        score = 0;
        record = 0;
        reValueView();
    }

    /**
     * The argument is an exponent: reScore(3) adds 8, turning a score of 10 into 18, which also
     * becomes the record if it was below 18.
     */
    public void reScore(int newScore) {
        //Сумма считается в double: при переполнении значение упирается в Integer.MAX_VALUE
        score = (int) (score + Math.pow(2, newScore));

        if (score > record) record = score;
        reValueView();
    }

    private void reValueView() {
        scoreView.setText(score + "");
        // The record text is refreshed only while the score has reached the record. Otherwise the
        // view keeps the value last shown by setRecord.
        if (score >= record) recordView.setText(record + "");
    }

    public void setScore(int newScore) {
        score = newScore;
        scoreView.setText(score + "");
    }

    public void setRecord(int newRecord) {
        record = newRecord;
        recordView.setText(record + "");
    }

    public int getScore() {
        return score;
    }

    public int getRecord() {
        return record;
    }
}
