/*
 * Writes an alarm list to a file with Java serialization, replacing the file's contents each time.
 */
package app.player.base.core;

import com.NorteNo.Realview.HaiqoraMessageInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the alarm list (with each alarm's read flag) in a file.
 */
public class AlarmStorage {

    /** Writes the list to path as serialized objects; returns false when it could not be written. */
    public static boolean save(String path, ArrayList<HaiqoraMessageInfo> alarms) {
        // try-with-resources closes the stream on both paths; an element that cannot be serialized
        // makes writeObject throw an IOException, so the method returns false.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(alarms);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
