/*
 * Plays one looping audio track at a time through a single MMAPI Player read from bundled
 * resources. load stores file names and MIME types and enables playback. play stops the current
 * track, builds a new player only when the track differs from the loaded one, then sets the volume
 * and starts it. playingMask records the tracks meant to be playing, which the listener uses to
 * keep playing true at end of media. Errors are caught and dropped.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener {

    private boolean enabled;
    private String[] fileNames;
    private String[] mimeTypes;
    private long playingMask;
    private Player player;
    private int currentTrack = -1;
    private int playingTrack = -1;
    private boolean soundOn = true;
    private int volume = 100;
    private boolean playing;

    public final void load(String[] trackFiles, String[] mimeFormats) {
        // Null or mismatched arrays leave the player disabled, so play, stop and track loading
        // then do nothing.
        if (trackFiles != null && mimeFormats != null && trackFiles.length == mimeFormats.length) {
            this.fileNames = new String[trackFiles.length];
            System.arraycopy(trackFiles, 0, this.fileNames, 0, trackFiles.length);
            this.mimeTypes = new String[mimeFormats.length];
            System.arraycopy(mimeFormats, 0, this.mimeTypes, 0, mimeFormats.length);
            this.enabled = true;
        }
    }

    public final void play(int i, boolean isSFX) {
        if (!enabled || !soundOn) return;
        try {
            // Asking for the track that is already playing changes nothing.
            if (i == playingTrack && isPlaying()) {
                return;
            }
            stop();
            // The loaded player is reused when it holds track i, even if it was stopped.
            if (player == null || i != playingTrack && i != currentTrack) {
                loadTrack(i);
            }
            Player control = player;
            VolumeControl vctrl = (VolumeControl) ((Controllable) control).getControl("VolumeControl");

            vctrl.setLevel(100);
            // The level is set to 100 and then to volume, which starts at 100.
            vctrl = (VolumeControl) ((Controllable) control).getControl("VolumeControl");

            vctrl.setLevel(volume);
            playingMask |= 1 << i;
            // Loop count 255 repeats the track that many times; media time 0 restarts it from the
            // beginning, and the loop below waits until it has started.
            control.setLoopCount(255);
            control.setMediaTime(0);
            control.start();
            while (control.getState() != Player.STARTED) {
                Thread.yield();
            }
            playingTrack = i;
            playing = true;
        } catch (Exception ioexception) {
            return;
        }
    }

    private void loadTrack(int i) {
        if (enabled && i >= 0 && i <= fileNames.length) {
            Player newPlayer = null;
            try {
                closePlayer(i);
                String name = fileNames[i];
                // Resource paths get a leading slash, so "a.mid" becomes "/a.mid".
                if (!name.startsWith("/")) {
                    name = "/" + name;
                }
                InputStream stream = new ByteArrayInputStream(PackageLoader.loadResource(name));
                newPlayer = Manager.createPlayer(stream, mimeTypes[i]);
                newPlayer.realize();
                // Busy-waits for each state before moving on, so the player is prefetched before
                // it is stored.
                while (newPlayer.getState() != Player.REALIZED) {
                    Thread.yield();
                }
                newPlayer.prefetch();
                while (newPlayer.getState() != Player.PREFETCHED) {
                    Thread.yield();
                }
                newPlayer.addPlayerListener(this);
                stream.close();
                player = newPlayer;
                currentTrack = i;
            } catch (Exception exception) {
                // On failure, player stays null because closePlayer already cleared it. The rest
                // of play then throws and is caught, and the next play tries loading again.
                if (newPlayer != null) {
                    newPlayer.close();
                }
            }
        }
    }

    private void closePlayer(int i) {
        if (enabled && i >= 0 && i <= fileNames.length) {
            try {
                stop();
                if (player != null) {
                    player.close();
                    player = null;
                }
                playing = false;
            } catch (Exception exception) {
            }
        }
    }

    public final void stop() {
        if (enabled && soundOn) {
            try {
                if (player != null && player.getState() == Player.STARTED) {
                    player.stop();
                    // Clears this track's bit so an end-of-media event no longer keeps playing
                    // true.
                    playingMask &= ~(1 << playingTrack);

                }
                playing = false;

            } catch (Exception ioexception) {
                return;
            }
        }
    }

    public final boolean isPlaying() {
        if (playingTrack == -1 || (player == null)) {
            return false;
        } else {
            return playing;
        }
    }

    public final void playerUpdate(Player player, String event, Object eventData) {
        if (event == END_OF_MEDIA) {
            // At end of media, playing stays true only while the track's bit is set; events are
            // compared by reference to the interface constants.
            playing = (playingMask & (1 << playingTrack)) != 0;
        } else if (event == STOPPED) {
            playing = false;
        }
    }

}
