/*
 * Immutable high-score row holding position, name and score as strings; isMe flags the row and is
 * false with the three-argument constructor.
 */
package telberix.game2048.data;

public class HighScoresListItem {
	public final String name;
	public final String record;
	public final String position;
	public final boolean isMe;

	public HighScoresListItem(String position, String name, String record) {
		this(position, name, record, false);
	}

	public HighScoresListItem(String position, String name, String record, boolean isMe) {
		this.position = position;
		this.name = name;
		this.record = record;
		this.isMe = isMe;
	}
}
