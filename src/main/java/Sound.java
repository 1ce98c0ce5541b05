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
            AudioInputStream stream = AudioSystem.getAudioInputStream(new File(path));
            final Clip clip = AudioSystem.getClip();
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
            clip.open(stream);
            clip.start();
        }
        catch (Exception e) {}
    }
}
