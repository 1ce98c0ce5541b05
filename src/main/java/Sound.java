/*
 * Starts a WAV clip and returns at once. A listener closes the clip when playback stops. Any
 * failure, such as no audio device or a missing file, is swallowed, so the sound is just skipped.
 */
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a WAV file without blocking; with no sound device or no file it plays nothing.
 */
class Sound
{
    public static void play(String path)
    {
        try
        {
            final Clip clip = AudioSystem.getClip();
            AudioInputStream stream = AudioSystem.getAudioInputStream(new File(path));
            clip.addLineListener(new LineListener()
            {
                public void update(LineEvent event)
                {
                    if (event.getType() == LineEvent.Type.STOP)
                    {
                        clip.close();
                    }
                }
            });
            try
            {
                // A clip loads all of its audio on open, so the stream can be closed straight
                // after, even when open fails.
                clip.open(stream);
            }
            finally
            {
                stream.close();
            }
            clip.start();
        }
        catch (Exception e) {}
    }
}
