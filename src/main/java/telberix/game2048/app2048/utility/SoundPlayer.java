/*
 * Preloads a fixed list of sounds into a SoundPool at construction and plays them by raw resource
 * id. Two SparseIntArrays, filled in the same loop, map each resource id to the pool's sample id
 * and to its priority. playSound therefore looks up both values with the same key.
 */
package telberix.game2048.app2048.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import telberix.game2048.R;

public class SoundPlayer {
    private static final SoundDefinition[] sounds = new SoundDefinition[] {
            SoundDefinition.create(R.raw.button_click, 1),
            SoundDefinition.create(R.raw.move_elements, 2)
    };
    private final SoundPool soundPool;
    private final SparseIntArray soundsMap;
    private final SparseIntArray prioritiesMap;

    public SoundPlayer(Context context) {
        int soundsCount = sounds.length;
        // The pool's stream limit equals the number of definitions, and the last argument is the
        // source quality.
        soundPool = new SoundPool(soundsCount, AudioManager.STREAM_MUSIC, 100);
        soundsMap = new SparseIntArray(soundsCount);
        prioritiesMap = new SparseIntArray(soundsCount);

        for (SoundDefinition s : sounds) {
            soundsMap.put(s.soundId, soundPool.load(context, s.soundId, s.priority));
            prioritiesMap.put(s.soundId, s.priority);
        }
    }

    public void playSound(int soundID) {
        // An id that is not in the table reads as 0 from both maps.
        int priority = prioritiesMap.get(soundID);
        soundPool.play(soundsMap.get(soundID), 1f, 1f, priority, 0, 1f);
    }

    private static class SoundDefinition {
        public final int soundId;
        public final int priority;

        private SoundDefinition(int soundId, int priority) {
            this.soundId = soundId;
            this.priority = priority;
        }

        public static SoundDefinition create(int soundId, int priority) {
            return new SoundDefinition(soundId, priority);
        }
    }
}
