/*
 * Pairs each MIDI file name with the MIME type at the same index.
 */
package unnamed;

public interface SoundResources {
	String[] midiFiles = new String[]{"menu.mid", "game.mid"};
	String[] midiMimeTypes = new String[]{"audio/midi", "audio/midi"};
}
